/*
 * Runs the player as a Siemens phone, started from the Siemens JAD. It checks that songs on both
 * roots are scanned into one database saved under 0:/misc, and that Siemens key codes map to the
 * player's actions. The phone, its storage and its screens are shared by every test in the class.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static player.ui.Phone.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

import player.files.PhoneFile;
import player.ui.Audio;

public class SiemensTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        start("--propertiesjad", new File("src/main/jad/TangoPlayer-Siemens.jad").getAbsolutePath());
    }

    @Test
    public void filesGoThroughTheSiemensFileApi() throws Exception {
        assertEquals(1, TangoPlayer.getPhoneBrand());
        // Without a tag, the name 01_Some_Artist-Title yields artist Some Artist and title Title,
        // as the saved record shows.
        write("0:/Music/01_Some_Artist-Title.mp3", Audio.mp3(2));
        write("root1:/Music/Deep/b.wav", Audio.wav(100));
        write("root1:/Music/list.m3u", "Deep/b.wav\n".getBytes());
        updateBase();
        File db = new File(storage, "0:/misc/shadowplayer.db");
        String saved = new String(Files.readAllBytes(db.toPath()), "UTF-8");
        assertTrue(saved.contains("0:/Music/01_Some_Artist-Title.mp3\0audio/mpeg\0Title\0Some Artist\0"));
        assertTrue(saved.contains("root1:/Music/Deep/b.wav\0audio/x-wav\0"));
        // This brand saves its base on 0:/ only, so root1:/misc stays without a database file.
        assertFalse(new File(storage, "root1:/misc/shadowplayer.db").exists());
        choose("All");
        assertEquals(new HashSet<>(Arrays.asList("Title", "b")), new HashSet<>(texts()));
        // -26 is the select key here; pressing it on the All list starts a song.
        key(-26);
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY);
        PlayManager.stop();
        TangoPlayer.setDisplayable(DisplayManager.getMusiclc());
        choose("Playlists");
        assertEquals(Arrays.asList("list"), texts());
        choose("list");
        assertEquals(Arrays.asList("b"), texts());
    }

    @Test
    public void aPathThatCannotBeOpenedIsNoFile() {
        PhoneFile file = new PhoneFile("");
        assertFalse(file.exists());
        assertEquals(0, file.lastModified());
    }

    @Test
    public void siemensKeyCodes() throws Exception {
        TangoPlayer.setDisplayable(DisplayManager.getMainlc());
        choose("Music");
        assertSame(DisplayManager.getMusiclc(), current());
        key(-7);
        assertSame(DisplayManager.getMainlc(), current());
        // The third argument is the key's name. With the names UP and RIGHT, the codes -1 and -4
        // give those moves, while a null or SOFT2 name turns the same codes into soft keys.
        assertEquals(KeyManager.LEFT, KeyManager.getAction(-3, 0, "LEFT"));
        assertEquals(KeyManager.RIGHT, KeyManager.getAction(-4, 0, "RIGHT"));
        assertEquals(KeyManager.UP, KeyManager.getAction(-1, 0, "UP"));
        assertEquals(KeyManager.DOWN, KeyManager.getAction(-2, 0, "DOWN"));
        assertEquals(KeyManager.SELECT, KeyManager.getAction(-26, 0, "SELECT"));
        for (int code : new int[] {-1, -6, 105})
            assertEquals(KeyManager.LEFT_SOFT, KeyManager.getAction(code, 0, null));
        for (int code : new int[] {-4, -7, 106})
            assertEquals(KeyManager.RIGHT_SOFT, KeyManager.getAction(code, 0, "SOFT2"));
        // On this brand -5 is not select, so it comes back unchanged.
        assertEquals(-5, KeyManager.getAction(-5, 0, "SELECT"));
    }
}
