/*
 * Checks seeking: a song is started from the file browser, then keys on the main menu open the
 * scroll screen, which closes on its own. A sought MP3 or AAC gets a new STARTED Player that lasts
 * for the part after the chosen position, the old Player is closed and the file is left as
 * written, while a WAV is not sought. All tests share one phone and its storage, with no reset
 * between them.
 */
package player.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static player.ui.Phone.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import player.DisplayManager;
import player.PlayManager;
import player.TangoPlayer;

public class SeekTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    /** Plays the file from the file browser, then goes to the main menu. */
    private static Player play(String name, byte[] data) throws Exception {
        write("root1:/" + name, data);
        TangoPlayer.setDisplayable(DisplayManager.getFileList());
        choose("root1:/");
        choose(name);
        key(LEFT);
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY);
        Player before = player();
        TangoPlayer.setDisplayable(DisplayManager.getMainlc());
        waitFor(() -> current() == DisplayManager.getMainlc());
        return before;
    }

    /** Plays the file, then presses the keys on the main menu. */
    private static Player playThenSeek(String name, byte[] data, int... keyCodes) throws Exception {
        Player before = play(name, data);
        keys(keyCodes);
        // The keys must open the scroll screen at once, and it must return to the main menu on its
        // own within 7000.
        assertSame(DisplayManager.getScroll(), current());
        waitFor(() -> current() == DisplayManager.getMainlc(), 7000);
        return before;
    }

    private static void assertSought(String name, byte[] data, Player before) throws Exception {
        Player after = player();
        assertEquals(Player.STARTED, after.getState());
        assertEquals(Player.CLOSED, before.getState());
        int position = DisplayManager.getScroll().getPosition();
        // Durations are in microseconds: a 10,000,000 µs song sought to position 30 should give
        // about 7,000,000, within 60,000.
        assertEquals(before.getDuration() * (100 - position) / 100, after.getDuration(), 60000);
        // Seeking must leave the stored file byte for byte as written.
        assertArrayEquals(data, Files.readAllBytes(new File(storage, "root1:/" + name).toPath()));
        long start = System.currentTimeMillis();
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_STOP, 8000);
        // The new Player must run for its own length: duration / 1000 gives milliseconds, which
        // must be within 700 of the time taken to reach STOP.
        assertEquals(after.getDuration() / 1000, System.currentTimeMillis() - start, 700);
    }

    @Test
    public void seeksInMp3AndAacSongs() throws Exception {
        int[] right25 = new int[25];
        java.util.Arrays.fill(right25, RIGHT);
        byte[] mp3 = Audio.mp3(400);
        assertSought("seek.mp3", mp3, playThenSeek("seek.mp3", mp3, right25));
        // The 25 RIGHT presses must reach at least half of the song.
        assertTrue(DisplayManager.getScroll().getPosition() >= 50);
        byte[] aac = Audio.aac(450);
        assertSought("seek.aac", aac, playThenSeek("seek.aac", aac, LEFT, RIGHT));
    }

    @Test
    public void twoWhileSeekingShowsTheVolumeWindowAfterOneSeek() throws Exception {
        Player before = play("both.mp3", Audio.mp3(400));
        // One RIGHT followed by 2 must seek before the volume window opens, and the same Player
        // remains after the window closes, so no second seek is made.
        keys(RIGHT, Canvas.KEY_NUM2);
        assertSame(DisplayManager.getVolume(), current());
        Player sought = player();
        assertNotSame(before, sought);
        waitFor(() -> current() == DisplayManager.getMainlc(), 8000);
        assertSame(sought, player());
        DisplayManager.getMainlc().setCursorPos(0);
        key(DOWN);
        // DOWN moving the cursor shows that the main menu takes keys again.
        assertEquals(1, cursor());
        PlayManager.stop();
    }

    @Test
    public void aWavSongIsNotSought() throws Exception {
        Player before = playThenSeek("song.wav", Audio.wav(8000), RIGHT);
        // The scroll screen still opens for a WAV, but the same Player keeps playing.
        assertSame(before, player());
        assertEquals(Player.STARTED, before.getState());
        PlayManager.stop();
    }
}
