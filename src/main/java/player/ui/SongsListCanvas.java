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
	 * Modes 1 and 2 list artists and albums. Mode 4 lists all songs. Modes 5 and 6 are song lists
	 * reached by drilling down, so they title as artists and albums.
	 */
	private int mode = 4;
	private DatabaseItem[] data_list = null;

	public SongsListCanvas() {
		super(StringManager.ALL);
		setLeftCommand(StringManager.PLAY);
		setRightCommand(StringManager.BACK);
	}

	public void prepare(int mode) {
		prepare(mode,0);
	}

	/**
	 * data goes to the database with the mode. Drill-down passes the cursor index of the chosen
	 * artist or album. This also makes the canvas current.
	 */
	public void prepare(int mode,int data) {
		this.mode=mode;
		switch (mode) {
			case 1:
				setTitle(StringManager.ARTISTS);
				break;
			case 2:
				setTitle(StringManager.ALBUMS);
				break;
			case 4:
				setTitle(StringManager.ALL);
				break;
			case 5:
				setTitle(StringManager.ARTISTS);
				break;
			case 6:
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
	 * The label shown depends on mode, so mode must be set first. data_list must not be null.
	 */
	private void setItems(DatabaseItem[] data_list) {
		MenuItem [] mi=new MenuItem[data_list.length];
		for(int i=0;i<data_list.length;i++) {
			DatabaseItem dbItem=data_list[i];
			switch(mode){
				case 1:
				mi[i]=new MenuItem(dbItem.artist);
					break;
				case 2:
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
			if(mode==4||mode==5||mode==6) {
				// Builds a playlist from every listed song and starts at the highlighted one.
				PlayManager.playList(PlayList.doPlayList(data_list),nowPos);
				TangoPlayer.refresh();
			}
			// Drill down from artists or albums to the next level
			if (mode == 1) {
				// prepare switches the display itself, so nothing follows it here.
				DisplayManager.getArtists().prepare(5, nowPos);
			} else if (mode == 2) {
				DisplayManager.getArtists().prepare(6, nowPos);
			}
		}
		else if(action==KeyManager.RIGHT_SOFT)
			TangoPlayer.setDisplayable(DisplayManager.getMusiclc());
		else
			super.handleKeyEvents(keycode, action);
	}
}
