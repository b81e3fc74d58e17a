/*
 * Stand-in for the Siemens file API's FileConnection, which MicroEmulator lacks: the members
 * SiemensFile calls. stubs.PhoneFileSystem gives file:// connections that are this type.
 */
package com.siemens.mp.io.file;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.StreamConnection;

public interface FileConnection extends StreamConnection {
    boolean exists();

    void create() throws IOException;

    void delete() throws IOException;

    Enumeration list() throws IOException;

    void rename(String newName) throws IOException;

    long fileSize() throws IOException;

    long lastModified();

    OutputStream openOutputStream(long byteOffset) throws IOException;
}
