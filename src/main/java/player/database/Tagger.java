package player.database;

import java.io.DataInputStream;
import java.io.IOException;

import player.files.PhoneFile;
import player.resources.ResourceManager;

/**
 * Reads the ID3v1 tag: the last 128 bytes of the file, "TAG", title 30, artist 30, album 30,
 * year 4, comment 30, genre 1.
 */
public class Tagger
{
	/**
	 * With a tag, fills the item's text fields and genre number and sets isTagged. Without one the
	 * item is left as it is.
	 */
	public static void readTagV1(String fileName, DatabaseItem item) throws IOException
	{
		PhoneFile file = new PhoneFile(fileName);
		byte[] tag = new byte[128];
		long size = file.size();
		if (size < tag.length) return;
		DataInputStream is = new DataInputStream(file.getInputStream((int)size - tag.length));
		is.readFully(tag);
		is.close();
		file.close();
		if (tag[0] != 'T' || tag[1] != 'A' || tag[2] != 'G') return;

		item.title = field(tag, 3, 30);
		item.artist = field(tag, 33, 30);
		item.album = field(tag, 63, 30);
		item.year = field(tag, 93, 4);
		item.comment = field(tag, 97, 30);
		item.genre = Integer.toString(tag[127] & 0xff);
		item.isTagged = true;
	}

	// one byte per char, cut as DatabaseManager.cutTag does, then from Windows-1251
	private static String field(byte[] tag, int start, int length)
	{
		StringBuffer sb = new StringBuffer(length);
		for (int i = start; i < start + length; i++)
			sb.append((char)(tag[i] & 0xff));
		return ResourceManager.windows2UTF(DatabaseManager.getDbManager().cutTag(sb.toString()));
	}
}
