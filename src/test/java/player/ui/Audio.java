package player.ui;

import java.io.ByteArrayOutputStream;

/** Short audio files for the tests: silent frames, as a phone's player reads them. */
public class Audio {
    /** MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz: 417 bytes, 26.1 ms each. */
    public static byte[] mp3(int frames) {
        byte[] data = new byte[frames * 417];
        for (int i = 0; i < data.length; i += 417) {
            data[i] = (byte) 0xFF;
            data[i + 1] = (byte) 0xFB;
            data[i + 2] = (byte) 0x90;
            data[i + 3] = (byte) 0x64;
        }
        return data;
    }

    /** The frames with an ID3v1 tag after them; text is one byte per char (Windows-1251). */
    public static byte[] mp3(int frames, String title, String artist, String album, String year,
            String comment, int genre) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(mp3(frames), 0, frames * 417);
        byte[] tag = new byte[128];
        put(tag, 0, "TAG", 3);
        put(tag, 3, title, 30);
        put(tag, 33, artist, 30);
        put(tag, 63, album, 30);
        put(tag, 93, year, 4);
        put(tag, 97, comment, 30);
        tag[127] = (byte) genre;
        out.write(tag, 0, 128);
        return out.toByteArray();
    }

    private static void put(byte[] tag, int at, String text, int length) {
        for (int i = 0; i < text.length() && i < length; i++)
            tag[at + i] = (byte) text.charAt(i);
    }

    /** ADTS AAC frames (0xFF 0xF9), 44.1 kHz, 1024 samples: 371 bytes, 23.2 ms each. */
    public static byte[] aac(int frames) {
        int length = 371;
        byte[] data = new byte[frames * length];
        for (int i = 0; i < data.length; i += length) {
            data[i] = (byte) 0xFF;
            data[i + 1] = (byte) 0xF9;
            data[i + 2] = (byte) 0x50;
            data[i + 3] = (byte) (0x80 | length >> 11);
            data[i + 4] = (byte) (length >> 3);
            data[i + 5] = (byte) ((length & 7) << 5 | 0x1F);
            data[i + 6] = (byte) 0xFC;
        }
        return data;
    }

    /** RIFF WAVE, 8 kHz 8-bit mono PCM of silence. */
    public static byte[] wav(int millis) {
        int size = millis * 8;
        byte[] data = new byte[44 + size];
        put(data, 0, "RIFF", 4);
        int32(data, 4, 36 + size);
        put(data, 8, "WAVEfmt ", 8);
        int32(data, 16, 16);
        data[20] = 1;
        data[22] = 1;
        int32(data, 24, 8000);
        int32(data, 28, 8000);
        data[32] = 1;
        data[34] = 8;
        put(data, 36, "data", 4);
        int32(data, 40, size);
        for (int i = 44; i < data.length; i++)
            data[i] = (byte) 0x80;
        return data;
    }

    private static void int32(byte[] data, int at, int value) {
        for (int i = 0; i < 4; i++)
            data[at + i] = (byte) (value >> (8 * i));
    }
}
