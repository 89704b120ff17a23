/*
 * Keeps the ordered, shared list of images and videos picked for a comment and tracks their upload
 * state. Entries arrive one at a time through AddThumbnail or all at once from an album selection.
 * setDataUploadInfo attaches upload results to them by file path, and they are then read out as
 * post data, counts or draft entries. Draft entries convert back through the static converters,
 * and isEqualToDraftThumbnailEntityList compares the list against a saved draft by path and
 * position. An entry counts as uploaded when an image has imgInfo or a video has videoId.
 */
package com.velralio.globalhotel.service;

import android.graphics.Bitmap;

import com.velralio.globalhotel.entity.HotelCommentDraftEntity.ThumbnailCommentDraftEntity;
import com.velralio.globalhotel.entity.HotelCommentImgInfo;
import com.velralio.globalhotel.entity.HotelCommentVideoInfo;
import com.velralio.globalhotel.entity.UploadCommentEvenInfo;
import com.velralio.globalhotel.service.GlobalHotelAlbumService.BaseAlbumFile;
import com.velralio.globalhotel.service.GlobalHotelAlbumService.Image;
import com.velralio.globalhotel.utils.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentFillinService {
	/**
	 * Cap on entries. AddThumbnail enforces it, and setThumbnailFromAlbum copies the album list
	 * without checking it.
	 */
	public final static int ThumbnailMaxCount = 9;

	/**
	 * One picked file. imgInfo (images) or videoId (videos) is filled in after upload, and those
	 * two fields decide the upload counts and the post data.
	 */
	public static class ThumbnailEntity {
		public String filePath;
		public Bitmap bm;
		public HotelCommentImgInfo imgInfo;
		public long filePos;
		public String md5;
		public int type = 0;//type为0是图片，为1是视频
		public UploadCommentEvenInfo.UploadFileRecordEntity recordEntity;
		public String videoId;
	}
	public List<ThumbnailEntity> mThumbnailEntityList;
	
	public CommentFillinService(){
		// The wrapper synchronizes single add, clear and size calls on the list.
		mThumbnailEntityList = Collections.synchronizedList(new ArrayList<ThumbnailEntity>());
	}
	
	//添加图片
	public void AddThumbnail(ThumbnailEntity entity) {
		if (entity != null) {
			if (mThumbnailEntityList.size() < ThumbnailMaxCount) {
				if (searchEntityFromThumbnail(entity.filePath) == null) {
					mThumbnailEntityList.add(entity);
				}
			}
		}
	}
	
	/**
	 * Rebuilds the list in album order and computes each file's MD5. An entry whose path matches
	 * an old entry takes over that entry's imgInfo and videoId, so upload results survive a new
	 * selection. A null argument leaves the list as it was.
	 */
	public void setThumbnailFromAlbum(ArrayList<BaseAlbumFile> baseAlbumFiles){
		List<ThumbnailEntity> mThumbnailEntityFromAlbum = new ArrayList<CommentFillinService.ThumbnailEntity>();
		if (baseAlbumFiles != null) {
			for (BaseAlbumFile file : baseAlbumFiles) {
				ThumbnailEntity entity = new ThumbnailEntity();
				// Anything that is not an Image is stored as a video (type 1).
				entity.type = file instanceof Image ? 0 : 1;
				entity.filePath = file.path;
				entity.md5 = MD5Utils.getFileMD5(new File(file.path));
				if (mThumbnailEntityList != null) {
					for (ThumbnailEntity ordEntity : mThumbnailEntityList) {
						if (ordEntity != null) {
							if (ordEntity.filePath != null
									&& ordEntity.filePath.equals(entity.filePath)) {
								entity.imgInfo = ordEntity.imgInfo;
								entity.videoId = ordEntity.videoId;
							} 
						}
					} 
				}
				mThumbnailEntityFromAlbum.add(entity);
			}
			// The list is cleared only after the loop, because the loop reads the old entries to
			// copy upload results.
			mThumbnailEntityList.clear();
			mThumbnailEntityList.addAll(mThumbnailEntityFromAlbum);
		}
	}

	private ThumbnailEntity searchEntityFromThumbnail(String path) {
		ThumbnailEntity srcEntity = null ;
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			if (entity.filePath != null && entity.filePath.equals(path)) {
				srcEntity = entity;
				break;
			}
		} 
		return srcEntity;
	}
	
	/**
	 * Copies the upload result onto the entry with the same path. If no entry matches,
	 * recordEntity is marked failed with errorType 1 and a message saying the upload succeeded but
	 * no local file matched. upEntity must not be null.
	 */
	public void setDataUploadInfo(String path, ThumbnailEntity upEntity){
		ThumbnailEntity srcEntity = null ;
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			if (entity.filePath != null && entity.filePath.equals(path)) {
				srcEntity = entity;
				break;
			}
		} 
		if(srcEntity != null){
			srcEntity.imgInfo = upEntity.imgInfo;
			srcEntity.videoId = upEntity.videoId;
		}else{
			 if(upEntity.recordEntity != null){
	            	upEntity.recordEntity.success = false;
	            	upEntity.recordEntity.errorType = 1;
	            	upEntity.recordEntity.errorInfo = "上传成功，但是没匹配到本地的文件，所以不会绑定commentId";
	            }
		}
	}
	
	//获取已上传的个数
	public int getCurUploadedCount(){
		int i = 0;
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			if(entity.type == 0 && entity.imgInfo != null){
				i += 1;
			}else if(entity.type == 1 && entity.videoId != null){ 
				i += 1;
			}
		}
		 
		return i;
	}

	/**
	 * Copies path, type, imgInfo and videoId. The draft entity must not be
	 * null.
	 */
	public static ThumbnailEntity convertToThumbnailEntity(
		ThumbnailCommentDraftEntity mThumbnailCommentDraftEntity) {
		// md5, bm, filePos and recordEntity keep their defaults, so a restored draft entry has no
		// hash.
		ThumbnailEntity mThumbnailEntity = new ThumbnailEntity();
		mThumbnailEntity.filePath = mThumbnailCommentDraftEntity.filePath;
		mThumbnailEntity.type = mThumbnailCommentDraftEntity.type;
		mThumbnailEntity.imgInfo = mThumbnailCommentDraftEntity.imgInfo;
		mThumbnailEntity.videoId = mThumbnailCommentDraftEntity.videoId;

		return mThumbnailEntity;
	}

	/**
	 * Keeps the draft order. A null or empty draft list gives an empty list, and a null element
	 * throws in convertToThumbnailEntity.
	 */
	public static ArrayList<ThumbnailEntity> convertToThumbnailEntityList(
		List<ThumbnailCommentDraftEntity> mThumbnailCommentDraftEntityList) {
		ArrayList<ThumbnailEntity> mThumbnailEntityList = new ArrayList<ThumbnailEntity>();
		if (mThumbnailCommentDraftEntityList != null) {
			int size = mThumbnailCommentDraftEntityList.size();
			ThumbnailCommentDraftEntity mThumbnailCommentDraftEntity = null;
			ThumbnailEntity mThumbnailEntity = null;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					mThumbnailCommentDraftEntity = mThumbnailCommentDraftEntityList
						.get(i);
					mThumbnailEntity = convertToThumbnailEntity(mThumbnailCommentDraftEntity);
					mThumbnailEntityList.add(mThumbnailEntity);
				}
			}
		}

		return mThumbnailEntityList;
	}

	/**
	 * Compares filePath pair by pair at the same position. It is true when both lists are empty or
	 * null and false when the sizes differ; for example, paths [a,b] against [b,a] give false. A
	 * draft element with a null filePath throws.
	 */
	public boolean
	isEqualToDraftThumbnailEntityList(
		List<ThumbnailCommentDraftEntity> mThumbnailCommentDraftEntityList) {
		boolean result = false;

		int draftSize = 0;
		int listSize = 0;
		draftSize = mThumbnailCommentDraftEntityList == null ? 0
			: mThumbnailCommentDraftEntityList.size();
		listSize = mThumbnailEntityList == null ? 0 : mThumbnailEntityList
			.size();
		if ((draftSize == listSize) && draftSize == 0) {
			result = true;
		} else {
			if (draftSize == listSize) {
				ThumbnailCommentDraftEntity mThumbnailCommentDraftEntity = null;
				ThumbnailEntity mThumbnailEntity = null;
				for (int i = 0; i < draftSize; i++) {
					mThumbnailCommentDraftEntity = mThumbnailCommentDraftEntityList
						.get(i);
					mThumbnailEntity = mThumbnailEntityList.get(i);
					if (!(mThumbnailCommentDraftEntity.filePath
						.equals(mThumbnailEntity.filePath))) {
						result = false;
						break;
					} else {
						result = true;
						continue;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Only images that carry imgInfo, that is, uploaded ones, are posted.
	 */
	public ArrayList<HotelCommentImgInfo> getPostDataForImgData() {
		ArrayList<HotelCommentImgInfo> mImgInfos = new ArrayList<HotelCommentImgInfo>();
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			if(entity.type == 0 && entity.imgInfo != null){//图片
				 mImgInfos.add(entity.imgInfo);
			}
		}
		return mImgInfos;
	}
	
	/**
	 * Wraps each uploaded video's id in a new HotelCommentVideoInfo.
	 */
	public  ArrayList<HotelCommentVideoInfo>  getPostDataForVideoData() {
		ArrayList<HotelCommentVideoInfo> mVideoInfos = new ArrayList<HotelCommentVideoInfo>();
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			if(entity.type == 1 && entity.videoId != null){
				HotelCommentVideoInfo videoInfo = new HotelCommentVideoInfo();
				videoInfo.videoId = entity.videoId;
				mVideoInfos.add(videoInfo);
			}
		}
		return mVideoInfos;
	}

	/**
	 * Like convertToThumbnailEntity, this also keeps videoId.
	 */
	public ArrayList<ThumbnailCommentDraftEntity> getDraftListData() {
		// Leaves out bm, md5, filePos and recordEntity. convertToThumbnailEntity maps the result
		// back.
		ArrayList<ThumbnailCommentDraftEntity> mList = new ArrayList<ThumbnailCommentDraftEntity>();
		ThumbnailCommentDraftEntity draftEntity;
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			draftEntity = new ThumbnailCommentDraftEntity();
			draftEntity.filePath = entity.filePath;
			draftEntity.imgInfo = entity.imgInfo;
			draftEntity.type = entity.type;
			draftEntity.videoId = entity.videoId;
			mList.add(draftEntity);
		}
		return mList;
	}

	public ArrayList<String> getAlbumImgList() {
		ArrayList<String> mList = new ArrayList<String>();
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			mList.add(entity.filePath);
		}
		return mList;
	}

	/**
	 * Returns the same result as getAlbumImgList: the paths of images and videos alike, in list
	 * order.
	 */
	public ArrayList<String> getAlbumImgAndVideoList() {
		ArrayList<String> mList = new ArrayList<String>();
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			mList.add(entity.filePath);
		}
		return mList;
	}
	
	/**
	 * Returns the fixed cap, not the cap minus the entries already held.
	 */
	public int getCurCanSelectMaxPhotoNum(){
		return ThumbnailMaxCount;
	}

	/**
	 * Counts every image, uploaded or not; getCurUploadedCount counts only uploaded ones.
	 */
	public int getUploadImageCount() {
		int result = 0;
		ArrayList<String> imageList = new ArrayList<String>();
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			if(entity.type == 0){
				 result++;
			}
		}
		return result;
	}

	/**
	 * Counts every video, whether or not it has a videoId.
	 */
	public int getUploadVideoCount() {
		int reusult = 0;
		ArrayList<String> videoLists = new ArrayList<String>();
		for (ThumbnailEntity entity : mThumbnailEntityList) {
			if(entity.type == 1){
				reusult++;
			}
		} 
		return reusult;
	}
}
