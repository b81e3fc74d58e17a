package player.files;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * DataFile over the javax.microedition FileConnection. Most methods open their own connection and
 * close it before returning; getStream and getOutStream leave it open for the returned stream.
 */
public class JSR75File extends DataFile {

	private FileConnection connection;


	public JSR75File(String fileName) {
		super(fileName);
	}

	/** Opens connection
	 * @param mode Access mode: Connector.READ or Connector.READ_WRITE
	 */
	private void openConnection(int mode)
	{
		// Failure is only logged and connection keeps its old value, so a later call on it throws
		// into the caller's own catch.
		try
		{
			String url = "file:///"+fileName;
			connection = (FileConnection)Connector.open(url, mode);
		}
		catch (Exception ex)
		{
			System.out.println("Open connection  to '"+fileName+"' failed: "+ex.getMessage());
			ex.printStackTrace();
		}
	}

	/** Open connection for read only */
	private void openConnection() { openConnection(Connector.READ); }

	// create file
	public boolean createFile()
	{
		boolean success = false;

		try
		{
				openConnection(Connector.READ_WRITE);

				// An existing file counts as success.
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
			// connection is cleared only after a successful close; a second close finds null,
			// throws, and is just logged.
			connection.close();
			connection = null;
		}
		catch (Exception ex)
		{
			System.out.println("Close connection failed: "+ex.getMessage());
			ex.printStackTrace();
		}
	}

	/** Returns size of this file */
	public long size() throws IOException
	{
		openConnection();
		long size;
		// closed also when fileSize throws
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
			// The connection stays open while the stream is used; any other call on this object
			// reopens and replaces it, and close() ends it.
			openConnection(Connector.READ_WRITE);
			stream = connection.openOutputStream(offset);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stream;
	}

	/** Returns list of files stored in this directory */
	public String[] listFiles()
	{
		// Stays an empty array, never null, when the directory is empty or cannot be listed.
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
				// Entries are appended to fileName, so fileName must be a directory ending in '/'
				// to give full paths.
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
				// A missing file also counts as deleted.
				openConnection(Connector.READ_WRITE);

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

				// Deletes, then recreates. A failed delete returns false and leaves the file as it
				// was; a failed create is only logged, and success rests on exists() afterwards.
				// Null or empty data leaves an empty file and returns true.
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
							// Text is stored as UTF-8 bytes.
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
				// rename takes a bare name, so "0:/a/b.m3u" becomes "b.m3u". A name ending in '/',
				// or with '/' only at index 0, is passed whole.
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


			// The whole file goes into one array in a single read; a short read gives null rather
			// than partial data. An empty file yields an empty array.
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
		// Empty, never null, when no roots exist or listing fails.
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
			openConnection(Connector.READ);
			stream = connection.openInputStream();
			// A zero or negative offset reads from the start.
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
		// Exceptions from listRoots are not caught here.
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

	public long lastModified()
	{
		long data = 0;
		openConnection();
		// lastModified gives 0 when the time is unknown. A path that cannot be opened gives 0.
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
