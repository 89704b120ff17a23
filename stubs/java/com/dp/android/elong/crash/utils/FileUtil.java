package com.dp.android.elong.crash.utils;

import java.io.File;

/**
 * Stand-in for the host app's file helper.
 */
public class FileUtil {

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
