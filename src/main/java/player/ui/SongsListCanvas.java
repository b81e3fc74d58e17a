/*
 * Browses the song database in one of several modes: prepare records the mode, titles the screen,
 * loads the matching items and shows this canvas. Rows are labelled by artist or album in the two
 * grouping modes and by song title otherwise. SELECT either plays the loaded songs as a playlist
 * or drills from an artist or album row into that group's songs, passing the row index as the
 * query data.
 */
package player.ui;

import player.DisplayManager;
import player.KeyManager;
import player.PlayManager;
import player.TangoPlayer;
import player.database.DatabaseItem;
import player.database.DatabaseManager;
import player.database.PlayList;
import player.resources.StringManager;

public class SongsListCanvas extends ListCanvas {
	/**
	 * The database's select modes: artists, albums, all songs, and the song lists reached by
	 * drilling down, which title as artists and albums.
	 */
	private int mode = DatabaseManager.ALL_SONGS;
	/**
	 * Index-aligned with the menu rows; it is null until prepare runs, and handleKeyEvents reads
	 * its length, so prepare must come first.
	 */
	private DatabaseItem[] data_list = null;

	public SongsListCanvas() {
		super(StringManager.ALL);
		setLeftCommand(StringManager.PLAY);
		setRightCommand(StringManager.BACK);
	}

	public void prepare(int mode) {
		prepare(mode,0);
	}

	public void prepare(int mode,int data) {
		this.mode=mode;
		switch (mode) {
			case DatabaseManager.ARTISTS_SELECT_SONGS:
				setTitle(StringManager.ARTISTS);
				break;
			case DatabaseManager.ALBUMS_SELECT_SONGS:
				setTitle(StringManager.ALBUMS);
				break;
			case DatabaseManager.ALL_SONGS:
				setTitle(StringManager.ALL);
				break;
			case DatabaseManager.ARTIST_SELECT_SONGS:
				setTitle(StringManager.ARTISTS);
				break;
			case DatabaseManager.ALBUM_SELECT_SONGS:
				setTitle(StringManager.ALBUMS);
				break;
			default:
				break;
		}
		DatabaseManager db = DatabaseManager.getDbManager();
		data_list = db.getDatabaseItem(mode, data);

		setItems(data_list);
		TangoPlayer.setDisplayable(this);

	}

	public void callback() {



	}


	/**
	 * Relies on mode already being set, which prepare does before calling it.
	 */
	private void setItems(DatabaseItem[] data_list) {
		MenuItem [] mi=new MenuItem[data_list.length];
		for(int i=0;i<data_list.length;i++) {
			DatabaseItem dbItem=data_list[i];
			switch(mode){
				case DatabaseManager.ARTISTS_SELECT_SONGS:
				mi[i]=new MenuItem(dbItem.artist);
					break;
				case DatabaseManager.ALBUMS_SELECT_SONGS:
					mi[i]=new MenuItem(dbItem.album);
					break;
				default:
					mi[i]=new MenuItem(dbItem.title);
			}
		}
		setItems(mi);
	}


	public void handleKeyEvents(int keycode, int action) {
		// An empty list has no song to play and nothing to open.
		if(action==KeyManager.SELECT && data_list.length>0) {
			if(mode==DatabaseManager.ALL_SONGS||mode==DatabaseManager.ARTIST_SELECT_SONGS
					||mode==DatabaseManager.ALBUM_SELECT_SONGS) {
				// The whole list becomes the playlist and play starts at the highlighted row, so
				// row 3 of ten plays from the fourth song onward.
				PlayManager.playList(PlayList.doPlayList(data_list),nowPos);
				TangoPlayer.refresh();
			}
			// Drill down from artists or albums to the next level
			if (mode == DatabaseManager.ARTISTS_SELECT_SONGS) {
				DisplayManager.getArtists().prepare(DatabaseManager.ARTIST_SELECT_SONGS, nowPos);
			} else if (mode == DatabaseManager.ALBUMS_SELECT_SONGS) {
				DisplayManager.getArtists().prepare(DatabaseManager.ALBUM_SELECT_SONGS, nowPos);
			}
		}
		else if(action==KeyManager.RIGHT_SOFT)
			TangoPlayer.setDisplayable(DisplayManager.getMusiclc());
		else
			super.handleKeyEvents(keycode, action);
	}
}
