/*
 * Builds file paths for recorded videos, photos and caches under external storage or the app
 * cache, creating the folders on demand. It also checks the mount state, deletes and tests files,
 * and extracts video thumbnails. The output and cache helpers return null when a folder cannot be
 * created. The output helper also returns null for an unknown media type.
 */
package com.velralio.globalhotel.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 录像文件的保存路径管理工具类
 * 
 * 
 */
public class CameraFileUtils {
	/**
	 * Type codes accepted by getMediaOutputPath; any other value makes it return null.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    
    /**
     * The prefix and extension are shared by getMediaOutputPath video names and by createFilePath.
     */
    public static final String FILE_START_NAME			=	"VID_";
    public static final String VIDEO_EXTENSION = ".mp4";
    
    public final static String APP_MEDIA_ROOT_DIR		= "/Elong/Media";				// 应用SDCard根目录配置
    public final static String APP_SCREEN_ROOT_DIR		= "/Elong/Shot";				// 应用SDCard根目录配置

    public final static String HOTEL_PIC_FILE_DIR	= APP_MEDIA_ROOT_DIR + "/Hotel";			// 酒店 图片文件保存路径
    public final static String RECORD_VIDEO_FILE_DIR	= APP_MEDIA_ROOT_DIR + "/Record";	// 录像文件保存路径
    public final static String TAKE_PHOTO_FILE_DIR	= APP_MEDIA_ROOT_DIR + "/Photo";		// 拍照图片文件保存路径
    
    public final static String CACHE_MEDIA_FILE_DIR	= APP_MEDIA_ROOT_DIR + "/Cache";		// 媒体文件缓存路径
    public final static String CACHE_SCREEN_FILE_DIR	= APP_SCREEN_ROOT_DIR + "/Cache";	// 截屏缓存路径
    
    public static boolean isSDCardMounted() {
    	String state = Environment.getExternalStorageState();
    	if ( ! Environment.MEDIA_MOUNTED.equals(state)) {
    		return false;
    	}
    	return true;
    }

    /**
     * 功能描述：创建媒体文件
     * @param context
     * @param type	媒体类型
     * @return
     */
    public static File getMediaOutputPath(Context context, int type) {
    	File mediaFile = null;
    	
    	// 视频存放文件夹
    	File mediaStorageVideoDir = new File(getSdCardCacheDir(context) + RECORD_VIDEO_FILE_DIR);
    	// 照片存放文件夹
    	File mediaStoragePhotoDir = new File(getSdCardCacheDir(context) + TAKE_PHOTO_FILE_DIR);
    	
        // Both the video and photo folders are created whatever the type, and failure to create
        // either one returns null.
        if (!mediaStorageVideoDir.exists()){
            if (! mediaStorageVideoDir.mkdirs()){
            	return null;
            }
        }
        if (!mediaStoragePhotoDir.exists()){
            if (! mediaStoragePhotoDir.mkdirs()){
            	return null;
            }
        }

        // The second-resolution stamp makes names such as VID_<stamp>.mp4 or IMG_<stamp>.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStoragePhotoDir.getPath() + File.separator +
            "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageVideoDir.getPath() + File.separator +
            FILE_START_NAME + timeStamp + VIDEO_EXTENSION);
            
        } else {
        	return null;
        }
        
        return mediaFile;
    }
    
    /**
     * 获取媒文件缓存的目录
     * @param context
     * @return
     */
    public static File getMediaCacheDir(Context context) {
    	// Unlike the screen cache, this folder sits under the app's own cache directory, so it
    	// does not depend on an SD card being mounted.
    	File cachkeDir = new File(getDiskCacheDir(context) + CACHE_MEDIA_FILE_DIR);
    	if (!cachkeDir.exists()) {
    		if (!cachkeDir.mkdirs()) {
    			cachkeDir = null;
    		}
    	}
    	return cachkeDir;
    }
    
    /**
     * 获取截屏文件缓存的目录
     * @param context
     * @return
     */
    public static File getScreenCacheDir(Context context) {
    	File cachkeDir = new File(getSdCardCacheDir(context) + CACHE_SCREEN_FILE_DIR);
    	if (!cachkeDir.exists()) {
    		if (!cachkeDir.mkdirs()) {
    			cachkeDir = null;
    		}
    	}
    	return cachkeDir;
    }
    
    /**
     * 获取应用缓存目录：外部存储可用或不可移除时使用外部缓存目录，否则使用内部缓存目录
     * @param context
     * @return
     */
    private static String getDiskCacheDir(Context context) {
        String cachePath;
        // The external cache is used when storage is mounted or built in (not removable) and its
        // cache dir is available; otherwise the internal cache is used.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }
    
    
    /**
     * 获取SDCard根目录，未挂载时返回null
     * @param context
     * @return
     */
    private static String getSdCardCacheDir(Context context) {
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	cachePath = Environment.getExternalStorageDirectory() + "";
        }
        return cachePath;
    }
    
    /**
     * 功能描述：删除文件
     * @param filePath
     */
    public static boolean deleteFile(String filePath) {
    	File file = new File(filePath);
    	// A missing file counts as deleted, so callers get true both when the file was removed and
    	// when it was already gone.
    	if (file.exists()) {
    		return file.delete();
    	} else {
    		return true;
    	}
    }
    
    /**
     * 功能描述：判断文件是否存在
     * @param filePath	带文件路径的文件名
     * @return
     */
    public static boolean existFile(String filePath) {
    	File file = new File(filePath);
    	return file.exists();
    }

    /**
     * Example: createFilePath("a", null, "x") gives <external storage>/a/VID_x.mp4, and a non-null
     * outDir adds one more folder level.
     */
    public static String createFilePath(String inDir, String outDir, String fileName) {
        File sdcard = Environment.getExternalStorageDirectory();
        File in = new File(sdcard, inDir);
        File out = in;

        if(outDir != null) {
            out = new File(in, outDir);
        }

        // The mkdirs result is not checked; the path is returned either way.
        out.mkdirs();

        String filename = FILE_START_NAME + fileName + VIDEO_EXTENSION;
        File file = new File(out, filename);

        return file.getAbsolutePath();
    }

	public static Bitmap getVideoThumbnail(String videoPath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();// 创建一个MediaMetadataRetriever对象
		try {
			retriever.setDataSource(videoPath);
			// Asks for the frame at 1 ms, passed as 1000 microseconds, which is near the start of
			// the clip.
			bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			// The retriever is released even when reading fails; errors from release are only
			// printed.
			try {
				retriever.release();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * video第一帧图
	 * @param videoPath
	 * @param width
	 * @param height
	 * @param kind
	 * @return
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width, int height,  int kind) {
		Bitmap bitmap = null;

		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);

		// OPTIONS_RECYCLE_INPUT recycles the full-size frame once it has been scaled to width by
		// height.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

}
