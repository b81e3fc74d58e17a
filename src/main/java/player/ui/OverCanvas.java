/*
 * Base for screens that can lie beneath an AppearWindow. doPaint exposes the protected paint so a
 * window can draw the screen under itself. handleKeyEvents maps keypad keys to player controls: *
 * mutes, 4 and 6 skip, 1 plays or pauses, and 2 and 8 change the volume by 5. LEFT and RIGHT move
 * through the scroll window. Holding # shows the lock window.
 */
package player.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import player.DisplayManager;
import player.KeyManager;
import player.PlayManager;
import player.TangoPlayer;

public abstract class OverCanvas extends Canvas
{
	public void doPaint(Graphics g)
	{
		paint(g);
	}
	
	// player shortcuts shared by all list screens
	public void handleKeyEvents(int keycode, int action)
	{
		// Key codes are tested before actions, so a digit key that KeyManager also maps to LEFT or
		// RIGHT acts as a shortcut here.
		if (keycode == KEY_STAR)
		{
			PlayManager.mute();
		}
		else if (keycode == KEY_NUM4)
		{
			PlayManager.playPrev();
		}
		else if (keycode == KEY_NUM6)
		{
			PlayManager.playNext();
		}
		else if (keycode == KEY_NUM1)
		{
			PlayManager.playPause();
			TangoPlayer.refresh();
		}
		else if (keycode == KEY_NUM2)
		{
			// Setting the key-press flag right after show() keeps the volume window open for a
			// full timer period after each press.
			DisplayManager.getVolume().show();
			DisplayManager.getVolume().setHasKeyPress(true);
			DisplayManager.getVolume().incVolume(5);
		}
		else if (keycode == KEY_NUM8)
		{
			DisplayManager.getVolume().show();
			DisplayManager.getVolume().setHasKeyPress(true);
			DisplayManager.getVolume().decVolume(5);
		}
		else if (action==KeyManager.LEFT)
		{
			// LEFT and RIGHT move the position by 2 through the scroll window. Subclasses that
			// handle these actions skip this.
			DisplayManager.getScroll().show();
			DisplayManager.getScroll().setHasKeyPress(true);
			DisplayManager.getScroll().decPosition(2);
		}
		else if (action==KeyManager.RIGHT)
		{
			DisplayManager.getScroll().show();
			DisplayManager.getScroll().setHasKeyPress(true);
			DisplayManager.getScroll().incPosition(2);
		}
	};
	
	// holding # locks the keyboard
	protected void keyRepeated(int keyCode)
	{
		if (keyCode==KEY_POUND)
		   	DisplayManager.getLock().show();
		else
			super.keyRepeated(keyCode);
	};
}
