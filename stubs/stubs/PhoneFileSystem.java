/*
 * Stand-in for the phone's file connections, named to MicroEmulator with --impl. It registers
 * MicroEmulator's JSR-75 file system and hands every file:// connection on to it, as a connection
 * that is the JSR-75 FileConnection and, where the MIDlet sees the Siemens API, the Siemens one
 * (com.siemens.mp.io.file). Its openOutputStream(offset) overwrites the file from that offset,
 * as JSR-75 says; MicroEmulator's cuts the file off there.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;

import javax.microedition.io.file.FileConnection;

import org.microemu.MIDletBridge;
import org.microemu.cldc.file.FileSystem;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

public class PhoneFileSystem extends FileSystem implements InvocationHandler {

    private final Object target;

    public PhoneFileSystem() {
        this(null);
    }

    private PhoneFileSystem(Object target) {
        this.target = target;
    }

    @Override
    public void registerImplementation(Map parameters) {
        super.registerImplementation(parameters);
        ImplFactory.registerGCF("file", wrap(ImplFactory.getCGFImplementation("file:///"),
            PhoneFileSystem.class.getClassLoader(), ConnectorDelegate.class));
    }

    private static Object wrap(Object target, ClassLoader loader, Class<?>... types) {
        return Proxy.newProxyInstance(loader, types, new PhoneFileSystem(target));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (target instanceof FileConnection && method.getName().equals("openOutputStream") && args != null)
            return new Overwrite((FileConnection) target, ((Long) args[0]).intValue());
        Object result;
        try {
            result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (result instanceof FileConnection) {
            // The Siemens type as the MIDlet sees it: a MIDlet from a JAD has a copy of its own,
            // and none unless its class loader delegates to the class path.
            ClassLoader midlet = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
            try {
                return wrap(result, midlet, FileConnection.class,
                    Class.forName("com.siemens.mp.io.file.FileConnection", false, midlet));
            } catch (ClassNotFoundException e) {
                return wrap(result, PhoneFileSystem.class.getClassLoader(), FileConnection.class);
            }
        }
        return result;
    }

    /** Collects what is written, and on close writes it over the file's bytes from the offset. */
    private static class Overwrite extends ByteArrayOutputStream {
        private final FileConnection file;
        private final int offset;

        Overwrite(FileConnection file, int offset) {
            this.file = file;
            this.offset = offset;
        }

        @Override
        public void close() throws IOException {
            ByteArrayOutputStream old = new ByteArrayOutputStream();
            try (InputStream in = file.openInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    old.write(buffer, 0, n);
            }
            byte[] data = Arrays.copyOf(old.toByteArray(), Math.max(old.size(), offset + count));
            System.arraycopy(buf, 0, data, offset, count);
            try (OutputStream out = file.openOutputStream(0)) {
                out.write(data);
            }
        }
    }
}
