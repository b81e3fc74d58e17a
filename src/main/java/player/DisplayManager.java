/*
 * Holds one shared instance of each player screen and popup window in static fields, all built
 * when the class is first used, and hands them out through static getters, so every caller gets
 * the same object and sees the state it holds. Most getters return their field as it is. The main
 * and music list getters rebuild their screen only if the field is null. The playlists getter
 * calls callback() on its screen before every return.
 */
package player;

import player.ui.ArtistSongsListCanvas;
import player.ui.FileBrowserCanvasList;
import player.ui.LockerWindow;
import player.ui.MainListCanvas;
import player.ui.MusicListCanvas;
import player.ui.PlayListsListCanvas;
import player.ui.PlayerCanvas;
import player.ui.PlaylistCanvas;
import player.ui.ScrollWindow;
import player.ui.SongsListCanvas;
import player.ui.VolumeWindow;

public class DisplayManager {

    /**
     * Each screen is constructed at class load, so the null checks in getMainlc and getMusiclc
     * only act if a field later becomes null.
     */
    static private MainListCanvas mainlc = new MainListCanvas();
    static private MusicListCanvas musiclc = new MusicListCanvas();
    static private PlayListsListCanvas playlistslc = new PlayListsListCanvas();
    static private PlaylistCanvas playlistlc = new PlaylistCanvas();
    static private FileBrowserCanvasList fileList =
        new FileBrowserCanvasList();
    static private SongsListCanvas songs = new SongsListCanvas();
    static private ArtistSongsListCanvas artists = new ArtistSongsListCanvas();
    static private VolumeWindow volume = new VolumeWindow();
    static private ScrollWindow scroll = new ScrollWindow();
    static private LockerWindow lock = new LockerWindow();
    static private PlayerCanvas player = new PlayerCanvas();

    /**
     * All state is static, so callers use the getters without making an instance.
     */
    public DisplayManager() {
    }

    public static MainListCanvas getMainlc() {
        if (mainlc == null)
            mainlc = new MainListCanvas();
        return mainlc;

    }

    public static MusicListCanvas getMusiclc() {
        if (musiclc == null)
            musiclc = new MusicListCanvas();
        return musiclc;
    }

    public static PlayListsListCanvas getPlaylistslc() {
        // callback() runs on every fetch, so a caller always receives this screen after that call
        // has run.
        playlistslc.callback();
        return playlistslc;
    }

    public static FileBrowserCanvasList getFileList() {
        return fileList;
    }

    public static SongsListCanvas getSongs() {
        return songs;
    }

    public static ArtistSongsListCanvas getArtists() {

        return artists;
    }

    public static VolumeWindow getVolume() {
        return volume;
    }

    public static ScrollWindow getScroll() {
        return scroll;
    }

    public static PlayerCanvas getPlayer() {
        return player;
    }

    public static LockerWindow getLock() {
        return lock;
    }

    public static PlaylistCanvas getPlaylistlc() {
        return playlistlc;
    }
}
