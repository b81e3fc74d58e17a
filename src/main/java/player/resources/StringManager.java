/*
 * Holds every GUI caption as a mutable static string with English defaults. `init` reads the
 * device locale and hands off to one of two locale classes, which overwrite these fields in place.
 * Screens see localized text only if they read the fields after `init` has run; a caption copied
 * out earlier keeps the English value.
 */
package player.resources;

import player.resources.locales.enLocale;
import player.resources.locales.ruLocale;

/*
 * Все надписи используемые в GUI вынесены сюда
 * для более удобного создания локалей
 */
public class StringManager {
    /**
     * The fields are not final so that the locale classes can reassign them at startup.
     */
    public static String SELECT          = "Select";
    public static String PLAY            = "Play";
    public static String PAUSE           = "Pause";
    public static String BACK            = "Back";
    public static String MAIN_MENU       = "Tango!";
    public static String MUSIC           = "Music";
    public static String SETTINGS        = "Settings";
    public static String SHUFFLE_SONGS   = "Shuffle Songs";
    public static String NOW_PLAYING     = "Now Playing";
    public static String ABOUT           = "About";
    public static String HELP            = "Help";
    public static String EXIT            = "Exit";
    public static String PLAYLISTS       = "Playlists";
    public static String ALL             = "All";
    public static String ARTISTS         = "Artists";
    public static String ALBUMS          = "Albums";
    public static String GENRES          = "Genres";
    public static String OTHERS          = "Others";
    public static String REPEAT          = "Repeat";
    public static String EMPTY           = "Empty";
    public static String FILES           = "File browser";
    public static String MUSIC_FILTER    = "Music filter";
    public static String SPLASH_LOADING  = "Loading ...";
    public static String SPLASH_UPDATEBASE = "Update database";
    public static String SPLASH_DONE     = "Done";
    public static String UPDATE_BASE     = "Update base";
    public static String KEYBOARD_LOCKED = "Keyboard locked";

    public static void init() {
        // This is the MIDP locale property, which may be absent and then returns null; the null
        // case falls back to English.
        String locale = System.getProperty("microedition.locale");
        if(locale == null) enLocale.setLocale();
        else {
            // This is a substring test, not an exact match. "ru-RU" gives index 0 and selects
            // Russian, "en-US" gives -1 and selects English, and any other value containing "ru"
            // also selects Russian.
            if(locale.indexOf("ru") > -1) ruLocale.setLocale();
            else enLocale.setLocale();
        }
    }
}
