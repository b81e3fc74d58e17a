package player.files;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class DataFile {

	/**
	 * Path as the caller gave it, without the URL scheme.
	 */
	protected String fileName;

	public DataFile(String fileName)
	{
		this.fileName = fileName;
	}

	abstract public boolean createFile();
	abstract public String[] listFiles();
	abstract public boolean deleteFile();
	abstract public boolean owerwriteFile(String data);
	abstract public boolean renameFile(String newName);
	abstract public byte[] readFile();
	abstract public InputStream getStream(int offsetBytes);
	abstract public OutputStream getOutStream(int offsetBytes);
	abstract public void close();
	abstract public long size() throws IOException;

	abstract public long lastModified();
	abstract public boolean exists();

}
