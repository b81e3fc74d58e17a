/*
 * Drives the file browser through listing the roots, entering and leaving folders, toggling the
 * music filter and playing a chosen song. One song, one playlist and one text file are written
 * once for the class. Every test first returns the shared browser to its roots.
 */
package player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static player.ui.Phone.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import player.DisplayManager;
import player.PlayManager;
import player.TangoPlayer;

public class FileBrowserTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        write("root1:/Music/Album/song.mp3", Audio.mp3(400));
        write("root1:/Music/list.m3u", "Album/song.mp3\n".getBytes());
        write("root1:/Music/notes.txt", "text".getBytes());
    }

    @Before
    public void openFileBrowser() throws Exception {
        TangoPlayer.setDisplayable(DisplayManager.getMusiclc());
        choose("File browser");
        assertSame(DisplayManager.getFileList(), current());
        // The browser keeps its folder between tests, so LEFT goes up until no ... entry shows,
        // which is the roots list.
        while (texts().contains("..."))
            key(LEFT);
    }

    @Test
    public void listsRootsEntersFoldersAndGoesUp() throws Exception {
        assertEquals(Arrays.asList("0:/", "root1:/", "Music filter"), texts());
        choose("root1:/");
        // The texts are sorted so the test does not rely on listing order; ... is the go-up entry.
        assertEquals(Arrays.asList("...", "Music/", "misc/"), sorted(texts()));
        choose("Music/");
        // notes.txt is missing here because the music filter is on, and the filter lets list.m3u
        // through.
        assertEquals(Arrays.asList("...", "Album/", "list.m3u"), sorted(texts()));
        ((ListCanvas) current()).setCursorPos(texts().indexOf("Album/"));
        // RIGHT enters the folder under the cursor, the same as selecting it.
        key(RIGHT);
        assertEquals(Arrays.asList("...", "song.mp3"), texts());
        choose("...");
        assertEquals(Arrays.asList("...", "Album/", "list.m3u"), sorted(texts()));
        // Going up puts the cursor back on the folder just left.
        assertEquals("Album/", texts().get(cursor()));
        key(LEFT);
        assertTrue(texts().contains("Music/"));
        // RIGHT_SOFT jumps from a folder straight to the roots, and from the roots back to the
        // Music list.
        key(RIGHT_SOFT);
        assertEquals(Arrays.asList("0:/", "root1:/", "Music filter"), texts());
        key(RIGHT_SOFT);
        assertSame(DisplayManager.getMusiclc(), current());
    }

    @Test
    public void musicFilterToggles() throws Exception {
        FileBrowserCanvasList browser = DisplayManager.getFileList();
        choose("Music filter");
        // The first choice turns the filter off and the second turns it back on, so notes.txt
        // shows and then hides.
        assertFalse(browser.music_filter);
        choose("root1:/");
        choose("Music/");
        assertTrue(texts().contains("notes.txt"));
        keys(LEFT, LEFT);
        choose("Music filter");
        assertTrue(browser.music_filter);
        choose("root1:/");
        choose("Music/");
        assertFalse(texts().contains("notes.txt"));
    }

    @Test
    public void choosingAMusicFilePlaysIt() throws Exception {
        choose("root1:/");
        choose("Music/");
        choose("Album/");
        choose("song.mp3");
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY);
        assertEquals(javax.microedition.media.Player.STARTED, player().getState());
        PlayManager.stop();
    }

    private static java.util.List<String> sorted(java.util.List<String> texts) {
        java.util.Collections.sort(texts);
        return texts;
    }
}
