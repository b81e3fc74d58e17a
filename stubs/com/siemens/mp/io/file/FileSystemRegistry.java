/*
 * Stand-in for the Siemens file API's FileSystemRegistry, which MicroEmulator lacks: it hands on
 * to the phone's JSR-75 FileSystemRegistry.
 */
package com.siemens.mp.io.file;

import java.util.Enumeration;

public class FileSystemRegistry {
    public static Enumeration listRoots() {
        return javax.microedition.io.file.FileSystemRegistry.listRoots();
    }
}
