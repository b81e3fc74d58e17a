/*
 * Runs the database update on its own thread, showing the splash screen with a 0 to 100 range
 * meanwhile, then returns to the given screen.
 */
package player.ui.threads;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import player.TangoPlayer;
import player.database.DatabaseManager;
import player.ui.SongsListCanvas;
import player.ui.SplashScreen;

/**
 * This thread create scan thread for DatabaseManager
 *  realy this thread only show splash screen and call DatabaseManager.update()
 */
public class ScanThread extends Thread {
    private Displayable display = null;

    public ScanThread(Displayable disp) {
	display = disp;
    }

    public void run() {
	DatabaseManager db = DatabaseManager.getDbManager();
	SplashScreen.getScr();
	SplashScreen.setParams(0, 100);
	TangoPlayer.setDisplayable(SplashScreen.getScr());
	try {
	    // notify requires holding the display's monitor; it wakes one thread waiting on it.
	    synchronized (TangoPlayer.getDisplay()) {
		TangoPlayer.getDisplay().notify();
	    }
	    ((Canvas) TangoPlayer.getDisplay()
		    .getCurrent()).repaint();
	} catch (Exception e) {
	}
	// Blocks this thread, so the splash stays shown until the update returns.
	db.update();
	// Non-SongsListCanvas screens make the cast fail silently, skipping the callback.
	try {
	    ((SongsListCanvas) display).callback();
	} catch (Exception e) {
	}
	TangoPlayer.setDisplayable(display);
    }

}
