/*
 * Lists the playlists stored in the database and acts on the highlighted one: LEFT_SOFT plays it,
 * SELECT opens its contents and RIGHT_SOFT returns to the music list. Each callback rebuilds the
 * rows from the database and stores the array that key handling reads, so menu rows and playLists
 * share one index through nowPos.
 */
package player.ui;

import player.DisplayManager;
import player.KeyManager;
import player.PlayManager;
import player.TangoPlayer;
import player.database.DatabaseManager;
import player.database.PlayList;
import player.resources.StringManager;

public class PlayListsListCanvas extends ListCanvas {
	/**
	 * Filled by getPlayLists and null until the first callback, which the key guard in
	 * handleKeyEvents allows for.
	 */
	PlayList playLists[] = null;
	public PlayListsListCanvas() {
		super(StringManager.PLAYLISTS);
		setRightCommand(StringManager.BACK);
		setLeftCommand(StringManager.PLAY);
	}
	private MenuItem[] getPlayLists() {
		DatabaseManager db = DatabaseManager.getDbManager();
		playLists = db.getPlayListFileNames();
		if (playLists != null) {
			MenuItem [] mi=new MenuItem[playLists.length];
			for(int i=0;i<playLists.length;i++) {
				mi[i]=new MenuItem(playLists[i].title);
			}
			return mi;
		}
		return null;		
	}

	public void callback() {
		setItems(getPlayLists());
	}

	public void handleKeyEvents(int keycode, int action) {
		// LEFT_SOFT plays the highlighted playlist from its first entry. SELECT opens its
		// contents. Without playlists neither has one to act on, and an empty one has no entry.
		if((action==KeyManager.LEFT_SOFT || action==KeyManager.SELECT) && (playLists==null || playLists.length==0))
			return;
		// A LEFT_SOFT on a playlist with no items matches none of these branches and falls through
		// to ListCanvas's own handling.
		if(action==KeyManager.LEFT_SOFT && playLists[nowPos].items.length>0)
			PlayManager.playList(playLists[nowPos], 0);
		else if (action==KeyManager.SELECT) {
			DisplayManager.getPlaylistlc().init(playLists[nowPos]);
			TangoPlayer.setDisplayable(DisplayManager.getPlaylistlc());
		}
		else if(action==KeyManager.RIGHT_SOFT)
			TangoPlayer.setDisplayable(DisplayManager.getMusiclc());
		else
			super.handleKeyEvents(keycode, action);
	}
}
