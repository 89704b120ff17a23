/*
 * Uploads the comment service's thumbnails one after another on a background thread, adding one
 * UploadFileRecordEntity per visited item to evenInfo.uploadFiles. Type 0 items go through
 * uploadSyncImageFile and all others through uploadSyncVideoFile. Items that already carry imgInfo
 * or videoId are only marked as drafts and skipped. A response with errcode 0 replaces the
 * record's and thumbnail's filePos with the server count and is reported to the callback. The
 * first failure stops the loop. The callback gets beforeUpload on the UI thread, per-file results
 * from the background thread, and afterUpload with the overall outcome on the UI thread.
 */
package com.velralio.globalhotel.utils.upload;

import android.content.Context;
import android.os.AsyncTask;

import com.velralio.globalhotel.entity.UploadCommentEvenInfo;
import com.velralio.globalhotel.entity.response.UploadHotelCommentResponse;
import com.velralio.globalhotel.service.CommentFillinService;

import java.util.ArrayList;

public class UpLoadImageAsyncTask extends AsyncTask<Void,Void,Boolean>{
	
	private String tagFrom;
	private UpLoadImageAsynTaskCallBack imageCallback;
	private Context context;
	CommentFillinService mCommentFillinService;
	public static final String ACTION_UPLOADHOTELCOMMENTIMGV2 = "uploadHotelCommentImgV2";
	UploadCommentEvenInfo evenInfo;
	public UpLoadImageAsyncTask(Context mContext, String tagFrom, UploadCommentEvenInfo evenInfo,CommentFillinService mCommentFillinService, UpLoadImageAsynTaskCallBack iCallBack){
		this.imageCallback=iCallBack;
		this.context = mContext;
		this.tagFrom = tagFrom;
		this.mCommentFillinService = mCommentFillinService;
		this.evenInfo = evenInfo;
	}
	@Override
	protected void onPreExecute() {
		imageCallback.beforeUpload();
		super.onPreExecute();
	}
	@Override
	protected Boolean doInBackground(Void... params) {
		// Starts true and turns false on the first failed upload or on any exception.
		boolean success = true;
		int thumbLen = mCommentFillinService.mThumbnailEntityList.size();
		// A fresh list on each run, so records from an earlier run are dropped; the record for an
		// item is added before it is checked, so draft items and the failing item also appear.
		evenInfo.uploadFiles = new ArrayList<>();
		try {
			UploadUtil uploadUtil = new UploadUtil(context);
			// 至少处理一项，空列表时取第一项失败即视为上传失败
			int i = 0;
			// A continue inside this do-while jumps straight to the ++i < thumbLen test, so
			// skipped draft items still move the index forward.
			do {
				UploadCommentEvenInfo.UploadFileRecordEntity fileEntity = new UploadCommentEvenInfo.UploadFileRecordEntity();
                evenInfo.uploadFiles.add(fileEntity);
                CommentFillinService.ThumbnailEntity thumbnailEntity = mCommentFillinService.mThumbnailEntityList.get(i);
				// Type 0 is handled as an image; any other value takes the video branch.
				if(thumbnailEntity.type == 0){
					fileEntity.fileType = 0;
                    if(thumbnailEntity.imgInfo != null){
                        fileEntity.draft = true;// 草稿标识
                        continue;
                    }
                    
					String filePath = mCommentFillinService.mThumbnailEntityList.get(i).filePath;

					// 文件序号记录。若尚未保存, 则新加入
					fileEntity.filePos = UploadUtil.getFilePos(thumbnailEntity.md5);// filePos是同一个文件的md5保持一致
					// 记录文件序号
					thumbnailEntity.filePos = fileEntity.filePos;
					// 记录文件md5
					fileEntity.md5 = thumbnailEntity.md5;
					
					// Blocks this background thread until the upload returns.
					UploadHotelCommentResponse resp = uploadUtil.uploadSyncImageFile(filePath, fileEntity);
                    // A null response fails with no error details, while a non-null one with a
                    // nonzero errcode also records errorType 1 and the response text.
                    boolean tempSuccess = (resp != null && resp.errcode == 0);
					if(tempSuccess){
                        fileEntity.success = true;
                        // The server's count overrides the filePos assigned locally just above.
                        fileEntity.filePos = resp.count;// 记录文件序号
                        thumbnailEntity.filePos = resp.count;
                        // Called from doInBackground, so implementations that touch views have to
                        // post to the main thread.
                        imageCallback.backSingleLoadResult(resp, filePath, fileEntity);
					}else{
                        if(resp == null){
                            fileEntity.success = false;
                        }else{
                            fileEntity.success = false;
                            fileEntity.errorType = 1;
                            fileEntity.errorInfo = resp.toString();
                        }
                        success = false;
                        // Later items are never visited, so uploadFiles ends at the failing item's
                        // record.
                        break;
                    }
				}
                else{
                    fileEntity.fileType = 1;
					if(thumbnailEntity.videoId != null){
                        fileEntity.draft = true;// 草稿标识
                        continue;
                    }
					
					String filePath = mCommentFillinService.mThumbnailEntityList.get(i).filePath;

					// 文件序号记录。若尚未保存, 则新加入
					fileEntity.filePos = UploadUtil.getFilePos(thumbnailEntity.md5);// filePos是同一个文件的md5保持一致
					// 记录文件序号
					thumbnailEntity.filePos = fileEntity.filePos;
					// 记录文件md5
					fileEntity.md5 = thumbnailEntity.md5;
					
					// Same flow as the image branch, with the video upload call.
					UploadHotelCommentResponse resp = uploadUtil.uploadSyncVideoFile(filePath, fileEntity);
                    boolean tempSuccess = (resp != null && resp.errcode == 0);
					if(tempSuccess){
                        fileEntity.success = true;
                        fileEntity.filePos = resp.count;// 记录文件序号
                        thumbnailEntity.filePos = resp.count;
                        imageCallback.backSingleLoadResult(resp, filePath, fileEntity);
					}else{
                        // 视频添加失败
                        if(resp == null){
                            fileEntity.success = false;
                        }else{
                            fileEntity.success = false;
                            fileEntity.errorType = 1;
                            fileEntity.errorInfo = resp.toString();
                        }
                        success = false;
                        break;
					}
				}
			} while (++i < thumbLen);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the UI thread with the overall result.
		imageCallback.afterUpload(result);
		super.onPostExecute(result);
	}
	
	/**
	 * Receives the three upload stages; only backSingleLoadResult runs off the UI thread.
	 */
	public interface UpLoadImageAsynTaskCallBack{
		public void beforeUpload();
		
		public void backSingleLoadResult(Object resp, String imgUrl, UploadCommentEvenInfo.UploadFileRecordEntity fileEntity);
		
		public void afterUpload(boolean resut);
	}
}
