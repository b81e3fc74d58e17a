/*
 * Top-level menu. SELECT or LEFT_SOFT acts on the highlighted entry by its index, RIGHT_SOFT
 * exits, and other actions fall through to list scrolling and player shortcuts. Shuffle and repeat
 * are checked items, and their state is passed to PlayManager each time it flips. Their starting
 * marks come from the item array: shuffle off, repeat on.
 */
package player.ui;

import player.DisplayManager;
import player.KeyManager;
import player.PlayManager;
import player.TangoPlayer;
import player.resources.StringManager;

public class MainListCanvas extends ListCanvas
{
    /**
     * handleKeyEvents switches on these positions, so reordering entries requires changing its
     * cases as well.
     */
    private MenuItem[] mainFormItems={
		  new MenuItem(StringManager.NOW_PLAYING,true),
		  new MenuItem(StringManager.MUSIC,true),
		  
		  new CheckedMenuItem(StringManager.SHUFFLE_SONGS,false),
		  new CheckedMenuItem(StringManager.REPEAT,true),
		  new MenuItem(StringManager.SETTINGS,true),
		  new MenuItem(StringManager.HELP,true),
		  new MenuItem(StringManager.ABOUT,true),
		  new MenuItem(StringManager.EXIT)
    };
    
    public MainListCanvas()
    {
		super(StringManager.MAIN_MENU);
	
		setItems(mainFormItems);
		
		setLeftCommand(StringManager.SELECT);
		setRightCommand(StringManager.EXIT);
    };
    
    public void handleKeyEvents(int keycode, int action)
    {
		if (action==KeyManager.RIGHT_SOFT)
		{
	       TangoPlayer.exit();
		}
		else if ((action==KeyManager.SELECT)||(action==KeyManager.LEFT_SOFT))
		{
			// Positions follow mainFormItems order. Items 0 and 4 to 6 have no action here, and
			// LEFT_SOFT also selects.
			switch (nowPos)
			{
			case 1:
				TangoPlayer.setDisplayable(DisplayManager.getMusiclc());
				break;
			case 2:
				((CheckedMenuItem)items[2]).switchChecked();
				PlayManager.setShuffle(((CheckedMenuItem)items[2]).isChecked());
				repaint();
				break;
			case 3:
				((CheckedMenuItem)items[3]).switchChecked();
				PlayManager.setRepeat(((CheckedMenuItem)items[3]).isChecked());
				repaint();
				break;
			case 7:
				TangoPlayer.exit();
				break;
			}
			
		}
		else   	
		{
			super.handleKeyEvents(keycode, action);
		}
    };
};
