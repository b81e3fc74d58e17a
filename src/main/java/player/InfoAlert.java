/*
 * Shows the given text as an untitled, imageless informational alert.
 */
package player;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Shows a text.
 */
public class InfoAlert extends Alert {

    public InfoAlert(String text) {
        super(null, text, null, AlertType.INFO);
    }
}
