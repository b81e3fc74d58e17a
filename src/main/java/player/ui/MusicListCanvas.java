/*
 * Music menu. The constructor loads the song database, and SELECT routes by row index. The rows
 * lead to the playlists, the file browser, or the songs screen prepared with a database query
 * constant, and the last row starts a ScanThread. RIGHT_SOFT returns to the main menu.
 */
package player.ui;

import player.DisplayManager;
import player.KeyManager;
import player.TangoPlayer;
import player.database.DatabaseManager;
import player.resources.StringManager;
import player.ui.threads.ScanThread;

public class MusicListCanvas extends ListCanvas {
	/**
	 * handleKeyEvents selects by these positions, so the order here decides what each row does.
	 */
	private MenuItem[] musicFormItems = { new MenuItem(StringManager.PLAYLISTS,
			true), new MenuItem(StringManager.FILES, true),
			new MenuItem(StringManager.ALL, true),
			new MenuItem(StringManager.ALBUMS, true),
			new MenuItem(StringManager.ARTISTS, true),
			new MenuItem(StringManager.GENRES, true),
			new MenuItem(StringManager.OTHERS, true),
			new MenuItem(StringManager.UPDATE_BASE) };

	public MusicListCanvas() {
		super(StringManager.MUSIC);

		setItems(musicFormItems);

		setRightCommand(StringManager.BACK);
		setLeftCommand(StringManager.SELECT);

		DatabaseManager.getDbManager().loadBase();
	};

	public void handleKeyEvents(int keycode, int action) {
		if (action == KeyManager.RIGHT_SOFT) {
			TangoPlayer.setDisplayable(DisplayManager.getMainlc());
		} else if (action == KeyManager.SELECT) {
			// Positions follow the item order. Rows 5 and 6, genres and others, reach the final
			// else and open the playlists screen.
			if (nowPos == 0)
				TangoPlayer.setDisplayable(DisplayManager.getPlaylistslc());
			else if (nowPos == 1)
				TangoPlayer.setDisplayable(DisplayManager.getFileList());
			else if (nowPos == 2)
				DisplayManager.getSongs().prepare(DatabaseManager.ALL_SONGS);
			else if (nowPos == 3)
				DisplayManager.getSongs().prepare(DatabaseManager.ALBUMS_SELECT_SONGS);
			else if (nowPos == 4)
				DisplayManager.getSongs().prepare(DatabaseManager.ARTISTS_SELECT_SONGS);
			else if (nowPos == 7) {
				// Scanning runs on its own thread, so the key handler returns at once. The thread
				// is given this canvas.
				new ScanThread(this).start();
			} else
				TangoPlayer.setDisplayable(DisplayManager.getPlaylistslc());
		} else {
			super.handleKeyEvents(keycode, action);
		}
	};
};
