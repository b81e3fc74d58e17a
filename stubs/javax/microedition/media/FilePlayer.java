/*
 * Stand-in for the phone's media player (JSR-135), which MicroEmulator lacks. It knows MPEG audio
 * (frames read by JLayer), ADTS AAC and RIFF WAVE (read by javax.sound.sampled); the audio starts
 * at the first frame after an ID3v2 tag that leads the file. No sound reaches a speaker: a clock
 * runs for the audio's length, and the listeners get STARTED, STOPPED and END_OF_MEDIA in order,
 * on one event thread, as a phone's player sends them.
 */
package javax.microedition.media;

import java.io.ByteArrayInputStream;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.media.control.VolumeControl;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Header;

class FilePlayer implements Player, VolumeControl {

    private static final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "player events");
        thread.setDaemon(true);
        return thread;
    });

    private static final int[] ADTS_RATES = {
        96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };

    private final String contentType;
    private final long duration;
    private final Vector<PlayerListener> listeners = new Vector<>();
    private int state = UNREALIZED;
    private long mediaTime;
    private long startedAt;
    private ScheduledFuture<?> end;
    private int level = 100;
    private boolean muted;

    private FilePlayer(String contentType, long duration) {
        this.contentType = contentType;
        this.duration = duration;
    }

    static FilePlayer open(byte[] data) throws MediaException {
        if (data.length > 12 && startsWith(data, 0, "RIFF") && startsWith(data, 8, "WAVE"))
            return new FilePlayer("audio/x-wav", wavDuration(data));
        int start = 0;
        if (data.length >= 10 && startsWith(data, 0, "ID3"))
            start = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | data[9] & 0x7f);
        for (int i = start; i + 6 < data.length; i++) {
            if ((data[i] & 0xff) != 0xff || (data[i + 1] & 0xe0) != 0xe0)
                continue;
            if ((data[i + 1] & 0xf6) == 0xf0)
                return new FilePlayer("audio/x-aac", adtsDuration(data, i));
            long duration = mpegDuration(data, i);
            if (duration > 0)
                return new FilePlayer("audio/mpeg", duration);
            break;
        }
        throw new MediaException("Unknown content");
    }

    private static boolean startsWith(byte[] data, int at, String text) {
        for (int i = 0; i < text.length(); i++)
            if (data[at + i] != text.charAt(i))
                return false;
        return true;
    }

    private static long wavDuration(byte[] data) throws MediaException {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(data));
            return (long) (format.getFrameLength() * 1000000.0 / format.getFormat().getFrameRate());
        } catch (Exception e) {
            throw new MediaException(e.toString());
        }
    }

    private static long adtsDuration(byte[] data, int at) {
        int rate = ADTS_RATES[(data[at + 2] & 0x3c) >> 2];
        long frames = 0;
        while (at + 6 < data.length && (data[at] & 0xff) == 0xff && (data[at + 1] & 0xf6) == 0xf0) {
            int length = (data[at + 3] & 0x03) << 11 | (data[at + 4] & 0xff) << 3 | (data[at + 5] & 0xe0) >> 5;
            if (length < 7)
                break;
            frames++;
            at += length;
        }
        return frames * 1024 * 1000000 / rate;
    }

    private static long mpegDuration(byte[] data, int at) {
        Bitstream frames = new Bitstream(new ByteArrayInputStream(data, at, data.length - at));
        double ms = 0;
        try {
            for (Header header; (header = frames.readFrame()) != null; frames.closeFrame())
                ms += header.ms_per_frame();
        } catch (Exception e) {
            // a broken frame ends the audio
        }
        return (long) (ms * 1000);
    }

    private void send(final String event, final Object data) {
        final Object[] targets = listeners.toArray();
        events.execute(() -> {
            for (Object listener : targets)
                ((PlayerListener) listener).playerUpdate(this, event, data);
        });
    }

    private void checkOpen() {
        if (state == CLOSED)
            throw new IllegalStateException("Player is closed");
    }

    public synchronized void realize() {
        checkOpen();
        if (state == UNREALIZED)
            state = REALIZED;
    }

    public synchronized void prefetch() {
        realize();
        if (state == REALIZED)
            state = PREFETCHED;
    }

    public synchronized void start() {
        prefetch();
        if (state == STARTED)
            return;
        if (mediaTime >= duration)
            mediaTime = 0;
        state = STARTED;
        startedAt = System.nanoTime();
        end = events.schedule(this::endOfMedia, duration - mediaTime, TimeUnit.MICROSECONDS);
        send(PlayerListener.STARTED, Long.valueOf(mediaTime));
    }

    public synchronized void stop() {
        checkOpen();
        if (state != STARTED)
            return;
        end.cancel(false);
        mediaTime = getMediaTime();
        state = PREFETCHED;
        send(PlayerListener.STOPPED, Long.valueOf(mediaTime));
    }

    private synchronized void endOfMedia() {
        if (state != STARTED)
            return;
        mediaTime = duration;
        state = PREFETCHED;
        send(PlayerListener.END_OF_MEDIA, Long.valueOf(duration));
    }

    public synchronized void deallocate() {
        checkOpen();
        stop();
        if (state == PREFETCHED)
            state = REALIZED;
    }

    /**
     * A JSR-135 player sends its listeners a CLOSED event when it closes; this stub only sets the
     * CLOSED state and sends nothing.
     */
    public synchronized void close() {
        if (end != null)
            end.cancel(false);
        state = CLOSED;
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        throw new MediaException("Not supported");
    }

    public synchronized long getMediaTime() {
        if (state != STARTED)
            return mediaTime;
        return Math.min(duration, mediaTime + (System.nanoTime() - startedAt) / 1000);
    }

    public synchronized int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The loop count is ignored in this stub, so each start plays the media once, where a JSR-135
     * player would play it count times.
     */
    public void setLoopCount(int count) {
    }

    /**
     * A JSR-135 player throws IllegalStateException once it is closed; this stub adds the listener
     * anyway.
     */
    public void addPlayerListener(PlayerListener listener) {
        listeners.addElement(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    /**
     * This stub checks no state, unlike JSR-135, which throws IllegalStateException for an
     * UNREALIZED or CLOSED player.
     */
    public Control getControl(String type) {
        return type.endsWith("VolumeControl") ? this : null;
    }

    /**
     * Mute and level are only stored here: no sound is played, and listeners get no VOLUME_CHANGED
     * event, which JSR-135 would send.
     */
    public void setMute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public int setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        return this.level;
    }

    public int getLevel() {
        return level;
    }
}
