/*
 * Browses the phone file system as a list, starting at the roots. Opening a folder records its
 * full path and the cursor position in two parallel arrays indexed by fs_level. mountOut steps
 * back one level, lists the parent again and restores the cursor. Picking a file passes currPath
 * plus its name to the callback. At the root level a final checked item toggles music_filter.
 */
package player.ui;

import player.DisplayManager;
import player.KeyManager;
import player.TangoPlayer;
import player.files.PhoneFile;
import player.resources.ImageManager;
import player.resources.StringManager;

public class FileBrowserCanvasList extends ListCanvas {
	/**
	 * A value of -1 means the roots are listed, and each opened folder adds one. The value indexes
	 * fs_list and pos_list, which have 30 slots each.
	 */
	private int fs_level = -1;
	private String currPath = "";
	private String[] fs_list = new String[30];
	private int[] pos_list = new int[30];
	
	public boolean music_filter = true;	
	
	CallbackFileBrowser file_callback = null;
	
	public FileBrowserCanvasList()
	{
		super(StringManager.FILES);
		
		String[] roots=PhoneFile.rootList();
		setItems(roots);
		
		setLeftCommand(StringManager.SELECT);
		setRightCommand(StringManager.BACK);
	}
	
	// keeps folders, music files and M3U playlists
	private String[] filterFiles(String[] files)
	{
		String kept[]=new String[files.length];
		int count=0;
		int i;
		for (i=0;i<kept.length;i++)
		{
			String s=files[i];
			// An entry ending in '/' is a folder and is kept whatever the filter.
			if (s.charAt(s.length()-1)!='/')
			{
				if (TangoPlayer.isMusicFile(s) || s.toUpperCase().endsWith("M3U"))
					kept[count++]=s;
			}
			else
				kept[count++]=s;
		}
		// Trims the array when entries were dropped. Here i equals files.length.
		if (count<i)
		{
			String trimmed[]=new String[count];
			System.arraycopy(kept,0,trimmed,0,count);
			kept=trimmed;
		}
		return kept;
	}
	
	private void setItems(String[] files)
	{
		int first=0;
		
		String[] entries;
		if (music_filter)
			entries=filterFiles(files);
		else
			entries=files;
		MenuItem[] menuItems = null;
		
		// The extra slot holds either the "..." entry inside a folder or the filter toggle at the
		// root.
		menuItems = new MenuItem[entries.length+1];
		if (fs_level>-1)
		{
			first=1;
			menuItems[0]=new MenuItem("...",ImageManager.folderOpen);
		}
		
		int i;
		for (i=0;i<entries.length;i++)
		{
			String name=entries[i];
			// Example: for "music/rock/" the last slash is the final character, so the search
			// resumes before it at index 5, and the name becomes "rock/". For a root such as "E:/"
			// no earlier slash exists, so the name is unchanged. Folder names keep their trailing
			// '/'.
			int slash=name.lastIndexOf('/');
			
			boolean isfolder=false;
			if (slash==name.length()-1)
			{
				slash=name.lastIndexOf('/',slash-1);
				isfolder=true;
			}
			
			if ( (slash>0) && (slash!=name.length()-1) )
				name=name.substring(slash+1);
			if (isfolder)
				menuItems[first+i]=new MenuItem(name,ImageManager.folderClose);
			else
				menuItems[first+i]=new MenuItem(name);
		}
		
		if (fs_level==-1)
			menuItems[entries.length]=new CheckedMenuItem(StringManager.MUSIC_FILTER,music_filter);
		
		setItems(menuItems);
	}
	
	public void handleKeyEvents(int keycode, int action)
	{
		if (action == KeyManager.RIGHT_SOFT)
		{
			if (fs_level>-1)
				mountOut();
			else
				TangoPlayer.setDisplayable(DisplayManager.getMusiclc());
		}
		else if ( (action==KeyManager.SELECT) || (action==KeyManager.RIGHT) )
		{
			// Toggling only records the setting; the list is filtered anew the next time a folder
			// or the roots are listed.
			if (items[nowPos] instanceof CheckedMenuItem)
			{
				((CheckedMenuItem)items[nowPos]).switchChecked();
				music_filter=((CheckedMenuItem)items[nowPos]).isChecked();
				repaint();
			}
			else
				selectItem();
		}
		else if (action==KeyManager.LEFT)
		{
			if (items[nowPos] instanceof CheckedMenuItem)
			{
				((CheckedMenuItem)items[nowPos]).switchChecked();
				music_filter=((CheckedMenuItem)items[nowPos]).isChecked();
				repaint();
			}
			else if (fs_level>-1)
				mountOut();
		}
		else   	
		{
			super.handleKeyEvents(keycode, action);
		}
	};
	
	private void mountOut()
	{
		fs_level--;
		// Leaving a first-level folder returns to the roots with the cursor at the top.
		if (fs_level==-1)
		{
			currPath="";
			String[] roots=PhoneFile.rootList();
			setItems(roots);
		}
		else
		{
			// fs_list holds the full path of the folder shown at each level, so after the
			// decrement it gives the parent's path.
			currPath=fs_list[fs_level];
			PhoneFile folder=new PhoneFile(currPath);
			setItems(folder.listFiles());
			// The slot for the level just left holds the cursor position in the parent from when
			// that folder was opened.
			setCursorPos(pos_list[fs_level+1]);
		}
	}
	
	private void selectItem()
	{
		MenuItem mi=items[nowPos];
		String filename=mi.text;
		if (filename.compareTo("...")==0)
			mountOut();
		else 
		{
			// Folder names keep their trailing '/', so appending one builds the child path. For
			// example, "" plus "E:/" gives "E:/", and then plus "music/" gives "E:/music/".
			if (filename.charAt(filename.length()-1)=='/')
			{
				fs_level++;
				currPath+=filename;
				fs_list[fs_level]=currPath;
				pos_list[fs_level]=nowPos;
				PhoneFile folder=new PhoneFile(currPath);
				setItems(folder.listFiles());
			}
			else
			{
				if (file_callback!=null)
					file_callback.fileSelected(currPath+filename);
			}
		}
	}

	public void setFile_callback(CallbackFileBrowser file_callback) {
		this.file_callback = file_callback;
	}
}
