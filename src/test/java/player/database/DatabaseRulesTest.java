package player.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import player.files.PhoneFile;
import player.ui.Phone;

public class DatabaseRulesTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void recordFormatReadsBackAndWritesTheSameBytes() throws Exception {
        String record = "DB VER 3"
            + "\u0002\u0001###\u0002\u0001root1:/a.mp3\0audio/mpeg\0Звезда\0Кино\0Album\0" + "17\0" + "1989\0note\0"
            + "\u0002\u0001###\u0002\u0001root1:/b.wav\0audio/x-wav\0b\0\0\0\0\0-\0";
        byte[] bytes = record.getBytes("UTF-8");
        Phone.write("root1:/misc/shadowplayer.db", bytes);
        DatabaseManager db = new DatabaseManager();
        db.loadBase();
        DatabaseItem[] all = db.getDatabaseItem(DatabaseManager.ALL_SONGS);
        assertEquals(2, all.length);
        assertEquals("root1:/a.mp3", all[0].fileName);
        assertEquals("audio/mpeg", all[0].contentType);
        assertEquals("Звезда", all[0].title);
        assertEquals("Кино", all[0].artist);
        assertEquals("Album", all[0].album);
        assertEquals("17", all[0].genre);
        assertEquals("1989", all[0].year);
        assertEquals("note", all[0].comment);
        assertEquals("", all[1].artist);
        assertEquals("-", all[1].comment);
        new File(Phone.storage, "root1:/misc/shadowplayer.db").delete();
        db.saveBase();
        assertArrayEquals(bytes, Files.readAllBytes(new File(Phone.storage, "root1:/misc/shadowplayer.db").toPath()));
    }

    @Test
    public void aPathThatCannotBeOpenedIsNoFile() {
        PhoneFile file = new PhoneFile("");
        assertFalse(file.exists());
        assertEquals(0, file.lastModified());
    }

    @Test
    public void cutTagCutsAtTheFirstNulAndTrims() {
        DatabaseManager db = DatabaseManager.getDbManager();
        assertEquals("Name", db.cutTag("  Name\0junk"));
        assertEquals("", db.cutTag("\0Name"));
        assertEquals("A B", db.cutTag("A B   "));
        assertEquals("Name", db.cutTag("Name"));
    }

    @Test
    public void advancedParceTakesArtistAndTitleFromTheFileName() {
        DatabaseManager db = DatabaseManager.getDbManager();
        DatabaseItem item = new DatabaseItem();
        item.title = "01_Some_Artist-Some_Title";
        db.advancedParce(item);
        assertEquals("Some Artist", item.artist);
        assertEquals("Some Title", item.title);
        item.title = "Artist-Title-Live";
        db.advancedParce(item);
        assertEquals("Title", item.title);
        item.title = "No dash";
        item.artist = "";
        db.advancedParce(item);
        assertEquals("No dash", item.title);
        assertEquals("", item.artist);
        item.title = "Tagged-Title";
        item.isTagged = true;
        db.advancedParce(item);
        assertEquals("Tagged-Title", item.title);
    }

    @Test
    public void playlistLinesAndPaths() throws Exception {
        Phone.write("0:/Lists/My list.m3u", ("#EXTM3U\r\n#EXTINF:1,x\r\none.mp3\r\n\r\nsub\\two.mp3\n"
            + "root1:\\Music\\three.mp3\n0:/four.mp3").getBytes("UTF-8"));
        PlayList list = PlayList.makePlayList("0:/Lists/My list.m3u");
        assertEquals("My list", list.title);
        assertEquals("0:/Lists/", list.path);
        assertArrayEquals(new String[] {"0:/Lists/one.mp3", "0:/Lists/sub/two.mp3", "root1:/Music/three.mp3",
            "0:/four.mp3"}, list.items);
    }
}
