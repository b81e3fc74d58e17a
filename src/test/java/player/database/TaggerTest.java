package player.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import player.resources.ResourceManager;
import player.ui.Audio;
import player.ui.Phone;

public class TaggerTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void readsAnId3v1Tag() throws Exception {
        // "Кино" and "Звезда" in Windows-1251, one byte per char
        Phone.write("root1:/tagged.mp3", Audio.mp3(2, "\u00C7\u00E2\u00E5\u00E7\u00E4\u00E0", "  \u00CA\u00E8\u00ED\u00EE",
            "Album\u0000junk", "1989", "", 17));
        DatabaseItem item = new DatabaseItem();
        item.title = "tagged";
        Tagger.readTagV1("root1:/tagged.mp3", item);
        assertTrue(item.isTagged);
        assertEquals("Звезда", item.title);
        assertEquals("Кино", item.artist);
        assertEquals("Album", item.album);
        assertEquals("1989", item.year);
        assertEquals("", item.comment);
        assertEquals("17", item.genre);
    }

    @Test
    public void leavesAnUntaggedItemAsItIs() throws Exception {
        Phone.write("root1:/plain.mp3", Audio.mp3(2));
        DatabaseItem item = new DatabaseItem();
        item.title = "01_Artist-Title";
        Tagger.readTagV1("root1:/plain.mp3", item);
        assertFalse(item.isTagged);
        assertEquals("01_Artist-Title", item.title);
        assertEquals("", item.artist);
    }

    @Test
    public void windows2UTFTurnsWindows1251IntoUnicode() {
        assertEquals("АЯаяЁё Tango-1", ResourceManager.windows2UTF("\u00C0\u00DF\u00E0\u00FF\u00A8\u00B8 Tango-1"));
    }
}
