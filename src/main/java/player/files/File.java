package player.files;

public class File
{
	/**
	 * Drops the directory and the last extension: "C:\Music\a.mp3" gives "a".
	 */
	static public String getFileName(String filePath)
	{
		int start, end;
		start = filePath.lastIndexOf('/');
		if (start < 0) start = filePath.lastIndexOf('\\');
		if (start < 0) start = 0; else start++;
		end = filePath.lastIndexOf('.');
		// A dot in a directory name is not an extension
		if (end < 0 || end < start) end = filePath.length();

		return  filePath.substring(start, end);
	}
}
