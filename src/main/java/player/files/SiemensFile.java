package player.files;

import com.siemens.mp.io.file.FileConnection;
import com.siemens.mp.io.file.FileSystemRegistry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;

/**
 * Same contract as JSR75File, built on the vendor FileConnection and FileSystemRegistry imported
 * above.
 */
public class SiemensFile extends DataFile{

	private FileConnection connection;


	public SiemensFile(String fileName)
	{
		super(fileName);
	}

	/** Opens connection
	 * @param mode Access mode: Connector.READ or Connector.READ_WRITE
	 */
	private void openConnection(int mode)
	{
		// A failed open is only logged; connection keeps its previous value, so the next call on
		// it throws into the caller's catch.
		try
		{
			String url = "file:///"+fileName;
			connection = (FileConnection)Connector.open(url, mode);
		}
		catch (Exception ex) {
			System.out.println("Open connection  to '"+fileName+"' failed: "+ex.getMessage());
			ex.printStackTrace();
		}
	}

	/** Open connection for read only */
	private void openConnection() { openConnection(Connector.READ); }

	/** Creates file
	 * @return true, if success
	 */
	public boolean createFile()
	{
		boolean success = false;

		try
		{
				openConnection(Connector.READ_WRITE);

				// A file that already exists is reported as created.
				if (connection.exists() == true)
				{
					success = true;
					System.out.println("file "+this.fileName+" already exists.");
				}
				else
				{
					try {
						connection.create();
						System.out.println("file "+this.fileName+" is created.");
						success = true;
					} catch (Exception ex) {
						System.out.println("Could not create the file: "+ex.toString() );
					}
				} // create file

				close();

		}
		catch( Exception e){ System.out.println("conn.create: " + e.toString() ); }

		return success;
	}

	/** Closes connection */
	public void close()
	{
		try
		{
			// connection is set to null only after close succeeds; closing again throws on null
			// and is only logged.
			connection.close();
			connection = null;
		}
		catch (Exception ex)
		{
			System.out.println("Close connection failed: "+ex.getMessage());
			ex.printStackTrace();
		}
	}

	/** Returns list of files stored in this directory */
	public String[] listFiles()
	{
		// Returned as an empty array, never null, when nothing is listed or listing fails.
		String list[] = new String[0];
		openConnection();

		if (connection != null)
		{
		try
		{
			java.util.Vector vec = new java.util.Vector(30);
			java.util.Enumeration dirEnum = connection.list();
			while(dirEnum.hasMoreElements() )
			{
				String substr = (String) dirEnum.nextElement();
				// Each entry is appended to fileName, so fileName needs a trailing '/' to give
				// full paths.
				vec.addElement(fileName + substr);

			}
			if (vec.size() > 0)
			{
				list = new String [ vec.size() ];
				vec.copyInto(list);
			}
		}
		catch (Exception ioexception)
			{ System.out.println("FileSystemAccessor.list(): " + ioexception.toString() ); }

		close();

		}

		return list;
	}

  /** Delete the file
   * @return true if the file is deleted or not existed.
   */
	public boolean deleteFile()
	{
		boolean success = false; // returns false if error

		try
		{
				openConnection(Connector.READ_WRITE);

			// Returns true when the file is missing as well.
			if (connection.exists() == true)
			{
				try {
					connection.delete();
					System.out.println("file "+this.fileName+" is deleted!");
					success = true;
				} catch (Exception ex) {
					System.out.println("Could not delete file "+this.fileName+": "+ex.toString() );
				} //delete file
			}
			else
			{
				System.out.println("file does not exist anyway." );
				success = true;
			}
			close();
		}
		catch( Exception e){ System.out.println("delete: " + e.toString() ); close(); }

		return success;
	}

	/** overwrite a file with a given data
	 * @return true, if ok
	 */
	public boolean owerwriteFile(String data)
	{
		boolean success = false;

		try
		{
				DataOutputStream dos;
				openConnection(Connector.READ_WRITE);

				// Deletes, then recreates. A failed delete gives false and leaves the file as it
				// was; a failed create is only logged, and the result depends on exists()
				// afterwards. Null or empty data gives an empty file and true.
				if (connection.exists() == true)
				{
					try {
						connection.delete();
						System.out.println("file is deleted successfully!");
					} catch (Exception ex) {
						System.out.println("file is NOT deleted: "+ex.toString() );
						close();
						return false;
					}
				}
				System.out.print("creating file "+this.fileName+"... ");
				try {
					connection.create();
					System.out.println("created!");
				} catch (Exception ex) {
					System.out.println("could not create: "+ex.toString() );
				}
				if (connection.exists() == true)
				{
					System.out.println("saving data");
					if (data == null || data.length() <= 0)
					{
						success = true;
					}
					else
					{
						dos = connection.openDataOutputStream();
						try {
							// Written as UTF-8 bytes.
							dos.write( data.getBytes( "UTF-8" ) );
							dos.flush();
							dos.close();
							success = true;
						} catch (Exception ex) {
							System.out.println("dos.write: "+ex.toString() );
							try { dos.close(); } catch (Exception e) {}
						}
					} // data written
				}
				else
				{
					System.out.println("file again does not exists, skip saving data." );
				}
				close();
		}
		catch( Exception e){ System.out.println("rewrite: " + e.toString() ); close();}

		return success;
	}

	/** Renames file
	 * @param newFileName New file name or path
	 * @return true if all ok, false otherwise
	 */
	public boolean renameFile(String newFileName)
	{
		boolean success = false;
		String newName = newFileName;

		try
		{
				openConnection(Connector.READ_WRITE);
			try {
				// The connection renames to a bare name: "0:/a/b.m3u" gives "b.m3u". With '/' only
				// at index 0 or at the end, the string is passed unchanged.
				int last = newFileName.lastIndexOf('/');
				if (last > 0 && last < newFileName.length()-1)
					newName = newFileName.substring(last+1);

				connection.rename(newName);
				System.out.println("file is renamed to "+newName);
				success = true;
			} catch (Exception ex) {
				System.out.println("Could not rename file: "+ex.toString() );
			}
			close();
		}
		catch( Exception e){ System.out.println("Cannot open for rename: " + e.toString() ); close(); }

		return success;
	}

	/**
	 * Reads data from the given file
	 * @return Data bytes read from the file, or null, if read failed.
	 */
	public byte[] readFile() {
		byte[] data = null;
		DataInputStream dis = null;
		try {
			openConnection(Connector.READ);


			// Reads the whole file with one read call; fewer bytes than fileSize give null. An
			// empty file gives an empty array.
			long fileSize = connection.fileSize();
			data = new byte[ (int)fileSize ];

			dis = connection.openDataInputStream();

			if (dis != null)
			{

				int bytesRead = dis.read(data);
				if (fileSize != bytesRead) data = null;

				dis.close();
				dis = null;
			} else data = null;

			close();
		} catch (Exception ex)
		{
			System.out.println("FileSystemAccessor.read: "+ex.toString());
			data = null;
			try { dis.close(); } catch (Exception e) {}
			if (connection != null) close();
		}
		return data;
	}


	/** Return list of root devices of the filesystem*/
    public static String[] rootList()
    {
		// Empty, never null, when no roots are found or listing throws.
		String list[] = new String[0];

		//List roots for file connections.
		try
		{
			java.util.Vector vec = new java.util.Vector(5);
			java.util.Enumeration roots = FileSystemRegistry.listRoots();
			while(roots.hasMoreElements() )
			{
				String root = (String) roots.nextElement();
				System.out.println("found root: "+root);
				vec.addElement(root);
			}
			if (vec.size() > 0)
			{
				list = new String [ vec.size() ];
				vec.copyInto(list);
			}
		}

		// Catch exceptions
		catch (Exception ex)
		{
			System.out.println("listRoots(): " + ex.toString() );
		}

		return list;
    }


	/** Returns the input stream opened to read from the given offset of the file */
	public InputStream getStream(int offsetBytes)
	{
		InputStream stream = null;
		try
		{
			// The connection stays open for the returned stream. An offset of zero or less starts
			// at the beginning.
			openConnection(Connector.READ);
			stream = connection.openDataInputStream();
			// skip may move fewer bytes than asked, so it is called until the offset is reached
			long skipped, left = offsetBytes;
			while (left > 0 && (skipped = stream.skip(left)) > 0)
				left -= skipped;
		}

		// Catch exceptions
		catch (Exception e)
		{
			System.out.println("FileSystemAccessor.read: " + e.toString());
			try { stream.close(); } catch (Exception e2) {}
			if (connection != null) close();
			stream = null;
		}
		return stream;
	}

	static public boolean hasBRoot()
	{
		boolean isBroot = false;
		// Exceptions from listRoots propagate to the caller.
		java.util.Enumeration rootEnum = FileSystemRegistry.listRoots();
		while(rootEnum.hasMoreElements() )
		{
			if (((String)rootEnum.nextElement()).startsWith("b/"))
			{
				isBroot = true;
				break;
			}
		}
		return isBroot;
	}

	/** Returns size of this file */
	public long size() throws IOException
	{
		openConnection();
		long size;
		// IOException propagates to the caller, after the connection is closed.
		try { size = connection.fileSize(); }
		finally { close(); }
		return size;
	}

	/**
	 * Returns output steam opened for writing
	 */
	public OutputStream getOutStream(int offset) {
		OutputStream stream = null;

		try {
			// Leaves the connection open while the stream is in use; calling any other method
			// first replaces it.
			openConnection(Connector.READ_WRITE);
			stream = connection.openOutputStream(offset);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stream;
	}

	public long lastModified()
	{
		long data = 0;
		openConnection();
		// lastModified returns 0 when the time is unknown. A path that cannot be opened gives 0.
		if (connection != null)
		{
			data = connection.lastModified();
			close();
		}
		return data;
	}

	public boolean exists()
	{
		boolean ex = false;
		openConnection();
		// A path that cannot be opened does not exist.
		if (connection != null)
		{
			ex = connection.exists();
			close();
		}
		return ex;
	}

}
