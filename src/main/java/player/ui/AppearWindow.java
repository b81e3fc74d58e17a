/*
 * Shows a box over a list screen while keeping that screen visible and responsive. show()
 * remembers the OverCanvas on display, or the one beneath another open window, and makes itself
 * current. hide() restores the remembered screen. paint draws that screen first and the box over
 * it. With selfHide set, a Timer runs a HideTask every 3000 ms that hides the window once a period
 * passes with no key press.
 */
package player.ui;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import player.KeyManager;
import player.TangoPlayer;
import player.resources.ResourceManager;

public class AppearWindow extends Canvas {
	private OverCanvas canvas = null;
	protected boolean hasKeyPress = false;
	protected int x_window;
	protected int y_window;
	protected int w_window;
	protected int h_window;
	private Timer timerT;
	private HideTask hideTask = null;
	protected boolean selfHide = true;

	public void show() {
		
		// Calling show() again while visible leaves the saved canvas and the running hide task as
		// they are.
		if (TangoPlayer.getDisplay().getCurrent() == this)
			return;
		
		try
		{
			// The cast throws when the current screen is not an OverCanvas, which leads to the
			// catch below.
			canvas = (OverCanvas) TangoPlayer.getDisplay().getCurrent();
		}
		catch (Exception e)
		{
			// another window is on screen: close it and take the canvas below it
			try
			{
				AppearWindow concurent=(AppearWindow) TangoPlayer.getDisplay().getCurrent();
				// taken before hide(), which clears it; getCurrent() changes only later
				canvas = concurent.canvas;
				concurent.hide();
			}
			catch (Exception e2)
			{
				canvas = null;
			}
		};
		
		TangoPlayer.setDisplayable(this);
		
		if (selfHide) {
			if (timerT == null)
				timerT = new Timer();

			// a task left from an earlier showing would hide this one early
			if (hideTask != null)
				hideTask.cancel();
			hideTask = new HideTask(this);
			// The first run comes after 3000 ms and later runs every 3000 ms, so each key press in
			// a period postpones hiding by one more period.
			timerT.schedule(hideTask, 3000, 3000);
		}
	}

	public void hide() {
		
		if (TangoPlayer.getDisplay().getCurrent() != this)
			return;
		
		if (canvas != null)
			TangoPlayer.setDisplayable(canvas);
		
		canvas = null;
	}

	/**
	 * Parameters give height before width.
	 */
	protected void setRegion(int x, int y, int height, int width) {
		x_window = x;
		y_window = y;
		w_window = width;
		h_window = height;
	}

	protected void paint(Graphics g) {
		canvas.doPaint(g);

		g.setColor(ResourceManager.BACKGROUND_COLOR);
		g.fillRoundRect(x_window, y_window, w_window, h_window, 5, 5);

		g.setColor(ResourceManager.BAR_LINE2_COLOR);
		g.drawRoundRect(x_window, y_window, w_window, h_window, 5, 5);
	}

	protected void keyPressed(int keyCode)
	{
		// HideTask reads and clears this flag, so each key press keeps the window up for another
		// timer period.
		hasKeyPress = true;
		canvas.handleKeyEvents(keyCode, KeyManager.getAction(keyCode,getGameAction(keyCode), getKeyName(keyCode)));
		repaint();
	};
	
	public boolean isHasKeyPress() {
		return hasKeyPress;
	}

	public void setHasKeyPress(boolean hasKeyPress) {
		this.hasKeyPress = hasKeyPress;
	}
}
