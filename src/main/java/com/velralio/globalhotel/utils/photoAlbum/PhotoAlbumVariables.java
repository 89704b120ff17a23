/*
 * Holds static selection state shared across the process: name and bitmap lists for general and
 * complaint picks, a maximum count, a flag gating selection, and lists of uploaded image ids. The
 * decode helper reads only the bounds first, then decodes with a power-of-two sample size.
 */
package com.velralio.globalhotel.utils.photoAlbum;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumVariables {

	/** 提交留言图片上传失败后上传成功的图片id存储的临时list **/
	public static List<String> mCheckedTemp = new ArrayList<String>();
	/** 取消订单图片上传失败后上传成功的图片id存储的临时list **/
	public static List<String> fileIdList = new ArrayList<String>();

	/** 最大选择图片数目 **/
	public static int max = 0;

	/** 选择的图片的name集合 **/
	public static List<String> drr = new ArrayList<String>();

	/** 选择的图片的bitmap集合 **/
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	public static int min = 0;

	/**
	 * 是否执行选择图片事件act_bool：true可以执行，act_bool：false不可以执行
	 */
	public static boolean act_bool = true;
	
	/** 投诉选择的图片的bitmap集合 **/
	public static List<Bitmap> cbmp = new ArrayList<Bitmap>();
	
	/** 投诉选择的图片的name集合 **/
	public static List<String> cdrr = new ArrayList<String>();

	// 缩小图片
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without building pixels; the second
		// decode below returns the bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= 200)
			        && (options.outHeight >> i <= 200)) {
				break;
			}
			i += 1;
		}
		// E.g. a 400x300 image stops at i=1, so inSampleSize 2 yields 200x150.
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

	/**
	 * Empties both selection list pairs; mCheckedTemp, fileIdList and min are left unchanged.
	 */
	public static void clearData() {
		max = 0;
		act_bool = true;
		bmp.clear();
		drr.clear();
		cbmp.clear();
		cdrr.clear();
	}
	
	/**
	 * Clears only the complaint lists, leaving drr and bmp as they are.
	 */
	public static void clearComplaintData() {
		max = 0;
		act_bool = true;
		cbmp.clear();
		cdrr.clear();
	}
	
}
