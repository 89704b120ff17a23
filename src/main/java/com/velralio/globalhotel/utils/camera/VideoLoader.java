/*
 * Queues video downloads into the media cache directory through one shared four-thread download
 * manager, keeping one request per URL as found by query. Each new request gets its own
 * DownloadStatusListenerImpl, which passes completion, failure and progress callbacks on to every
 * listener registered for that URL. Later callers for the same URL are joined to that set. Files
 * are written under a ".tmp" name and renamed on completion, so the final path matches
 * getFilePathForVideo for the same URL.
 */
package com.velralio.globalhotel.utils.camera;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.velralio.globalhotel.downloadmanager.DownloadRequest;
import com.velralio.globalhotel.downloadmanager.DownloadStatusListenerV1;
import com.velralio.globalhotel.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class VideoLoader {
	
	final static String TAG = "VideoLoader";
	
	private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
	
	ThinDownloadManager mThinDownloadManager;
	
	/**
	 * Callbacks a caller of addVideoFile receives; each is passed the request shared by all
	 * listeners on that URL.
	 */
	public static  interface DownloadSingleFileStatusListener{
        void onDownloadComplete(DownloadRequest downloadRequest);
        void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);
        void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
    }
	
	 public static class DownloadStatusListenerImpl implements DownloadStatusListenerV1 {
	        /**
	         * A set, so registering the same listener twice still gives one callback per event;
	         * each method here that reads or changes it is synchronized on this object.
	         */
	        Set<DownloadSingleFileStatusListener> synListenerQueue = new HashSet<DownloadSingleFileStatusListener>(); 
		 	
		 	public synchronized void addListener(DownloadSingleFileStatusListener listener) {
		 		synListenerQueue.add(listener);
		 	}
		 	
		 	public synchronized void removeListener(DownloadSingleFileStatusListener listener) {
		 		synListenerQueue.remove(listener);
		 	}

	        @Override
	        public synchronized void onDownloadComplete(DownloadRequest downloadRequest) {
	        	Log.v(TAG, "onDownloadComplete");
	        	
	        	// Strip the ".tmp" suffix used while downloading
	        	String srcFilePath = downloadRequest.getDestinationURI().toString();
	        	String newFilePath = null;
	        	// A destination ".../12345.mp4.tmp" loses its last four characters and becomes
	        	// ".../12345.mp4"; other paths are kept as they are.
	        	if(srcFilePath.endsWith(".tmp")){
	        		newFilePath = srcFilePath.substring(0, srcFilePath.length() - 4);
	        	} else {
	        		newFilePath = srcFilePath;
	        	}
	        	
	        	// When the rename fails the request keeps its ".tmp" destination, and listeners
	        	// receive that path instead.
	        	boolean renameSuccess = new File(srcFilePath).renameTo(new File(newFilePath));
	        	if(renameSuccess){
	        		downloadRequest.setDestinationURI(Uri.parse(newFilePath));
	        	}
	        
	        	// Listeners run after the rename, so the request they get already points at the
	        	// renamed file when the rename worked.
	        	Iterator<DownloadSingleFileStatusListener> it = synListenerQueue.iterator();
	            while (it.hasNext()) {
	            	DownloadSingleFileStatusListener listener = it.next();
	            	listener.onDownloadComplete(downloadRequest);
	            }
	        }

	        @Override
	        public synchronized void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
	        	Log.v(TAG, "onDownloadFailed");
	        	
	        	Iterator<DownloadSingleFileStatusListener> it = synListenerQueue.iterator();
	            while (it.hasNext()) {
	            	DownloadSingleFileStatusListener listener = it.next();
	            	listener.onDownloadFailed(downloadRequest, errorCode, errorMessage);
	            }
	        }

	        @Override
	        public synchronized void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, 
	        		int progress) {
	        	Log.v(TAG, "onProgress " + progress);
	        	
	        	Iterator<DownloadSingleFileStatusListener> it = synListenerQueue.iterator();
	            while (it.hasNext()) {
	            	DownloadSingleFileStatusListener listener = it.next();
	            	listener.onProgress(downloadRequest, totalBytes, downloadedBytes, progress);
	            }
	        }
	    }
	
	
	private VideoLoader(){
		mThinDownloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
	}
	public static VideoLoader instance;

	/**
	 * Creates the instance on the first call and returns that same object on each later call.
	 */
	public static VideoLoader getInstance(){
		if(instance == null){
			instance = new VideoLoader();
		}
		return instance;
	}


	
	/**
	 * When query finds no request for url, starts a HIGH priority download with the url as
	 * download context and a fresh fan-out listener. Otherwise a non-null listener is first sent
	 * onProgress with zero byte counts and the current progress, so it can show the state at once,
	 * then joined to the existing fan-out.
	 */
	public void addVideoFile(Context mContext, String url, DownloadSingleFileStatusListener listener){
		DownloadRequest request = mThinDownloadManager.query(Uri.parse(url));
		if(request == null){
			DownloadStatusListenerImpl mDownloadStatusListenerImpl = new DownloadStatusListenerImpl();
			if(listener != null){
				mDownloadStatusListenerImpl.addListener(listener);	
			} 
			
			request = new DownloadRequest(Uri.parse(url))
				.setDestinationURI(Uri.parse(getFilePathForVideoDownload(mContext, url)))
				.setPriority(DownloadRequest.Priority.HIGH)
				.setDownloadContext(url)
				.setStatusListener(mDownloadStatusListenerImpl);
			mThinDownloadManager.add(request);	
		} else if(listener != null){
			listener.onProgress(request, 0, 0, request.getCurProgress());
			// The cast holds for requests made by addVideoFile, which sets a
			// DownloadStatusListenerImpl on each.
			DownloadStatusListenerImpl mDownloadStatusListenerImpl = (DownloadStatusListenerImpl) request.getStatusListener();
			mDownloadStatusListenerImpl.addListener(listener);
		} 
	}

	
	/**
	 * Detaches the listener only while query still finds a request for url; otherwise nothing
	 * happens.
	 */
	public void removeVideoFileListener(String url, DownloadSingleFileStatusListener listener){
		if(listener != null){
			DownloadRequest request = mThinDownloadManager.query(Uri.parse(url));
			if(request != null){
				DownloadStatusListenerImpl mDownloadStatusListenerImpl = (DownloadStatusListenerImpl) request.getStatusListener();
				if(mDownloadStatusListenerImpl != null){
					mDownloadStatusListenerImpl.removeListener(listener);
				}
			} 
		}
	}

	public String getFilePathForVideo(Context mContxt, String url){
		String end = ".mp4";
		try {
			// The extension is everything from the last dot of the last path segment, e.g.
			// ".../clip.mp4" gives ".mp4". With no dot, substring(-1) throws and ".mp4" is kept.
			String name = Uri.parse(url).getLastPathSegment();
		    end = name.substring(name.lastIndexOf("."));
		} catch (Exception e) {
			// Any failure here, including a null last path segment, keeps the ".mp4" default.
			e.printStackTrace();
		}
		
		File cache = CameraFileUtils.getMediaCacheDir(mContxt);
		String path = cache.getAbsolutePath() + "/" + getFilenameForKey(url) + end;
		return path;
	}
	
	public String getFilePathForVideoDownload(Context mContxt, String url){
		String end = ".mp4";
		try {
			String name = Uri.parse(url).getLastPathSegment();
		    end = name.substring(name.lastIndexOf("."));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		File cache = CameraFileUtils.getMediaCacheDir(mContxt);
		// This ".tmp" suffix is what onDownloadComplete strips, so after a successful rename the
		// file lies at getFilePathForVideo's path.
		String path = cache.getAbsolutePath() + "/" + getFilenameForKey(url) + end + ".tmp";
		return path;
	}
	
	/**
	 * Splits the key at length / 2 (a 7-character key gives halves of 3 and 4) and joins the
	 * decimal hashCode of each half; a hash can be negative, so the name may contain "-".
	 */
	public String getFilenameForKey(String key) {
		int firstHalfLength = key.length() / 2;
		String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
		localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
		return localFilename;
	}

}
