package com.privavio.unity.wifi.jjdrone.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the app.
 */
public class UIUtils {

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /** Appends length bytes of data from offset to the file at path, creating it if needed. */
    public static void write(String path, byte[] data, int offset, int length) {
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(data, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
