package com.selvabex.final_tag;

import java.io.File;

/**
 * Small helpers on local file paths.
 */
public class FileTools {

    /**
     * The last part of the path: "/sdcard/DCIM/a.jpg" gives "a.jpg".
     */
    public static String getFileName(String path) {
        if (path == null) return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
