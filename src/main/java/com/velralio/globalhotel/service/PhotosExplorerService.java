/*
 * Opens the photo explorer dialog fragment over an activity. Each entry point puts the start
 * position and the entity list into a Bundle under the keys position and data. The richer
 * overloads first write the tapped thumbnail's rectangle, and in one case the image and screen
 * sizes, into the entity at that position. The listener overload also hands an
 * IPhotosExplorerChangeListener to the dialog. The thumbnail overload converts thumbnails into
 * photo or video entities, dropping nulls and shifting the position to match.
 */
package com.velralio.globalhotel.service;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

import com.velralio.globalhotel.activity.PhotosExplorerDialogFragment;
import com.velralio.globalhotel.service.CommentFillinService.ThumbnailEntity;
import com.velralio.globalhotel.service.PhotoExplorerService.BasePhotoExplorerEntity;
import com.velralio.globalhotel.service.PhotoExplorerService.PhotoTypeExplorerEntity;
import com.velralio.globalhotel.service.PhotoExplorerService.VideoTypeExplorerEntity;

import java.util.ArrayList;
import java.util.List;

public class PhotosExplorerService {


    /**
     * Implemented by the host: returns a rectangle for a list position and is told which page is
     * showing.
     */
    public interface IPhotosExplorerChangeListener {
        Rect getPageInListPosition(int listPos, boolean isFirst);
        void onPageChange(int pos);
    }
    
    public static void gotoPhotosExplorer(Activity mContext, int position, ArrayList<BasePhotoExplorerEntity> mList){
        // Without a rectangle no entity is touched and the dialog opens without position or size
        // data.
        gotoPhotosExplorer(mContext,position,mList,null, 0, 0);
    }
    
	public static void gotoPhotosExplorer(Activity mContext, int position, ArrayList<BasePhotoExplorerEntity> mList,Rect smallRect, int width, int height){
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		//记录图片的原来的位置和宽高，用于动画
		if(smallRect != null && mContext instanceof Activity){
			// position must be a valid index into mList whenever smallRect is given, or get
			// throws.
			BasePhotoExplorerEntity entity = mList.get(position);
			entity.left = smallRect.left;
			entity.top = smallRect.top;
			entity.right = smallRect.right;
			entity.bottom = smallRect.bottom;
			entity.width = width;
			entity.height = height;
			entity.screenWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
			entity.screenHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();
		}
		// The list itself goes into the Bundle, so the coordinates just written travel with the
		// entity.
		bundle.putSerializable("data", mList);
		PhotosExplorerDialogFragment dialogFragment = (PhotosExplorerDialogFragment) Fragment.instantiate(mContext, PhotosExplorerDialogFragment.class.getName(), bundle);
		dialogFragment.show(mContext.getFragmentManager(), "photoExplorer");
	}
	
    public static void gotoPhotosExplorer(Activity mContext, int position, ArrayList<BasePhotoExplorerEntity> mList, Rect smallRect, IPhotosExplorerChangeListener changeListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // 记录图片的原来的位置，用于动画
        if (smallRect != null && mContext instanceof Activity) {
            BasePhotoExplorerEntity entity = mList.get(position);
            entity.left = smallRect.left;
            entity.top = smallRect.top;
            entity.right = smallRect.right;
            entity.bottom = smallRect.bottom;
        }
        bundle.putSerializable("data", mList);

        PhotosExplorerDialogFragment dialogFragment = (PhotosExplorerDialogFragment) Fragment.instantiate(mContext, PhotosExplorerDialogFragment.class.getName(), bundle);
        // The listener is set directly on the fragment rather than through the Bundle, so it is
        // not part of the fragment's arguments.
        dialogFragment.setChangeListener(changeListener);
        dialogFragment.show(mContext.getFragmentManager(), "photoExplorer");
    }
    
    public static void gotoPhotosExplorer (Context mContext, int position, List<ThumbnailEntity> mThumbnailEntityList) {
        // Nothing opens for a null or empty list.
        if (mThumbnailEntityList == null || mThumbnailEntityList.size() == 0)
            return;
        
        final ArrayList<BasePhotoExplorerEntity> mList = new ArrayList<BasePhotoExplorerEntity>();
        
        int index = 0;
        int skipped = 0;
        for (ThumbnailEntity thumbnailEntity : mThumbnailEntityList) {
            // Counts nulls before position so it can be mapped onto the compacted list: for [A,
            // null, B] and position 2, skipped is 1 and the explorer opens at 1, which is B.
            if (thumbnailEntity == null && index < position)
                skipped++;
            index++;
            if (thumbnailEntity != null) {
                BasePhotoExplorerEntity<Void> entity = null;
                // 0:图片 1:视频
                if (thumbnailEntity.type == 0) {
                    entity = new PhotoTypeExplorerEntity<Void>();
                    entity.path = thumbnailEntity.filePath;
                } else if (thumbnailEntity.type == 1) {
                    entity = new VideoTypeExplorerEntity<Void>();
                    entity.path = thumbnailEntity.filePath;
                }
                
                mList.add(entity);
            }
        }
        
        // The Context must be an Activity for this cast; the call goes through the overload with
        // no rectangle.
        if (mList.size() > 0)
            PhotosExplorerService.gotoPhotosExplorer((Activity) mContext, position - skipped, mList);
    }
}
