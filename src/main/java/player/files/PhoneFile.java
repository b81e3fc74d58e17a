/*
 * Hides which file API the phone has: the constructor picks SiemensFile when
 * TangoPlayer.getPhoneBrand() returns 1 and JSR75File otherwise, and every instance method
 * forwards to that object. rootList is static, so it makes the same choice again on each call.
 */
package player.files;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import player.TangoPlayer;

public class PhoneFile {

	DataFile dataFile = null;

	public PhoneFile(String fileName) {
		// The brand is read once here, so a later change in it does not affect this object.
		switch (TangoPlayer.getPhoneBrand()) {
		case 1: // Siemens
			dataFile = new SiemensFile(fileName);
			break;
		default:
			dataFile = new JSR75File(fileName);
			break;

		}
	}

	public boolean createFile() {
		return dataFile.createFile();
	}

	public String[] listFiles() {
		return dataFile.listFiles();
	}

	public boolean deleteFile() {
		return dataFile.deleteFile();
	}

	public boolean owerwriteFile(String data) {
		return dataFile.owerwriteFile(data);
	}

	public boolean renameFile(String newUrl) {
		return dataFile.renameFile(newUrl);
	}

	public byte[] readFile() {
		return dataFile.readFile();
	}


	/** Return list of root devices of the filesystem*/
    public static String[] rootList()
    {
    	String list[] = null;

    	// Use Siemens method for a call
		if (TangoPlayer.getPhoneBrand() == 1)
		{
			list = SiemensFile.rootList();
		} else list = JSR75File.rootList();

		return list;
    }

	public InputStream getInputStream(int offsetBytes) {
		return dataFile.getStream(offsetBytes);
	}

	public OutputStream getOutputStream(int offset)
	{
		return dataFile.getOutStream(offset);
	}


	/**
	 * Streams from getInputStream and getOutputStream leave their connection open, so close is
	 * needed once the stream is no longer used.
	 */
	public void close() {
		dataFile.close();
	}


	public long size() throws IOException {
		return dataFile.size();
	}

	public long lastModified()
	{
		return dataFile.lastModified();
	}

	public boolean exists()
	{
		return dataFile.exists();
	}

}
