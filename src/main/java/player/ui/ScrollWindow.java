/*
 * Pop-up seek bar: position is a percentage from 0 to 100 that incPosition and decPosition move
 * within that range, paint fills that share of the bar and marks the previous position with a red
 * line, and hide hands the position to PlayManager.
 */
package player.ui;

import javax.microedition.lcdui.Graphics;

import player.PlayManager;
import player.TangoPlayer;

public class ScrollWindow extends AppearWindow {

	private static final int scrollWindowH = 10;
	/**
	 * Static, so each constructor resets the width for every instance.
	 */
	private static int scrollWindowW = 20;
	
	private int position = 0;

	private int last_position = 10;	

	
	public ScrollWindow() {
		setFullScreenMode(true);
		int h = getHeight();
		int w = getWidth();
		// Stretch the bar across the screen width.
		scrollWindowW = w - 10;

		// Worked through, topy comes to h - 30, and since scrollWindowW is w - 10, leftx always
		// comes to 5.
		int topy = (h - 15) - scrollWindowH - 5;
		int leftx = w - scrollWindowW - 5;
		setRegion(leftx, topy, scrollWindowH, scrollWindowW);	
	}


	protected void paint(Graphics g) {
		super.paint(g);		
		double part = position / 100.0;	
		ScrollBar.doScroll(g, x_window + 1, y_window + 1, (scrollWindowH - 1), 
			(int)(part * scrollWindowW));
		
		part = last_position / 100.0;
		// With a screen width of 176 the bar is 166 wide, so a last_position of 50 puts the red
		// mark 83 pixels in.
		int newPos = (int)(part * scrollWindowW);
		g.setColor(255, 0, 0);
		g.drawLine(x_window + 1 + newPos, y_window + 1, x_window + 1 + newPos, y_window + scrollWindowH - 1 );		
	}
	

	public int getPosition() {
		return position;
	}

	public void incPosition(int inc) {
		position = position + inc;
		if (position > 100) {
			position = 100;
		}		
	}
		

	public void decPosition(int dec) {
		position = position - dec;
		if (position < 0) {
			position = 0;
		}		
	}
	
	public void hide() {
		last_position = position;
		// When the window really hides, the song restarts at the position.
		if (TangoPlayer.getDisplay().getCurrent() == this)
			PlayManager.playAt(position);
		super.hide();
	}	
	protected void keyPressed(int keycode) {
		hasKeyPress = true;
	  	super.keyPressed(keycode);				
	}	
	
}
