/*
 * Runs as the MIDlet. On each start it loads properties, strings, images and the playback
 * listener, each once and guarded by its own static flag, then shows the saved screen or the main
 * list. Static fields keep the Display, the music extensions and a phone brand read from the
 * application properties, which other classes read through static getters; KeyManager uses the
 * brand, for example. pauseApp saves the current screen, destroyApp stops playback, and exit()
 * calls destroyApp itself before notifyDestroyed.
 */
package player;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import player.resources.ImageManager;
import player.resources.ResourceManager;
import player.resources.StringManager;

public class TangoPlayer extends MIDlet {

    static private Display display = null;
    private static int phoneBrand = -1;
    private static String[] music_ext = null;
    public static TangoPlayer tangoPlayer = null;
    /**
     * These flags are static, so after a pause and restart each init step is skipped.
     */
    static private boolean props_loaded = false;
    static private boolean string_loaded = false;
    static private boolean image_loaded = false;
    static private boolean play_loaded = false;
    private Displayable savedScreen = null;

    protected void startApp()
        throws MIDletStateChangeException {

        // Set on every start, before any code that uses them runs.
        tangoPlayer = this;
        display = Display.getDisplay(this);
        if (!props_loaded) {
            loadProps();
            props_loaded = true;
        }

        if (!string_loaded) {
            StringManager.init();
            string_loaded = true;
        }
         if (!image_loaded) {
            ImageManager.init();
            image_loaded = true;
        }

        // A later start resumes playback through restore() instead of making a new listener.
        if (!play_loaded) {
            PlayManager.init();
            play_loaded = true;
        }
        else
            PlayManager.restore();

        // Only pauseApp sets savedScreen, so the first start shows the main list.
        if (savedScreen == null)
            setDisplayable(DisplayManager.getMainlc());
        else
            setDisplayable(savedScreen);
    }

    protected void pauseApp() {
        savedScreen = display.getCurrent();
    }

    protected void destroyApp(boolean b)
        throws MIDletStateChangeException {
        PlayManager.stop();
    }

    static public void setDisplayable(Displayable ds) {
        display.setCurrent(ds);

    }

    static public Display getDisplay() {
        return display;
    }

    /**
     * Splits the Extensions-List property on commas into music_ext, e.g. MP3,AAC,OGG gives three
     * entries; with no property, or nothing parsed, MP3, AAC and WAV are used.
     */
    void loadProps() {
        String ext_list = getAppProperty("Extensions-List");
        Vector extensions = new Vector(10, 5);
        if (ext_list != null) {
            char c;
            int pos = 0;
            String ext = "";
            while (pos < ext_list.length()) {
                c = ext_list.charAt(pos++);

                if (c != ',')
                    ext = ext + c;
                else {
                    System.out.println("ext = " + ext);
                    extensions.addElement(ext);
                    ext = "";
                }
            }
            // The last piece has no comma after it, so it is added here; after a trailing comma
            // ext is empty and nothing more is added.
            if (ext.length() > 0)
                extensions.addElement(ext);
        }
        if (extensions.size() > 0) {
            music_ext = new String[extensions.size()];
            extensions.copyInto(music_ext);
        }
        else {
            music_ext = new String[3];
            music_ext[0] = "MP3";
            music_ext[1] = "AAC";
            music_ext[2] = "WAV";
        }

        String phone = getAppProperty("Phone-Brand");
        System.out.println("phone = " + phone);

        // 1 = Siemens, 2 = Siemens S75/SL75
        if (phone != null && phone.startsWith("Siemens")) {
            phoneBrand = 1;
            String platform = System.getProperty("microedition.platform");
            if (platform.indexOf("S75") != -1)
                phoneBrand = 2;
            else if (platform.indexOf("SL75") != -1)
                phoneBrand = 2;
        }
        // Brands 1 and 2 keep the database under a 0:/ path and all others under root1:/.
        if (phoneBrand == 1 ||
            phoneBrand == 2)
            ResourceManager.DBNAME = "0:/misc/shadowplayer.db";
        else
            ResourceManager.DBNAME = "root1:/misc/shadowplayer.db";
    }

    public static int getPhoneBrand() {
        return phoneBrand;
    }

    /**
     * Only the file name is upper-cased, so extensions match when they are listed in upper case,
     * as the defaults are. Before loadProps has run, it returns false.
     */
    public static boolean isMusicFile(String dirFile) {
        if (music_ext != null) {
            for (int i = 0; i < music_ext.length; ++i) {
                if (dirFile.toUpperCase().endsWith(music_ext[i]))
                    return true;
            }
        }
        return false;
    }

    /**
     * notifyDestroyed does not call destroyApp, so it is called here first to stop playback.
     */
    static public void exit() {
        try {
            tangoPlayer.destroyApp(true);
            tangoPlayer.notifyDestroyed();
        }
        catch (Exception exception) {
            System.out.println("Exception in exit: " +
                exception.toString());
        }
    }
    /**
     * Repaints the current screen when it is a Canvas; for any other Displayable the cast fails,
     * the exception is caught, and nothing happens.
     */
    static public void refresh() {
        try {
            ((Canvas) getDisplay().getCurrent()).repaint();
        }
        catch (Exception e) {

        }
    }
}
