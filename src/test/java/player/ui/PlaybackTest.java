/*
 * Drives the player's playback keys through the emulated phone against three songs written once
 * for the class, checking both PlayManager's state and the Player it created. Before each test,
 * openAll stops playback, turns shuffle off and repeat on, opens All and stores its texts in
 * songs, so song(n) is the n-th listed text. play(n) selects a song and waits for PLAY, and
 * plays(n) and waitUntilPlays(n) check that the now-playing text names that song while its Player
 * is STARTED.
 */
package player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static player.ui.Phone.*;

import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import player.DisplayManager;
import player.PlayManager;

public class PlaybackTest {
    private static List<String> songs;

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        write("root1:/Music/01_One-First.mp3", Audio.mp3(40));
        write("root1:/Music/02_Two-Second.wav", Audio.wav(1000));
        write("root1:/Music/03_Three-Third.mp3", Audio.mp3(40));
        // openAll's check for three songs relies on this update running after the writes.
        updateBase();
    }

    @Before
    public void openAll() throws Exception {
        PlayManager.stop();
        PlayManager.setShuffle(false);
        PlayManager.setRepeat(true);
        player.TangoPlayer.setDisplayable(DisplayManager.getMusiclc());
        choose("All");
        songs = texts();
        assertEquals(3, songs.size());
    }

    /** Selects the n-th song of All and waits until it plays. */
    private static void play(int n) throws Exception {
        ((ListCanvas) current()).setCursorPos(n);
        key(SELECT);
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY);
    }

    private static String song(int n) {
        return songs.get(n);
    }

    private static boolean plays(int n) throws Exception {
        // indexOf must be above 0, not just 0 or more, so the song's text has to appear after the
        // first character of playing(); the Player must also be STARTED, not PREFETCHED as it is
        // when paused.
        return playing().indexOf(song(n)) > 0 && player().getState() == Player.STARTED;
    }

    private static void waitUntilPlays(int n) throws Exception {
        waitFor(() -> {
            try {
                return plays(n);
            } catch (Exception e) {
                return false;
            }
        }, 5000);
    }

    @Test
    public void selectPlaysTheSongInTheListOfListedSongs() throws Exception {
        play(1);
        assertTrue(plays(1));
        assertEquals(PlayManager.PSTATE_PLAY, PlayManager.getPlayerState());
    }

    @Test
    public void onePausesAndResumes() throws Exception {
        play(0);
        key(Canvas.KEY_NUM1);
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_PAUSE);
        // Pause leaves the Player PREFETCHED, the JSR-135 state of a stopped player that is not
        // closed.
        assertEquals(Player.PREFETCHED, player().getState());
        key(Canvas.KEY_NUM1);
        assertTrue(plays(0));
        assertEquals(PlayManager.PSTATE_PLAY, PlayManager.getPlayerState());
    }

    @Test
    public void fourAndSixPlayPreviousAndNext() throws Exception {
        play(1);
        // From song 1, 6 moves to 2, and two presses of 4 step back through 1 to 0.
        key(Canvas.KEY_NUM6);
        assertTrue(plays(2));
        key(Canvas.KEY_NUM4);
        key(Canvas.KEY_NUM4);
        assertTrue(plays(0));
    }

    @Test
    public void shufflePicksAtRandom() throws Exception {
        play(0);
        PlayManager.setShuffle(true);
        boolean again = false;
        // A press of 6 that leaves the same song playing is taken as proof of random choice, so
        // shuffle must pick the current song again at least once in 30 presses.
        for (int i = 0; i < 30; i++) {
            String before = playing();
            key(Canvas.KEY_NUM6);
            again |= before.equals(playing());
        }
        assertTrue("in order, 6 never plays the same song again", again);
    }

    @Test
    public void theNextSongStartsWhenOneEnds() throws Exception {
        play(0);
        // Song 0 must end and song 1 start within waitUntilPlays' 5000.
        waitUntilPlays(1);
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY);
    }

    @Test
    public void repeatOnGoesBackToTheFirstSong() throws Exception {
        play(2);
        waitUntilPlays(0);
    }

    @Test
    public void repeatOffStopsAfterTheLastSong() throws Exception {
        PlayManager.setRepeat(false);
        play(2);
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_STOP, 5000);
        // The sleep and second check show that STOP lasts and is not just a moment between the end
        // of song 2 and a next song starting.
        Thread.sleep(300);
        assertEquals(PlayManager.PSTATE_STOP, PlayManager.getPlayerState());
        assertEquals(Player.CLOSED, player().getState());
        assertTrue(playing().indexOf(song(2)) > 0);
    }

    @Test
    public void starMutesAndUnmutes() throws Exception {
        play(0);
        VolumeControl volume = (VolumeControl) player().getControl("VolumeControl");
        key(Canvas.KEY_STAR);
        assertTrue(volume.isMuted());
        key(Canvas.KEY_STAR);
        assertFalse(volume.isMuted());
    }

    @Test
    public void twoAndEightChangeTheVolumeInTheVolumeWindow() throws Exception {
        play(0);
        Canvas list = (Canvas) current();
        VolumeControl volume = (VolumeControl) player().getControl("VolumeControl");
        int level = volume.getLevel();
        key(Canvas.KEY_NUM2);
        // 2 opens the volume window and raises the level by 5, and two presses of 8 lower it by
        // 10: from 50 the level reads 55, then 45. FilePlayer.setLevel keeps levels in 0..100, so
        // the test needs a start level between 5 and 95.
        assertSame(DisplayManager.getVolume(), current());
        assertEquals(level + 5, volume.getLevel());
        keys(Canvas.KEY_NUM8, Canvas.KEY_NUM8);
        assertEquals(level - 5, volume.getLevel());
        long shown = System.currentTimeMillis();
        // The window goes back to the list on its own, no sooner than 2500 ms after the last key
        // and within the 8000 wait.
        waitFor(() -> current() == list, 8000);
        assertTrue(System.currentTimeMillis() - shown > 2500);
    }

    @Test
    public void resumeShowsTheScreenAndGoesOnPlaying() throws Exception {
        play(0);
        key(Canvas.KEY_NUM1);
        Canvas list = (Canvas) current();
        // Key 1 paused the song, yet once the MIDlet is paused and started again the list must be
        // shown and song 0 STARTED.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        waitFor(() -> current() == list);
        assertTrue(plays(0));
    }
}
