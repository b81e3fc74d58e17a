package player.scrollable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import player.InfoAlert;
import player.TangoPlayer;
import player.database.DatabaseItem;

/**
 * Класс для отматывания mp3 файлов
 * если ID3 тэг расположен в начале фала
 */

public class MP3Scrollable extends ScrollableMusic {
    private int bytesAtSecond = 0;
    // size of the ID3 tag at the start of the file, 0 without one
    private int tagSize = 0;
    private byte[] oldData = null;

    // Конструктор принимает экземпляр класса DatabaseItem
    // на основе его проверяет первые 4096 байт на наличие ID3 тега
    // если тэг существует и находится в начале файла, то считывается его длина
    // и от туда начинаем отсчитывать кблоки
    // далее вычисляется кол-во байт в секунду из заголовка одного из блоков
    public MP3Scrollable(DatabaseItem item) throws IOException {
        super(item);
        
        byte[] tagBuff = new byte[4096];

        InputStream is = playFile.getInputStream(0);
        is.read(tagBuff, 0, tagBuff.length);

        // When the file starts with an ID3 tag, the frame search begins after the tag instead of
        // at byte 0.
        if(tagBuff[0] == 'I' && tagBuff[1] == 'D' && tagBuff[2] == '3') {
            // есть ID3 тег в начале файла
            // считываем размер
            tagSize = (tagBuff[6] << 21) | (tagBuff[7] << 14) | (tagBuff[8] << 7) | (tagBuff[9]);

            is.close();
            is = playFile.getInputStream(tagSize);
            is.read(tagBuff, 0, tagBuff.length);
        }

        int realBitRate = 0;
        int framePos = 0;
        // Ищем блок
        while(framePos < 3500) {
            // A frame starts with 0xFF followed by a byte whose top three bits are set.
            if(((tagBuff[framePos] & 0xff) == 0xff) && ((tagBuff[framePos + 1] & 0xe0) == 0xe0)) {
                // The index is three header bits times 16 plus the 4-bit bitrate field, in the
                // range 0 to 127, which matches the 128 table entries. For example, bytes 0xFB
                // 0x90 give 5 * 16 + 9 = 89.
                int bitRate = ((tagBuff[framePos + 1] & 0x0e) << 3) |
                              ((tagBuff[framePos + 2] & 0xf0) >> 4);

                realBitRate = MP3BitRateTable[bitRate];
                // The table holds kbit/s. For example, 128 becomes 128000 / 8 = 16000 bytes per
                // second.
                if(realBitRate != 0) bytesAtSecond = (realBitRate * 1000) / 8;
                break;
            }
            framePos++;
        }
        is.close();

        // Without a known bitrate, nextPos always returns 0, so seeking does nothing for this
        // file.
        if(bytesAtSecond == 0) TangoPlayer.getDisplay().setCurrent(
                new InfoAlert(" " + bytesAtSecond));
    }

    // заменяет в начале файла данные
    // на новый ID3 тэг с
    // размером пропорциональным необходимому смещению
    public void playAtTime(int nowMcsec) throws IOException {
        int pos = nextPos(nowMcsec);
        if(pos != 0) {
            InputStream is = playFile.getInputStream(0);
            oldData = new byte[10];
            is.read(oldData, 0, oldData.length);
            is.close();

            byte[] newTag = new byte[10];

            newTag[0] = 'I';
            newTag[1] = 'D';
            newTag[2] = '3';

            newTag[3] = 0x03;
            newTag[4] = 0x00;
            newTag[5] = 0x00;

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

    // вернуть размер ID3 тега обратно
    public void back() throws IOException {
        // This writes back the 10 bytes saved by playAtTime, so it must come after a call that
        // used a nonzero pos.
        OutputStream os = playFile.getOutputStream(0);
        if(os == null)
            TangoPlayer.getDisplay().setCurrent(new InfoAlert("2 os - null"));
        
        os.write(oldData, 0, oldData.length);
        os.flush();
        os.close();
    }

    // подсчитать новое значение pos
    public int nextPos(int nowMcsec) {
        if(nowMcsec <= 0) return 0;
        if(bytesAtSecond == 0) return 0;

        // The long cast keeps the product from overflowing. For example, 200000 * 16000 =
        // 3200000000 is larger than an int can hold, and dividing by 1000 gives 3200000.
        int pos = (int) (((long) nowMcsec * bytesAtSecond) / 1000);
        // Any seek moves at least 16 bytes. The audio starts after the file's own tag.
        if(pos < 16) pos = 16;

        return tagSize + pos;
    }

    // Таблица bite rate используется в конструкторе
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
