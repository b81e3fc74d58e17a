/*
 * Shows an exception as an untitled error alert whose text is its toString().
 */
package player;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Shows an exception.
 */
public class ExceptionAlert extends Alert {

    public ExceptionAlert(Exception e) {
        super(null, e.toString(), null, AlertType.ERROR);
    }
}
