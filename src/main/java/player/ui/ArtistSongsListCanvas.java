package player.ui;

import player.DisplayManager;
import player.KeyManager;
import player.TangoPlayer;

public class ArtistSongsListCanvas extends SongsListCanvas 
{
	/**
	 * RIGHT_SOFT returns to the songs list. Other keys act as in any songs list.
	 */
	public void handleKeyEvents(int keycode, int action)
	{
		// back to the songs list
		if (action == KeyManager.RIGHT_SOFT)
			TangoPlayer.setDisplayable(DisplayManager.getSongs());
		else   	
			super.handleKeyEvents(keycode, action);
	};
};
