/*
 * Holds the models and helpers for the photo and video picker. Two LoaderCallbacks query
 * MediaStore, build Image or Video lists newest first, and pass them to a callback.
 * AlbumAdapterEntity wraps a BaseAlbumFile with selection state, and both compare by file path.
 * Two static launchers open the multi-selector activity and the big-picture explorer dialog.
 */
package com.velralio.globalhotel.service;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.velralio.globalhotel.activity.PhotoAlbumMultiSelectorActivity;
import com.velralio.globalhotel.activity.fragment.PhotoAlbumMultiSelectorExplorerDialogFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 上传统一选择图片接口
 */
public class GlobalHotelAlbumService {

	/** 高级选项 **/
	public static class GOAlbumPhotosMultiSelectorEntity {
		/**
		 * These defaults match the 60 and 15 in selectTip; gotoAlbumPhotosMultiSelector copies
		 * each field into an Intent extra of the same name.
		 */
		public int canMaxSelectCount = 9;
		public int maxDuration = 60;
		public int maxFileSize = 15;
		public String selectTip = "视频限制60s，15M";
	}

	/**
	 * The explorer dialog calls these methods; gotoAlbumPhotosMultiBigPicExplorer attaches an
	 * implementation with setExplorerListener.
	 */
	public interface IAlbumPhotosExplorerListener {
		boolean isEnable(AlbumAdapterEntity entity);// 是否可选

		boolean isCanSelected(AlbumAdapterEntity entity);// 判断是否能选 过滤

		void onCheckMarkClick(AlbumAdapterEntity entity);// checkmark点击

		void onSureBtnClick();// 选择完毕点击事件
	}

	public static class AlbumAdapterEntity implements Serializable {
		
		public boolean isSelected;// 是否已选上
		public BaseAlbumFile file;// 文件

		// 额外可选项（app 自己定义）
		public boolean isEnable;// 是否可用
		public String unableInfo;// 不支持项 提示信息

		@Deprecated
		public long selectedTime;// 选中时间
		@Deprecated
		public int positionInGrid;// 当前列表中的位置
		
		/**
		 * A new entity starts unselected and enabled, with an empty hint, so an app only sets
		 * fields for files it wants to restrict.
		 */
		public AlbumAdapterEntity() {
			isSelected = false;
			isEnable = true;
			unableInfo = "";
			selectedTime = 0;
			positionInGrid = 0;
		}

		/**
		 * With a non-null file and another AlbumAdapterEntity, two entities are equal when their
		 * files have the same path, whatever their selection state. Otherwise identity decides,
		 * and null gives false.
		 */
		@Override
		public boolean equals(Object o) {
			boolean isSame = false;
			if (o != null) {
				if (file != null && (o instanceof AlbumAdapterEntity)) {
					isSame = file.equals(((AlbumAdapterEntity) o).file);
				} else {
					isSame = super.equals(o);
				}
			}
			return isSame;
		}

	}

	/**
	 * BaseAlbumFile<br>
	 * <br>
	 */
	public static class BaseAlbumFile implements Serializable {
		public String path;// 地址
		public String name;// 名称
		public long time;// 创建时间

		/**
		 * Casting any non-BaseAlbumFile throws ClassCastException, which is caught and falls back
		 * to identity. Casting null succeeds and yields false. Only path is compared, so an Image
		 * and a Video with the same path are equal.
		 */
		@Override
		public boolean equals(Object o) {
			boolean d = false;
			try {
				BaseAlbumFile other = (BaseAlbumFile) o;
				d = other != null && TextUtils.equals(this.path, other.path);
			} catch (ClassCastException e) {
				e.printStackTrace();
				d = super.equals(o);
			}
			return d;
		}
	}

	/**
	 * Video<br>
	 * <br>
	 */
	public static class Video extends BaseAlbumFile {
		/**
		 * Both values come straight from the MediaStore SIZE and DURATION columns; duration is in
		 * milliseconds.
		 */
		public long size;// 大小
		public long duration;// 时长

		public Video(String path, String name, long time, long size,
				long duration) {
			this.path = path;
			this.name = name;
			this.time = time;
			this.size = size;
			this.duration = duration;
		}
	}

	/**
	 * Image<br>
	 * <br>
	 */
	public static class Image extends BaseAlbumFile {

		public Image(String path, String name, long time) {
			this.path = path;
			this.name = name;
			this.time = time;
		}
	}

	/**
	 * VideoTaskLoader<br>
	 * <br>
	 */
	public static class VideoTaskLoader implements
			LoaderManager.LoaderCallbacks<Cursor> {

		// Media Projection
		private final String[] VIDEO_PROJECTION = {
				MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DATE_ADDED,
				MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION };

		private Context mContext;

		private VideoLoaderCallbacks mVideoLoaderCallbacks;

		public VideoTaskLoader(Context context, VideoLoaderCallbacks callbacks) {
			mContext = context;
			mVideoLoaderCallbacks = callbacks;
		}

		/**
		 * Only rows with SIZE > 0 are kept, sorted by DATE_ADDED newest first. onLoadFinished
		 * reads columns by index into VIDEO_PROJECTION (0 path, 1 name, 2 date, 4 size, 6
		 * duration), so reordering the array changes what it reads.
		 */
		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// 视频
			return new CursorLoader(mContext,
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					VIDEO_PROJECTION, VIDEO_PROJECTION[4] + ">0 ", null,
					VIDEO_PROJECTION[2] + " DESC");
		}

		/**
		 * A null or empty path gives false without touching the disk; otherwise the file must
		 * exist right now.
		 */
		private boolean fileExist(String path) {
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				return file.exists();
			}
			return false;
		}

		/**
		 * moveToFirst runs only when the count is positive, which is what makes the do-while safe.
		 * A row is dropped when its file is missing or its name is empty, and a null or empty
		 * cursor gives an empty list. getColumnIndexOrThrow throws if the projection lacks a
		 * column.
		 */
		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			List<Video> videos = new ArrayList<Video>();
			if (data != null && data.getCount() > 0) {
				data.moveToFirst();
				do {
					String path = data.getString(data
							.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
					String name = data.getString(data
							.getColumnIndexOrThrow(VIDEO_PROJECTION[1]));
					long dateTime = data.getLong(data
							.getColumnIndexOrThrow(VIDEO_PROJECTION[2]));
					long size = data.getLong(data
							.getColumnIndexOrThrow(VIDEO_PROJECTION[4]));
					long duration_ms = data.getLong(data
							.getColumnIndexOrThrow(VIDEO_PROJECTION[6]));
					if (fileExist(path) && !TextUtils.isEmpty(name)) {
						Video video = new Video(path, name, dateTime, size,
								duration_ms);
						videos.add(video);
					}
				} while (data.moveToNext());
			}

			// The callback always receives a list, possibly empty; without a callback the result
			// is discarded.
			if (mVideoLoaderCallbacks != null) {
				mVideoLoaderCallbacks.onLoadFinished(videos);
			}

		}

		/**
		 * The cursor is never stored after onLoadFinished, so nothing is released here.
		 */
		@Override
		public void onLoaderReset(Loader<Cursor> loader) {

		}
	}

	/**
	 * VideoLoaderCallbacks<br>
	 * <br>
	 */
	public interface VideoLoaderCallbacks {
		public void onLoadFinished(List<Video> videos);
	}

	/**
	 * ImageTaskLoader<br>
	 * <br>
	 */
	public static class ImageTaskLoader implements
			LoaderManager.LoaderCallbacks<Cursor> {

		// Media Projection
		private final String[] IMAGE_PROJECTION = {
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED,
				MediaStore.Images.Media.MIME_TYPE,
				MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID };

		private Context mContext;

		private ImageLoaderCallbacks mImageLoaderCallbacks;

		public ImageTaskLoader(Context context, ImageLoaderCallbacks callbacks) {
			mContext = context;
			mImageLoaderCallbacks = callbacks;

		}

		/**
		 * The selection binds "image/jpeg" and "image/png" as arguments, so other MIME types and
		 * zero-size rows never reach onLoadFinished.
		 */
		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			return new CursorLoader(mContext,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					IMAGE_PROJECTION, IMAGE_PROJECTION[4] + ">0 AND ("
							+ IMAGE_PROJECTION[3] + "=? OR "
							+ IMAGE_PROJECTION[3] + "=?) ", new String[] {
							"image/jpeg", "image/png" }, IMAGE_PROJECTION[2]
							+ " DESC");
		}

		private boolean fileExist(String path) {
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				return file.exists();
			}
			return false;
		}

		/**
		 * The rules match the video loader, but only path, name and date are read into each Image.
		 */
		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			List<Image> images = new ArrayList<Image>();
			if (data != null && data.getCount() > 0) {
				data.moveToFirst();
				do {
					String path = data.getString(data
							.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
					String name = data.getString(data
							.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
					long dateTime = data.getLong(data
							.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
					if (fileExist(path) && !TextUtils.isEmpty(name)) {
						Image image = new Image(path, name, dateTime);
						images.add(image);
					}
				} while (data.moveToNext());
			}
			if (mImageLoaderCallbacks != null) {
				mImageLoaderCallbacks.onLoadFinished(images);
			}

		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {

		}
	}

	/**
	 * ImageLoaderCallbacks<br>
	 * <br>
	 */
	public interface ImageLoaderCallbacks {
		public void onLoadFinished(List<Image> images);
	}

	/**
	 * 相册第一级排序
	 */
	public static class AlbumComparator implements Comparator<BaseAlbumFile> {
		/**
		 * Sorts newest first: lhs.time 200 and rhs.time 100 give -(100) = -100, so lhs comes
		 * before rhs.
		 */
		@Override
		public int compare(BaseAlbumFile lhs, BaseAlbumFile rhs) {
			return -(int) (lhs.time - rhs.time);
		}

	}

	/**
	 * 相册第二级排序
	 */
	class AlbumAdapterComparator implements Comparator<AlbumAdapterEntity> {
		/**
		 * Orders by selectedTime, oldest selection first. As a non-static inner class it needs a
		 * GlobalHotelAlbumService instance to be created.
		 */
		@Override
		public int compare(AlbumAdapterEntity lhs, AlbumAdapterEntity rhs) {
			return (int) (lhs.selectedTime - rhs.selectedTime);
		}
	}

	/**
	 * The options entity is split into four extras, and selectedFileList travels as a Serializable
	 * ArrayList. The picked files come back through the caller's onActivityResult under
	 * requestCode.
	 */
	public static void gotoAlbumPhotosMultiSelector(final Activity mContext,
			final int requestCode,
			final ArrayList<BaseAlbumFile> selectedFileList,
			GOAlbumPhotosMultiSelectorEntity goAlbumPhotosMultiSelectorEntity) {
		Intent intent = new Intent(mContext,
				PhotoAlbumMultiSelectorActivity.class);
		intent.putExtra("canMaxSelectCount",
				goAlbumPhotosMultiSelectorEntity.canMaxSelectCount);
		intent.putExtra("maxDuration",
				goAlbumPhotosMultiSelectorEntity.maxDuration);
		intent.putExtra("maxFileSize",
				goAlbumPhotosMultiSelectorEntity.maxFileSize);
		intent.putExtra("selectTip",
				goAlbumPhotosMultiSelectorEntity.selectTip);
		intent.putExtra("selectedFileList", selectedFileList);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * Fragment.instantiate attaches the Bundle as the fragment's arguments. The listener lives
	 * only on this instance, not in the Bundle, so a dialog rebuilt from its arguments alone has
	 * none.
	 */
	public static void gotoAlbumPhotosMultiBigPicExplorer(
			Activity mContext,
			int position,
			ArrayList<PhotoExplorerService.BasePhotoExplorerEntity> imgUrlLists,
			int headH,
			IAlbumPhotosExplorerListener iAlbumPhotosExplorerListener) {
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putInt("headH", headH);
		bundle.putSerializable("data", imgUrlLists);
		PhotoAlbumMultiSelectorExplorerDialogFragment dialogFm = (PhotoAlbumMultiSelectorExplorerDialogFragment) Fragment
				.instantiate(mContext,
						PhotoAlbumMultiSelectorExplorerDialogFragment.class
								.getName(), bundle);
		dialogFm.setExplorerListener(iAlbumPhotosExplorerListener);
		dialogFm.show(mContext.getFragmentManager(),
				"PhotoAlbumMultiSelectorExplorerDialogFragment");
	}

}
