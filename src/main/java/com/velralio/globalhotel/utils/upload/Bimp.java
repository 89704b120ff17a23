/*
 * Shared static state for picked images (bitmap lists, path lists, per-image upload flags, file
 * ids and two counters) that any caller can read or change, plus a helper that decodes an image
 * file shrunk so neither side exceeds about 200 pixels; the two clear methods reset different
 * subsets of that state.
 */
package com.velralio.globalhotel.utils.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
	public static int max = 0;

	public static boolean act_bool = true;

	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	public static List<Bitmap> cbmp = new ArrayList<Bitmap>();

	public static List<String> drr = new ArrayList<String>();

	public static List<String> cdrr = new ArrayList<String>();

	public static List<Boolean> isAlreadyUpload = new ArrayList<Boolean>();

	public static List<String> fileIdList = new ArrayList<String>();

	public static int min = 0;

	/**
	 * 图片压缩处理，降低精度，减少内存占用
	 * @param imagePath
	 * @return
	 * @throws IOException
	 */
	public static Bitmap revitionImageSize(String imagePath) throws IOException {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight and allocates no pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int scale = 0;
		// Finds the smallest shift that brings both sides to 200 or less; a 1600x1200 image stops
		// at scale 3 (200x150), so inSampleSize becomes 8.
		while ((options.outWidth >> scale > 200)
				|| (options.outHeight >> scale > 200)) {
			scale++;
		}
		/** 防内存溢出，图片按长宽比例压缩，不会出现拉伸 */
		options.inSampleSize = (int) Math.pow(2D, scale);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(imagePath, options);
	}


	/**
	 * Leaves fileIdList and min as they are.
	 */
	public static void clearData() {
		max = 0;
		act_bool = true;
		bmp.clear();
		drr.clear();
		cbmp.clear();
		cdrr.clear();
		isAlreadyUpload.clear();
	}

	public static void clearComplaintData() {
		max = 0;
		act_bool = true;
		cbmp.clear();
		cdrr.clear();
	}

}
