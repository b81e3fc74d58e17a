package player.ui;

import player.DisplayManager;
import player.TangoPlayer;

public class ArtistSongsListCanvas extends SongsListCanvas 
{
	/**
	 * Action 7 returns to the songs list. Other keys act as in any songs list.
	 */
	public void handleKeyEvents(int keycode, int action)
	{
		// back to the songs list
		if (action == 7)
			TangoPlayer.setDisplayable(DisplayManager.getSongs());
		else   	
			super.handleKeyEvents(keycode, action);
	};
};
