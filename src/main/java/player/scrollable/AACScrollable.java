/*
 * Seeks within an AAC file by rewriting the file's own first ten bytes. `playAtTime` estimates a
 * byte offset for the requested time and saves the original ten bytes in `oldData`. It then writes
 * an ID3v2.3-style header whose size field equals that offset, so the header claims everything
 * before the offset as tag data. `back` writes the saved bytes back. `back` relies on a prior
 * `playAtTime` that found a nonzero offset, because only that call fills `oldData`.
 */
package player.scrollable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import player.InfoAlert;
import player.TangoPlayer;
import player.database.DatabaseItem;

/**
 * Отмотчик для aac
 */
public class AACScrollable extends ScrollableMusic {
    private int bytesAtSecond = 0;
    /**
     * Holds the file's original first ten bytes. It stays null until `playAtTime` runs with a
     * nonzero offset.
     */
    private byte[] oldData = null;

    // Создаем отмотчик для конкретного файла
    public AACScrollable(DatabaseItem item){
        super(item);
        bytesAtSecond = 6000;
    }

    // переход к mcsec
    public void playAtTime(int nowMcsec) throws IOException {
        // An offset of 0 means no seek: the time was not positive or the search failed. The file
        // and `oldData` are then left unchanged.
        int pos = nextPos(nowMcsec);

        if(pos != 0) {
            // Save the current header bytes before overwriting them, so `back` can restore them.
            InputStream is = playFile.getInputStream(0);
            oldData = new byte[10];
            is.read(oldData, 0, oldData.length);
            is.close();

            byte[] newTag = new byte[10];

            // Layout: "ID3", then major version 3, revision 0, and no flags.
            newTag[0] = 'I';
            newTag[1] = 'D';
            newTag[2] = '3';

            newTag[3] = 0x03;
            newTag[4] = 0x00;
            newTag[5] = 0x00;

            // The size is stored as a syncsafe integer, four bytes of seven bits each, so offsets
            // above 2^28-1 lose their high bits. Example: `pos` 100000 gives 0, 6, 13, 32, since
            // 6·16384 + 13·128 + 32 = 100000.
            newTag[6] = (byte) ((pos >> 21) & 0x7f);
            newTag[7] = (byte) ((pos >> 14) & 0x7f);
            newTag[8] = (byte) ((pos >> 7) & 0x7f);
            newTag[9] = (byte) (pos & 0x7f);
            
            OutputStream os = playFile.getOutputStream(0);
            os.write(newTag, 0, newTag.length);
            os.flush();
            os.close();
        }
    }

    // обратно в начало
    public void back() throws IOException {

        OutputStream os = playFile.getOutputStream(0);
        if(os == null)
            TangoPlayer.getDisplay().setCurrent(new InfoAlert("2 os - null"));

        // Writes the saved ten bytes back at the start of the file, undoing the fake header.
        os.write(oldData, 0, oldData.length);
        os.flush();
        os.close();
    }

    // вычисляет pos, на который нужно перейти
    public int nextPos(int nowMcsec) {
        if(nowMcsec <= 0) return 0;

        try {
            // Worked example: `duration` 200000 gives `seconds` 200. `nowMcsec` 50 gives `ratio`
            // 0.25, and for a 4,000,000-byte file `offset` becomes 1,000,000.
            int seconds = (int) (duration / 1000);
            double ratio = (double)nowMcsec / seconds;

            int offset = (int)(ratio * playFile.size());

            // Reads 4096 bytes from the estimate so that the seek can land on a frame boundary
            // near it.
            InputStream is = playFile.getInputStream(offset);
            byte[] parceData = new byte[4096];

            is.read(parceData, 0, parceData.length);
            is.close();

            int framePos = 0;

            // ищем синхрослово 0xFF 0xF9
            while(framePos < parceData.length) {
                // 0xFF 0xF9 is the start of an ADTS frame. If no match is found, reading at
                // framePos + 1 goes past the buffer end, and the catch returns 0.
                if((parceData[framePos] & 0xff) == 0xff &&
                   (parceData[framePos + 1] & 0xff) == 0xf9) {
                    break;
                }
                framePos++;
            }

            // Returns the absolute offset of the first sync word at or after the estimate. For
            // example, a match at `framePos` 37 gives 1000037.
            return offset + framePos;
        } catch (Exception e) {
            // Any failure, including a buffer with no sync word, yields 0, which `playAtTime`
            // treats as "do not seek".
            return 0;
        }
    }

    // таблица bit rate
    public final static int MP3BitRateTable[] = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96,
        112, 128, 144, 160, 0, 0, 8, 16, 24, 32, 40,
        48, 56, 64, 80, 96, 112, 128, 144, 160, 0, 0,
        32, 48, 56, 64, 80, 96, 112, 128, 144, 160,
        176, 192, 224, 256, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32, 40, 48, 56,
        64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0,
        0, 32, 48, 56, 64, 80, 96, 112, 128, 160,
        192, 224, 256, 320, 384, 0, 0, 32, 64, 96,
        128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448, 0
    };
}
