/*
 * Sets all 27 `StringManager` captions to their English text, which matches the field defaults.
 * Running it after the Russian locale therefore fully restores English.
 */
package player.resources.locales;

import player.resources.StringManager;

/**
 * Класс, содержащий локаль под английский язык
 */
public class enLocale {
    /**
     * Every caption is assigned here, so the result does not depend on which locale was applied
     * before.
     */
    public static void setLocale() {
        StringManager.SELECT        = "Select";
        StringManager.PLAY          = "Play";
        StringManager.PAUSE         = "Pause";
        StringManager.BACK          = "Back";
	StringManager.REPEAT        = "Repeat";
        StringManager.MAIN_MENU     = "Tango!";
        StringManager.MUSIC         = "Music";
        StringManager.SETTINGS      = "Settings";
        StringManager.SHUFFLE_SONGS = "Shuffle Songs";
        StringManager.NOW_PLAYING   = "Now Playing";
        StringManager.ABOUT         = "About";
        StringManager.HELP          = "Help";
        StringManager.EXIT          = "Exit";
        StringManager.EMPTY         = "Empty";
        StringManager.FILES         = "File browser";
        StringManager.PLAYLISTS     = "Playlists";
        StringManager.ALL           = "All";
        StringManager.ARTISTS       = "Artists";
        StringManager.ALBUMS        = "Albums";
        StringManager.GENRES        = "Genres";
        StringManager.OTHERS        = "Others";
        StringManager.MUSIC_FILTER  = "Music filter";
        StringManager.SPLASH_LOADING= "Loading ...";
        StringManager.SPLASH_UPDATEBASE = "Update database";
        StringManager.SPLASH_DONE   = "Done";
        StringManager.UPDATE_BASE   = "Update base";
        // Unlike the Russian version, this caption is a single line with no carriage return.
        StringManager.KEYBOARD_LOCKED   = "Keyboard locked";
    }
}
