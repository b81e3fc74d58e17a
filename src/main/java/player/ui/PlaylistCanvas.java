/*
 * Shows the entries of one playlist by file name, with BACK returning to the playlists list; init
 * must be given the playlist before this canvas is shown.
 */
package player.ui;

import player.DisplayManager;
import player.KeyManager;
import player.TangoPlayer;
import player.database.PlayList;
import player.files.File;
import player.resources.StringManager;

public class PlaylistCanvas extends ListCanvas {
	public PlaylistCanvas() {
		super(StringManager.PLAYLISTS);
		setRightCommand(StringManager.BACK);
		setLeftCommand(StringManager.SELECT);		
	}
	
	public void init(PlayList playlist) {
		// Remove prefixes of file names
		MenuItem[] menuItems = null;
		String []data=playlist.items;
		menuItems=new MenuItem[data.length];
		for(int i=0;i<data.length;i++) {
			// One row per entry in the same order, so an empty playlist gives an empty menu.
			menuItems[i]=new MenuItem(File.getFileName(data[i]));
		}
		setItems(menuItems);
	}	
	
	public void handleKeyEvents(int keycode,int action) {
		// Selecting an entry does nothing
		if(action==KeyManager.SELECT) {;}
		else if(action==KeyManager.RIGHT_SOFT) 
			TangoPlayer.setDisplayable(DisplayManager.getPlaylistslc());
		else
			super.handleKeyEvents(keycode,action);
	}
}
