/*
 * Holds a shared synchronized list of selected image names and a decode helper that downsamples an
 * image until both sides fit within 200 pixels.
 */
package com.velralio.globalhotel.utils.photoAlbum;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoAlbum {
	/**
	 * 选择的图片的name集合
	 */
	public static List<String> mCheckedUrlList = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * 按比例缩小图片
	 * 
	 * @param path
	 *            图片路径
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Finds the smallest shift i with both sides at most 200, e.g. 1000x600 needs i=3
		// (125x75), giving inSampleSize 8.
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= 200) && (options.outHeight >> i <= 200)) {
				break;
			}
			i++;
		}
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
	
	public static void clearData() {
	}
}
