/*
 * Stand-in for the phone's media API (JSR-135) PlayerListener: MicroEmulator's lacks
 * STOPPED_AT_TIME. Taken ahead of MicroEmulator's from the stubs jar.
 */
package javax.microedition.media;

public interface PlayerListener {
    String STARTED = "started";
    String STOPPED = "stopped";
    String STOPPED_AT_TIME = "stoppedAtTime";
    String END_OF_MEDIA = "endOfMedia";

    void playerUpdate(Player player, String event, Object eventData);
}
