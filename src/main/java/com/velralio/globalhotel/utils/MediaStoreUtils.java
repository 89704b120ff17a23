/*
 * Saves a Bitmap into the system image store with an empty title and description, then looks up
 * its file path. It returns null if the insert fails.
 */
package com.velralio.globalhotel.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStoreUtils {
	/**
	 * 插入一张图片，返回real path
	 */
	public static String InsertImage(ContentResolver cr, Bitmap bitmap) {
		String sUri = MediaStore.Images.Media.insertImage(cr, bitmap, "", "");
		if (sUri == null) {
			return null;
		}
		Uri uuUri = Uri.parse(sUri);
		String path = getRealPathFromURI(cr, uuUri);
		return path;
    }

	/**
	 * Reads the DATA column of the first row. Any failure, such as an empty cursor, returns null,
	 * and the cursor is closed in every case.
	 */
	private static String getRealPathFromURI(ContentResolver cr, Uri contentUri) {
		Cursor cursor = null;
		String locationPath = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = cr.query(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			locationPath = cursor.getString(column_index);
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return locationPath;
	}
}
