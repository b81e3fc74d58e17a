/*
 * Builds playlists either from m3u files or from database items. makePlayList takes the title and
 * folder from the path and then calls parceFile. parceFile reads the file through PhoneFile,
 * decodes it as UTF-8 and splits it into lines, dropping lines that start with "#". It converts
 * each entry with ResourceManager.windows2UTF, turns backslashes into slashes and prefixes names
 * without a colon with the folder. loadPlayLists runs makePlayList on every M3U file in the sounds
 * folder, and doPlayList copies track file names with no title or path.
 */
package player.database;

import java.util.Vector;

import player.files.PhoneFile;
import player.resources.ResourceManager;

public class PlayList {
			public String items[] = null;
			public String playListFileName = null;
			public String title = null;
			public String path = null;

			public static PlayList makePlayList (String fileName)
			{
				PlayList pl = new PlayList();
				pl.playListFileName = fileName;

				int start = fileName.lastIndexOf('/');
				if (start < 0) start = 0;
				else start ++;

				// The suffix is cut by length alone: for "0:/Sounds/Best.m3u", start is 10 and end
				// is 18 - 4 = 14, giving title "Best" and path "0:/Sounds/".
				int end = fileName.length() - ".m3u".length();
				if (end < 0) end = 0;

				pl.title = fileName.substring(start, end);


				pl.path = fileName.substring(0, start);

				// On a parse error items stays null, but the playlist is still returned with its
				// title and path.
				try { pl.items = parceFile(fileName, pl); }
				catch (Exception e)
				{
					System.out.println("e = "+e+" : "+e.getMessage());
					e.printStackTrace();
				}


				return pl;
			}

			// Parses m3u play list stored in a given file
			static public String[] parceFile (String fileName, PlayList pl) throws Exception  {
				boolean error = false;
				StringBuffer buf;
				byte[] bytes;
				String entry;
				Vector vec = new Vector(20, 20);
				System.out.println("Parsing playlist: "+fileName);

				try {
					// Read the file data
					String line = "";
					PhoneFile phoneFile = new PhoneFile(fileName);
					bytes = phoneFile.readFile();

					phoneFile.close();
					String data = null;
					if (bytes != null && bytes.length > 0) System.out.println("bytes[0] = "+bytes[0]);

					// A file that cannot be read gives null bytes, so the result is an empty array
					// rather than an exception.
					if (bytes != null)  data = new String(bytes, "UTF-8");
					if (data != null)
						for (int i = 0; i < data.length(); i ++)
						{
								char c = data.charAt(i);
								if (c >= ' ')
								{
									line += c;
									continue;
								}
								// Control characters end a non-empty line; 0x1F is ignored
								if (c == '\37' || (line != null && line.length() == 0))
									continue;
								if (! line.startsWith("#") )
								{
									vec.addElement(line);
									line = "";
								} else
								{
									line = "";
								}
						}
					// Keeps the last entry when the file does not end with a line break.
					if (line != null && line.length() > 0 && ! line.startsWith("#") )
					{
							vec.addElement(line);
							line = null;
					}

					line = null;
					bytes = null;
					data = null;

					// Prepare file names
					for (int i = 0; i < vec.size(); i ++)
					{
							entry = (String)vec.elementAt(i);
							buf = new StringBuffer( ResourceManager.windows2UTF(entry) );
							for (int j =0; j < buf.length(); j ++)
								if (buf.charAt(j) == '\\') buf.setCharAt(j, '/');

							// Relative names are resolved against the playlist directory
							if (buf.toString().indexOf(':') == -1) buf.insert(0, pl.path);
							vec.setElementAt(buf.toString(), i);
					}
				}
				catch (Exception e) {
					System.out.println("fc.read: " + e.toString());
					error = true;
				}
				if (error) throw new Exception();
				String list[] = new String[ vec.size() ];
				vec.copyInto(list);
				vec = null;

				return list;
			}



	/** Loads all play lists stored in the sounds folder */
public static Vector loadPlayLists ()
{
		PhoneFile fileAccessor = new PhoneFile("0:/Sounds/");
		String fileList[] = fileAccessor.listFiles() ;
		Vector playListVector = new Vector();

		String fileName = null;

		for(int i = 0; i < fileList.length; i ++ )
		{
			fileName = fileList[i];
			// The check ignores case, so names ending in ".m3u" and ".M3U" both pass.
			if (!fileName.toUpperCase().endsWith("M3U")) continue;

			PlayList playList = makePlayList(fileName);

			playListVector.addElement(playList);
		}

		fileAccessor.close();
		return playListVector;
}





			// Makes a playlist
			static public PlayList doPlayList (DatabaseItem data_list[])
			{
				// Title, path and playListFileName stay null, and every element of data_list must
				// be non-null.
				if (data_list == null) return null;		// no tracks given
				PlayList pl = new PlayList();
				pl.items = new String[ data_list.length];
				for (int i = 0; i < data_list.length; i++)  pl.items[i] = data_list[i].fileName;

				return pl;
			}
}
