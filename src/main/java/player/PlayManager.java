/*
 * Controls playback of one MMAPI Player at a time through static state: the current Player, a
 * state flag, the volume level, the shuffle and repeat flags, and the list of file names being
 * played with its current index. playList stores the list and index and passes one name to
 * playSong, which fetches its metadata, closes any earlier Player via stop(), then creates,
 * realizes, prefetches and starts a new one. A single listener instance made by init() receives
 * Player events, and end of media calls playNext, which picks the next index in order or at
 * random.
 */
package player;

import java.util.Random;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import player.database.DatabaseItem;
import player.database.DatabaseManager;
import player.database.PlayList;
import player.scrollable.ScrollableMusic;

public class PlayManager implements PlayerListener {

    static public final int PSTATE_PLAY = 1;
    static public final int PSTATE_PAUSE = 2;
    static public final int PSTATE_STOP = 3;
    static private Player currMedia = null;
    /**
     * One of the PSTATE constants, set both by the control methods and by playerUpdate from Player
     * events.
     */
    static private int playerState = PSTATE_STOP;
    /**
     * Level for VolumeControl.setLevel, which takes 0 to 100; it is kept here so play() gives each
     * new Player the last level.
     */
    static private int volumeLevel = 50;

    private static boolean shuffle = false;
    // Starts as the main menu's Repeat item shows it.
    private static boolean repeat = true;

    public static void switchRepeat() {
        if (isRepeat())
            setRepeat(false);
        else
            setRepeat(true);
    }

    public static void switchShuffle() {
        if (isShuffle())
            setShuffle(false);
        else
            setShuffle(true);
    }

    public static boolean isShuffle() {
        return shuffle;
    }

    public static void setShuffle(boolean shuffle) {
        PlayManager.shuffle = shuffle;
    }

    public static boolean isRepeat() {
        return repeat;
    }

    public static void setRepeat(boolean repeat) {
        PlayManager.repeat = repeat;
    }

    public static int getPlayerState() {
        return playerState;
    }

    public static void setPlayerState(int playerState) {
        PlayManager.playerState = playerState;
    }

    /**
     * The state is set to STOP first, so the STOPPED event from stop() is not read as a pause;
     * each step has its own catch, so close() still runs when stop() or deallocate() fails.
     */
    public static void stop() {
        setPlayerState(PSTATE_STOP);
        if (currMedia != null) {
            try {
                currMedia.stop();
            }
            catch (Exception e) {}
            try {
                currMedia.deallocate();
            }
            catch (Exception e) {}
            try {
                currMedia.close();
            }
            catch (Exception e) {}
        }
    }

    /**
     * File names of the current list, null until playList is first called; playSong on its own
     * leaves the list and index unchanged.
     */
    static private String[] playList = null;
    static private int playListPos = -1;

    static public void playList(PlayList playList, int pos) {
    	System.out.println("playList.items.length = "+playList.items.length);
        playList(playList.items, pos);
    }

    static public void playList(String[] list, int pos) {
        playList = list;
        playListPos = pos;
	        // The index is used as given and must lie in 0..list.length-1.
	        playSong(list[pos]);
    }


    public static void playSong(String fileName) {
        // Looks up the database entry by file name; that entry's fileName then builds the Player
        // URL.
        playSong(DatabaseManager.getDbManager().getMetaData(fileName));

    }

    private static ScrollableMusic scroll = null;

    public static void playSong(DatabaseItem di) {
        stop();
        try {
            // The result is kept in scroll, where playAt reads it.
            scroll = ScrollableMusic.testMusic(di);
            currMedia = Manager.createPlayer("file:///" + di.fileName);
            currMedia.addPlayerListener(playerManager);
            initPlayer();
            play();
        }
        catch (Exception e) {
            System.out.println("e = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Restarts the current MP3 or AAC song at position (0..100) of its length. The scroller's
     * ID3v2 header stands over the file's first bytes while the new Player is made, then back()
     * writes them back. Position 0, another type or no song changes nothing.
     */
    public static void playAt(int position) {
        if (scroll != null && position > 0 && playerState != PSTATE_STOP) {
            try {
                // getDuration is in microseconds, so duration / 1000 gives milliseconds.
                long duration = currMedia.getDuration();
                scroll.setDuration(duration);
                stop();
                // Trace: 180,000,000 µs at position 50 gives 180000 * 50 / 100 = 90000 ms.
                scroll.playAtTime((int)(duration / 1000 * position / 100));
                currMedia = Manager.createPlayer("file:///" + scroll.getFileName());
                currMedia.addPlayerListener(playerManager);
                initPlayer();
                scroll.back();
                play();
            }
            catch (Exception e) {
                System.out.println("e = " + e);
                e.printStackTrace();
            }
        }
    }

    public static void pause() {
        if (currMedia != null)
            setPlayerState(PSTATE_PAUSE);
        try {
            currMedia.stop();
        }
        catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public static void initPlayer() {
        if (currMedia != null) {
            try {
                // MMAPI needs realize before prefetch; failures here are only printed.
                currMedia.realize();
                currMedia.prefetch();
            }
            catch (Exception e) {
                System.out.println("e = " + e);
                e.printStackTrace();
            }
        }
    }

    public static void play() {
        if (currMedia != null)
            setPlayerState(PSTATE_PLAY);
        try {
            // Volume is applied before start(), so a new Player begins at the stored level.
            setVolume();
            currMedia.start();
        }
        catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the instance made by init(); events are compared by reference with the
     * PlayerListener constants.
     */
    public void playerUpdate(Player player, String event, Object eventData) {
        System.out.println("event = " + event);
        if (event == PlayerListener.STARTED) {
            playerState = PSTATE_PLAY;
        }
        else if (event == PlayerListener.STOPPED_AT_TIME) {
            System.out.println("stopped at time");
            playerState = PSTATE_PAUSE;
        }
        else if (event == PlayerListener.STOPPED) {
            System.out.println("stopped");
            // A STOPPED event that follows pause() keeps PAUSE; any other stop becomes STOP.
            if (playerState != PSTATE_PAUSE) {
                playerState = PSTATE_STOP;
            }
        }
        else if (event == PlayerListener.END_OF_MEDIA) {
            System.out.println("eom");
            try {
                // Moves on to the next song, applying the shuffle and repeat flags.
                playNext();
            }
            catch (Exception e) {
                System.out.println("e = " + e);
            }
            playerState = PSTATE_STOP;
        }
        else {
            System.out.println("event = " + event);
            System.out.println("eventData = " + eventData);

        }
    }

    public static int getVolumeLevel() {
        return volumeLevel;
    }

    public static void setVolumeLevel(int volumeLevel) {
        PlayManager.volumeLevel = volumeLevel;
    }

    /**
     * Toggles mute on the current Player only; volumeLevel is left as it is, and with no Player
     * nothing changes.
     */
    public static void mute() {
        VolumeControl vc = null;
        if (currMedia != null) {
            try {
                vc = (VolumeControl)currMedia.getControl("VolumeControl");
                if (vc.isMuted()) {
                    vc.setMute(false);
                }
                else {
                    vc.setMute(true);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setVolume() {
        setVolume(volumeLevel);
    }

    public static void setVolume(int volume) {
        VolumeControl vc = null;
        try {
            // The level is stored before the Player is touched, so it is kept even with no Player,
            // and the next play() applies it.
            volumeLevel = volume;
            vc = (VolumeControl)currMedia.getControl("VolumeControl");
            vc.setLevel(volumeLevel);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In STOP nothing happens; a stopped song restarts only through playSong or playList.
     */
    public static void playPause() {
        if (getPlayerState() == PSTATE_PLAY)
            pause();
        else if (getPlayerState() == PSTATE_PAUSE)
            play();
    }

    public static void playPrev() {
        if (playList != null) {
            // Without shuffle the index steps back and wraps to the last entry whatever repeat is
            // set to, e.g. with 5 entries index 0 goes to 4.
            if (!shuffle) {
                playListPos--;
                if (playListPos < 0) {
                    playListPos = playList.length - 1;
                }
            }
            else {
                // nextFloat lies in [0,1), so the product truncates to 0..length-1, e.g. 5 * 0.99
                // gives 4; the current index can come up again.
                playListPos = (int)(playList.length * randomizer.nextFloat());
            }
            playSong(playList[playListPos]);
        }
    }

    public static void playNext() {
        if (playList != null) {
            if (!shuffle) {
                playListPos++;
                if (playListPos >= playList.length) {
                    // After the last entry, Repeat goes back to the first; without it playback
                    // stops.
                    if (!repeat) {
                        // Leaves the index on the last entry, so a later playPrev steps back from
                        // there.
                        playListPos = playList.length - 1;
                        stop();
                        return;
                    }
                    playListPos = 0;
                }
            }
            else {
                playListPos = (int)(playList.length * randomizer.nextFloat());
            }
            playSong(playList[playListPos]);
        }
    }
        /**
         * Seeded from the clock, so shuffle picks differ between runs.
         */
        static private Random randomizer = new Random(System.currentTimeMillis());

    static private PlayManager playerManager;

    public static void init() {
        // The single instance; it exists only to receive Player events.
        playerManager = new PlayManager();
    }

    /**
     * Called from startApp on every start after the first. Goes on playing a loaded song; with
     * none, it does nothing.
     */
    public static void restore() {
        // A paused song is started again here as well.
        if (playerState != PSTATE_STOP)
            play();
    }
}
