/*
 * Checks how MP3 and AAC seeking turn a time into a byte offset, and how MP3 play-at-time rewrites
 * the file and then restores it, all on generated silent frames.
 */
package player.scrollable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import player.database.DatabaseItem;
import player.ui.Audio;
import player.ui.Phone;

public class ScrollableTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    private static DatabaseItem item(String name, byte[] data) throws Exception {
        Phone.write(name, data);
        DatabaseItem item = new DatabaseItem();
        item.fileName = name;
        return item;
    }

    @Test
    public void mp3BitrateFromTheFrameHeaderGivesNextPos() throws Exception {
        byte[] data = Audio.mp3(4);
        MP3Scrollable at128 = new MP3Scrollable(item("root1:/a.mp3", data));
        // 128 kbit/s is 16000 bytes a second, so 1000 ms gives 16000 and 1 ms gives 16.
        assertEquals(16000, at128.nextPos(1000));
        assertEquals(16, at128.nextPos(1));
        assertEquals(0, at128.nextPos(0));
        // 0x50 sets bitrate index 5, which is 64 kbit/s. A 30-byte block headed ID3 with 20 in its
        // size byte is put first, so the expected offset is 20 plus 8000 bytes for one second.
        data[2] = 0x50;
        byte[] tagged = new byte[30 + data.length];
        tagged[0] = 'I';
        tagged[1] = 'D';
        tagged[2] = '3';
        tagged[9] = 20;
        System.arraycopy(data, 0, tagged, 30, data.length);
        assertEquals(20 + 8000, new MP3Scrollable(item("root1:/b.mp3", tagged)).nextPos(1000));
    }

    @Test
    public void playAtTimeWritesAnId3v2HeaderAndBackRestoresTheFile() throws Exception {
        byte[] data = Audio.mp3(40);
        MP3Scrollable scroll = new MP3Scrollable(item("root1:/c.mp3", data));
        File file = new File(Phone.storage, "root1:/c.mp3");
        scroll.playAtTime(1000);
        byte[] written = Files.readAllBytes(file.toPath());
        // The synchsafe size bytes 0, 0, 0x7d, 0 give 0x7d times 128, or 16000 bytes. That is one
        // second at 128 kbit/s, and the file length stays unchanged.
        assertArrayEquals(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0x7d, 0}, java.util.Arrays.copyOf(written, 10));
        assertEquals(data.length, written.length);
        scroll.back();
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aacNextPosFindsTheFrameAtTheShareOfTheLength() throws Exception {
        byte[] data = Audio.aac(100);
        AACScrollable scroll = new AACScrollable(item("root1:/d.aac", data));
        scroll.setDuration(4000000);
        // With a duration of 4000000, 1000 is a quarter of the 100 frames, so frame 25. 1990 falls
        // just before frame 50 and lands on it.
        assertEquals(25 * 371, scroll.nextPos(1000));
        assertEquals(50 * 371, scroll.nextPos(1990));
        assertEquals(0, scroll.nextPos(0));
    }
}
