/*
 * Walks the menus of one started phone: the main menu's entries, the shuffle and repeat toggles,
 * the Music submenus and going back, the key lock held on pound, and a pause and resume with no
 * song. The tests share the screen each one leaves behind.
 */
package player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static player.ui.Phone.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import player.DisplayManager;
import player.PlayManager;

public class MenuTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    @Test
    public void startsToTheMainMenu() throws Exception {
        assertEquals("Tango!", title((ListCanvas) current()));
        assertEquals(Arrays.asList("Now Playing", "Music", "Shuffle Songs", "Repeat", "Settings", "Help",
            "About", "Exit"), texts());
    }

    @Test
    public void shuffleAndRepeatToggle() throws Exception {
        MainListCanvas main = DisplayManager.getMainlc();
        // Entries 2 and 3 are Shuffle Songs and Repeat, in the menu order checked above.
        CheckedMenuItem shuffle = (CheckedMenuItem) main.items[2];
        CheckedMenuItem repeat = (CheckedMenuItem) main.items[3];
        // The check marks start in step with PlayManager, whatever state earlier tests left.
        assertEquals(shuffle.isChecked(), PlayManager.isShuffle());
        assertEquals(repeat.isChecked(), PlayManager.isRepeat());
        choose("Shuffle Songs");
        assertTrue(shuffle.isChecked() && PlayManager.isShuffle());
        choose("Shuffle Songs");
        assertFalse(shuffle.isChecked() || PlayManager.isShuffle());
        // For Repeat, only agreement between the mark and the player is checked after each press,
        // not which way it turned.
        choose("Repeat");
        assertEquals(repeat.isChecked(), PlayManager.isRepeat());
        choose("Repeat");
        assertEquals(repeat.isChecked(), PlayManager.isRepeat());
    }

    @Test
    public void musicMenuAndBack() throws Exception {
        choose("Music");
        assertSame(DisplayManager.getMusiclc(), current());
        assertEquals(Arrays.asList("Playlists", "File browser", "All", "Albums", "Artists", "Genres", "Others",
            "Update base"), texts());
        for (String item : new String[] {"Playlists", "Genres", "Others"}) {
            choose(item);
            // Playlists, Genres and Others all open the same playlists list; the assertion message
            // names the item that failed.
            assertSame(item, DisplayManager.getPlaylistslc(), current());
            keys(LEFT_SOFT, SELECT);
            key(RIGHT_SOFT);
            assertSame(DisplayManager.getMusiclc(), current());
        }
        for (String item : new String[] {"All", "Albums", "Artists"}) {
            choose(item);
            assertSame(DisplayManager.getSongs(), current());
            assertEquals(item, title((ListCanvas) current()));
            // The base of this phone is empty, so each songs list opens without entries and is
            // titled by the chosen item.
            assertEquals(Arrays.asList(), texts());
            key(SELECT);
            key(RIGHT_SOFT);
            assertSame(DisplayManager.getMusiclc(), current());
        }
        key(RIGHT_SOFT);
        assertSame(DisplayManager.getMainlc(), current());
    }

    @Test
    public void holdingPoundLocksAndUnlocks() throws Exception {
        ListCanvas main = (ListCanvas) current();
        // A held pound key, with its repeat event, locks the phone. Moves, soft keys and select
        // then change nothing until pound is held again.
        hold(Canvas.KEY_POUND);
        assertSame(DisplayManager.getLock(), current());
        keys(DOWN, RIGHT_SOFT, SELECT);
        assertSame(DisplayManager.getLock(), current());
        hold(Canvas.KEY_POUND);
        assertSame(main, current());
    }

    @Test
    public void resumeBeforeAnySongShowsTheScreenAgain() throws Exception {
        Canvas screen = (Canvas) current();
        // Pausing and resuming before any song plays keeps the same screen and leaves the player
        // stopped.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertSame(screen, current());
        assertEquals(PlayManager.PSTATE_STOP, PlayManager.getPlayerState());
    }
}
