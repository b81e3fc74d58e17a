/*
 * Stand-in for the phone's media API (JSR-135) MetaDataControl, which MicroEmulator lacks: a
 * declaration of the member the MIDlet calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface MetaDataControl extends Control {
    String getKeyValue(String key);
}
