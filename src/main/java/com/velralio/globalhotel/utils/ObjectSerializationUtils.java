package com.velralio.globalhotel.utils;

import android.content.Context;

import java.io.File;

/**
 * Serializable objects kept in files of the app's private folder.
 */
public class ObjectSerializationUtils {

    public static boolean saveObject(Context context, Object object, String fileName) {
        return GlobalHotelRestructUtil.saveObject(file(context, fileName).getPath(), object);
    }

    /**
     * The object saved under the name, or null.
     */
    public static Object getObject(Context context, String fileName) {
        return GlobalHotelRestructUtil.restoreObject(file(context, fileName).getPath());
    }

    public static boolean delete(Context context, String fileName) {
        return file(context, fileName).delete();
    }

    private static File file(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }
}
