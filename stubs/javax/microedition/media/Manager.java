/*
 * Stand-in for the phone's media API (JSR-135) Manager: MicroEmulator's createPlayer(String)
 * returns null. This one reads the file through javax.microedition.io.Connector, so it sees the
 * same phone storage as the MIDlet, and hands its bytes to FilePlayer. Taken ahead of
 * MicroEmulator's from the stubs jar.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        InputConnection connection = (InputConnection) Connector.open(locator, Connector.READ);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = connection.openInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                data.write(buffer, 0, n);
        } finally {
            connection.close();
        }
        return FilePlayer.open(data.toByteArray());
    }
}
