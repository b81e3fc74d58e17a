/*
 * Checks the music database: files and playlists are written before the phone starts, then the
 * tests scan, browse Albums, Artists, All and Playlists, play a playlist, rescan after a change
 * and reload the saved database. The tests run in name order, a_ to f_, and each builds on the
 * storage and base the earlier ones left, so renaming or reordering them changes what they see.
 */
package player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static player.ui.Phone.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import player.DisplayManager;
import player.PlayManager;
import player.TangoPlayer;
import player.database.DatabaseManager;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateBaseTest {
    private static final File db = new File(storage, "root1:/misc/shadowplayer.db");

    @BeforeClass
    public static void startPhone() throws Exception {
        write("0:/Sounds/song.wav", Audio.wav(100));
        Thread.sleep(20);
        // Lines end in CRLF, one line starts with #, and the last entry is a root1: path with
        // backslashes; d_ expects this playlist to list song, a.
        write("0:/Sounds/mix.m3u", "#EXTM3U\r\nsong.wav\r\n#a comment\r\nroot1:\\Music\\Rock\\a.mp3".getBytes());
        write("root1:/Music/Rock/a.mp3", Audio.mp3(2, "Song A", "Band", "Album X", "1990", "c", 1));
        write("root1:/Music/Rock/b.mp3", Audio.mp3(2, "Song B", "BAND", "Album X", "1991", "c", 1));
        write("root1:/Music/01_Some_Artist-Some_Title.mp3", Audio.mp3(2));
        write("0:/Other/deep/track.wav", Audio.wav(100));
        write("0:/Other/clip.aac", Audio.aac(2));
        write("0:/Other/list.m3u", "deep/track.wav\n".getBytes());
        write("0:/Other/empty.m3u", new byte[0]);
        start();
    }

    private static List<String> open(String item) throws Exception {
        TangoPlayer.setDisplayable(DisplayManager.getMusiclc());
        choose(item);
        return texts();
    }

    private static HashSet<String> set(String... texts) {
        return new HashSet<>(Arrays.asList(texts));
    }

    @Test
    public void a_playlistsOfSoundsAtStart() throws Exception {
        // Before any scan only mix from 0:/Sounds is listed; list and empty in 0:/Other appear
        // once b_ has scanned.
        assertEquals(Arrays.asList("mix"), open("Playlists"));
    }

    @Test
    public void b_scanFillsAndSavesTheDatabase() throws Exception {
        assertEquals(Arrays.asList(), open("Artists"));
        updateBase();
        // Titles come from tags where they are set, else from the file name:
        // 01_Some_Artist-Some_Title.mp3 gives Some Title, and song.wav, track.wav and clip.aac
        // give their names without the extension.
        assertEquals(set("Song A", "Song B", "Some Title", "song", "track", "clip"), new HashSet<>(open("All")));
        String saved = new String(Files.readAllBytes(db.toPath()), "UTF-8");
        assertTrue(saved.startsWith(DatabaseManager.DB_HEADER));
        // Records hold NUL-separated fields: path, MIME type, title and artist, and for a.mp3 the
        // album and further tag values after them.
        assertTrue(saved.contains("root1:/Music/01_Some_Artist-Some_Title.mp3\0audio/mpeg\0Some Title\0Some Artist\0"));
        assertTrue(saved.contains("0:/Other/clip.aac\0audio/x-aac\0"));
        assertTrue(saved.contains("0:/Other/deep/track.wav\0audio/x-wav\0"));
        assertTrue(saved.contains("root1:/Music/Rock/a.mp3\0audio/mpeg\0Song A\0Band\0Album X\0" + "1\0" + "1990\0c\0"));
    }

    @Test
    public void c_albumsAndArtistsOpenTheirSongs() throws Exception {
        assertEquals(Arrays.asList("Album X"), open("Albums"));
        key(SELECT);
        // SELECT on an album shows the getArtists() screen with that album's songs, and RIGHT_SOFT
        // goes back to getSongs(), which lists the albums.
        assertSame(DisplayManager.getArtists(), current());
        assertEquals(set("Song A", "Song B"), new HashSet<>(texts()));
        key(RIGHT_SOFT);
        assertSame(DisplayManager.getSongs(), current());
        assertEquals(Arrays.asList("Album X"), texts());
        // b.mp3 was tagged BAND, yet only Band is listed, so the two spellings make one artist.
        assertEquals(set("Band", "Some Artist"), new HashSet<>(open("Artists")));
        choose("Some Artist");
        assertEquals(Arrays.asList("Some Title"), texts());
    }

    @Test
    public void d_playlistsOpenAndPlay() throws Exception {
        assertEquals(set("mix", "list", "empty"), new HashSet<>(open("Playlists")));
        ((ListCanvas) current()).setCursorPos(texts().indexOf("empty"));
        key(LEFT_SOFT);
        assertEquals(PlayManager.PSTATE_STOP, PlayManager.getPlayerState());
        choose("mix");
        assertSame(DisplayManager.getPlaylistlc(), current());
        // The # line is skipped, and the backslash path resolves to a.mp3, which is shown by its
        // title.
        assertEquals(Arrays.asList("song", "a"), texts());
        key(RIGHT_SOFT);
        assertSame(DisplayManager.getPlaylistslc(), current());
        ((ListCanvas) current()).setCursorPos(texts().indexOf("mix"));
        key(LEFT_SOFT);
        waitFor(() -> PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY);
        // The relative entry song.wav plays as 0:/Sounds/song.wav, resolved against the playlist's
        // own folder.
        assertEquals("0:/Sounds/song.wav", playing());
        PlayManager.stop();
    }

    @Test
    public void e_secondScanDropsGoneFilesAndRebuildsTheGroups() throws Exception {
        new File(storage, "root1:/Music/Rock/b.mp3").delete();
        write("root1:/Music/c.mp3", Audio.mp3(2, "Song C", "New Band", "Album Y", "", "", 0));
        // The rescan must drop the record of the deleted b.mp3 and add c.mp3, whose year and one
        // tag are empty.
        updateBase();
        assertFalse(open("All").contains("Song B"));
        assertTrue(texts().contains("Song C"));
        assertEquals(set("Band", "New Band", "Some Artist"), new HashSet<>(open("Artists")));
        assertEquals(set("Album X", "Album Y"), new HashSet<>(open("Albums")));
        String saved = new String(Files.readAllBytes(db.toPath()), "UTF-8");
        assertFalse(saved.contains("b.mp3"));
        assertTrue(saved.contains("root1:/Music/c.mp3"));
    }

    @Test
    public void f_afterARestartTheListsComeFromTheSavedDatabase() throws Exception {
        List<String> all = open("All");
        // A fresh DatabaseManager loading the saved file must give the same lists as the scan
        // built.
        new DatabaseManager().loadBase();
        assertEquals(new HashSet<>(all), new HashSet<>(open("All")));
        assertEquals(set("Band", "New Band", "Some Artist"), new HashSet<>(open("Artists")));
    }
}
