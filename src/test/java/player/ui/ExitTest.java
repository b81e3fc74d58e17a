/*
 * Checks that Exit from the main menu, while a song plays, closes that song's player, sets the
 * stop state and ends the MIDlet.
 */
package player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static player.ui.Phone.*;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import player.PlayManager;
import player.TangoPlayer;

public class ExitTest {

    @Test
    public void exitStopsTheSongAndEndsTheMidlet() throws Exception {
        start();
        write("root1:/a.mp3", Audio.mp3(400));
        TangoPlayer midlet = TangoPlayer.tangoPlayer;
        choose("Music");
        choose("File browser");
        choose("root1:/");
        choose("a.mp3");
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY);
        Player song = player();
        TangoPlayer.setDisplayable(player.DisplayManager.getMainlc());
        // The right soft key on the main menu exits.
        key(RIGHT_SOFT);
        assertEquals(Player.CLOSED, song.getState());
        assertEquals(PlayManager.PSTATE_STOP, PlayManager.getPlayerState());
        // The MIDlet's end is awaited by polling rather than assumed right after the key.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
