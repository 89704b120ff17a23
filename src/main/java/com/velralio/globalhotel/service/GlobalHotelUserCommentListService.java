/*
 * Holds the state behind a user's comment list and turns it into typed rows for display. Setters
 * store the header fields and the unread-message box, and addItems stores pages of comments.
 * getListItemAggregate then emits, in order: an optional header row, an unread row when the count
 * is positive, and either one row per comment or an empty-state row. gotoUserCommentPhotosExplorer
 * flattens the images and videos of all comments into one media list and opens the explorer at the
 * tapped comment's first entry. Lists of more than 10 entries are written to a file, which
 * getUserCommentData reads back.
 */
package com.velralio.globalhotel.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.UserCommentPhotosExplorerActivity;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.entity.response.Path;
import com.velralio.globalhotel.entity.response.Videos;
import com.velralio.globalhotel.utils.ObjectSerializationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GlobalHotelUserCommentListService {

	/**
	 * Equals the number of row type constants that follow, 0 to 3.
	 */
	public static final int USER_COMMENT_CONTENT_COUNT = 4;
	public static final int USER_COMMENT_CONTENT_TYPE = 0;
	public static final int USER_COMMENT_HEAD_TYPE = 1;
	public static final int USER_COMMENT_UNREAD_MESSAGE_TYPE = 2;
	public static final int USER_COMMENT_NONE_TYPE = 3;

	/**
	 * Holds the unread count and avatar URL written by setUnReadBox. Its single instance is
	 * created when the service is constructed and is never replaced.
	 */
	class UnReadBoxEntity{
		public int msgNum;
		public String userHeadUrl;
	}
	
	public static class SupportAnimationUtils {

		/**
		 * Grows the view to 1.2 times its size around its centre over 300 ms.
		 */
		private ScaleAnimation getAnimationOne() {
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f,
					1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			scaleAnimation.setDuration(300);
			return scaleAnimation;
		}

		private ScaleAnimation getAnimationTwo() {
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f,
					1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			scaleAnimation.setDuration(300);
			return scaleAnimation;
		}

		/**
		 * Starts the shrink in the grow's end callback, so the two halves run one after the other
		 * as a 600 ms pulse.
		 */
		public void startAnimation(final View v) {
			final ScaleAnimation one = getAnimationOne();
			final ScaleAnimation two = getAnimationTwo();
			one.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					v.startAnimation(two);
				}
			});
			v.startAnimation(one);
		}
	}

	/**
	 * Base row type; each subclass constructor overwrites type with its own constant.
	 */
	public static class BaseUserCommentItem {
		public int type = USER_COMMENT_CONTENT_TYPE;
	}

	public static class UserCommentHeadItem extends BaseUserCommentItem {

		public String userName;
		public String userPicUrl;
		public String topBackGroundUrl;

		public UserCommentHeadItem() {
			this.type = USER_COMMENT_HEAD_TYPE;
		}
	}

	public static class UserCommentContentItem extends BaseUserCommentItem {

		public IHotelCommentNewItem item;

		public UserCommentContentItem() {
			this.type = USER_COMMENT_CONTENT_TYPE;
		}
	}
	
	public static class UserCommentUnReadItem extends BaseUserCommentItem {

		public String userHeaderUrl;
		public int unReadNum;

		public UserCommentUnReadItem() {
			this.type = USER_COMMENT_UNREAD_MESSAGE_TYPE;
		}
	}
	
	/**
	 * Unlike its sibling row classes, this one is non-static, so it can only be created through a
	 * service instance, as getListItemAggregate does.
	 */
	public class UserCommentNoneListDataItem extends BaseUserCommentItem {
		
		public String emptyInfo;
		public int emptyResId;

		public UserCommentNoneListDataItem() {
			this.type = USER_COMMENT_NONE_TYPE;
		}
	}

	/**
	 * Defaults to true; getListItemAggregate reads its own parameter, not this field.
	 */
	private boolean isHasHeader = true;

	private String topBackGroundUrl;

	public void setTopBackGroundUrl(String topBackGroundUrl) {
		this.topBackGroundUrl = topBackGroundUrl;
	}

	public void setHasHeader(boolean isHasHeader) {
		this.isHasHeader = isHasHeader;
	}

	public boolean isHasHeader() {
		return isHasHeader;
	}

	/**
	 * Writes into the shared entity in place; a msgNum of 0 or less hides the unread row.
	 */
	public void setUnReadBox(int msgNum, String userHeadUrl) {
		this.unReadBoxEntity.msgNum = msgNum;
		this.unReadBoxEntity.userHeadUrl = userHeadUrl;
	}

	public UnReadBoxEntity getUnReadBox() {
		return unReadBoxEntity;
	}

	UnReadBoxEntity unReadBoxEntity = new UnReadBoxEntity();

	/**
	 * Rows come in a fixed order: header, unread, then comments. The empty-state row is added only
	 * when the list already holds a header or unread row, so with no header, no unread messages
	 * and no comments the result is empty. For example, a header, 2 unread messages and 3 comments
	 * give 5 rows: header, unread, then three content rows.
	 */
	public ArrayList<BaseUserCommentItem> getListItemAggregate(
			boolean isHasHeader) {
		ArrayList<BaseUserCommentItem> mList = new ArrayList<GlobalHotelUserCommentListService.BaseUserCommentItem>();
		if (isHasHeader) {
			UserCommentHeadItem header = new UserCommentHeadItem();
			header.userName = userName;
			header.userPicUrl = userPicUrl;
			header.topBackGroundUrl = topBackGroundUrl;
			mList.add(header);
		}
		UnReadBoxEntity mUnReadBoxEntity = getUnReadBox();
		if (mUnReadBoxEntity != null && mUnReadBoxEntity.msgNum > 0) {
			UserCommentUnReadItem unReadItem = new UserCommentUnReadItem();
			unReadItem.unReadNum = mUnReadBoxEntity.msgNum;
			unReadItem.userHeaderUrl = mUnReadBoxEntity.userHeadUrl;
			mList.add(unReadItem);
		}
		if (commentList.size() > 0) {
			for (IHotelCommentNewItem item : commentList) {
				UserCommentContentItem contentItem = new UserCommentContentItem();
				contentItem.item = item;
				mList.add(contentItem);
			}
		} else if(mList.size() > 0){
			UserCommentNoneListDataItem noneListDataItem = new UserCommentNoneListDataItem();
			noneListDataItem.emptyInfo = "您还没有发表过点评";
			noneListDataItem.emptyResId = R.drawable.loadview_empty_2;
			mList.add(noneListDataItem);
		}
		return mList;
	}

	private String userName;
	private String userPicUrl;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPicUrl(String userPicUrl) {
		this.userPicUrl = userPicUrl;
	}

	private int pageIndex;
	private int pageCount;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * Collects pages across addItems calls; getCommentList returns this live list.
	 */
	private List<IHotelCommentNewItem> commentList = new ArrayList<IHotelCommentNewItem>();

	/**
	 * With isReset the list is cleared first so a refresh replaces the data; without it, items are
	 * appended for paging. A null list only performs the optional clear.
	 */
	public void addItems(List<IHotelCommentNewItem> mList, boolean isReset) {
		if (isReset) {
			commentList.clear();
		}
		if (mList != null) {
			commentList.addAll(mList);
		}
	}

	public List<IHotelCommentNewItem> getCommentList() {
		return commentList;
	}

	/**
	 * Returns null when there is no item or no date. A datetime that splits on "-" into exactly
	 * three parts fills year, month and day; otherwise those fields stay null. One leading zero is
	 * removed from the month, so "07" becomes "7", while the day keeps its zero. today is copied
	 * from commentDate.day regardless of the parse result.
	 */
	public static CommentDate getCommentDataEntity(IHotelCommentNewItem item) {
		if (item == null || item.commentDate == null) {
			return null;
		}
		CommentDate date = new CommentDate();
		if (item.commentDate.datetime != null) {
			String[] strs = item.commentDate.datetime.split("-");
			if (strs.length == 3) {
				date.year = strs[0];
				date.month = strs[1];
				date.day = strs[2];
			}
		}
		if (date.month != null && date.month.startsWith("0")) {
			date.month = date.month.substring(1);
		}
		date.today = item.commentDate.day;
		return date;
	}

	public static class CommentDate {
		public String month;
		public String year;
		public String day;
		public String today;

		/**
		 * Compares year, month and day only, ignoring today. Returns false if the argument has any
		 * of those three null, even when the values would otherwise match.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == null || !(o instanceof CommentDate)) {
				return false;
			}
			CommentDate src = (CommentDate) o;
			if (src.month != null && src.year != null && src.day != null
					&& src.month.equals(this.month)
					&& src.year.equals(this.year) && src.day.equals(this.day)) {
				return true;
			}
			return false;
		}
	}

	/**
	 * positon is a comment index. jumpPosition takes the flattened list's size just before that
	 * comment's media are added. For example, if comment 0 has 2 images and 1 video, tapping
	 * comment 1 gives jumpPosition 3.
	 */
	public void gotoUserCommentPhotosExplorer(Context mContext, int positon) {
		ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<CommentExporeEntityData>> mDataList = new ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<CommentExporeEntityData>>();
		int jumpPosition = 0;
		if (commentList != null) {
			for (int i = 0; i < commentList.size(); i++) {
				if (positon == i) {
					jumpPosition = mDataList.size();
				}
				IHotelCommentNewItem item = commentList.get(i);
				int imgSize = 0;
				int videoSize = 0;
				if (item.images != null) {
					imgSize = item.images.size();
				}
				if (item.videoList != null) {
					videoSize = item.videoList.size();
				}
				// imgIdx is a 1-based position that runs through a comment's images and then its
				// videos, and count is images plus videos. A comment with 2 images and 1 video
				// therefore gives positions 1, 2 and 3, each with count 3.
				int imgIdx = 1;
				if (imgSize > 0) {
					for (IHotelCommentNewItem.CommentImage mCommentImage : item.images) {
						if (mCommentImage.path != null) {
							String smallUrl = "";
							String bigUrl = "";
							// Spec id 404 supplies the thumbnail URL and 405 the full-size URL; if
							// either is absent, that URL stays an empty string.
							for (Path mPath : mCommentImage.path) {
								if (mPath.SpecId == 404) {
									smallUrl = mPath.Url;
									continue;
								}
								if (mPath.SpecId == 405) {
									bigUrl = mPath.Url;
									continue;
								}
							}
							PhotoExplorerService.PhotoTypeExplorerEntity<CommentExporeEntityData> mEntity = new PhotoExplorerService.PhotoTypeExplorerEntity<CommentExporeEntityData>();
							mEntity.path = bigUrl;
							mEntity.smallPic = smallUrl;
							CommentExporeEntityData mEntityData = new CommentExporeEntityData();
							mEntityData.item = item;
							mEntityData.position = imgIdx;
							mEntityData.count = imgSize + videoSize;
							mEntity.data = mEntityData;
							mDataList.add(mEntity);
							imgIdx++;
						}
					}
				}
				if (videoSize > 0) {
					for (Videos videoItem : item.videoList) {
						PhotoExplorerService.VideoTypeExplorerEntity<CommentExporeEntityData> mEntity = new PhotoExplorerService.VideoTypeExplorerEntity<CommentExporeEntityData>();
						mEntity.path = videoItem.videoUrl;
						mEntity.smallPic = videoItem.videoImgUrl;
						CommentExporeEntityData mEntityData = new CommentExporeEntityData();
						mEntityData.item = item;
						mEntityData.position = imgIdx;
						mEntityData.count = imgSize + videoSize;
						mEntity.data = mEntityData;
						mDataList.add(mEntity);
						imgIdx++;
					}
				}
			}
		}
		// No screen opens when no comment has any media.
		if (mDataList.size() > 0) {
			// large lists go through a file instead of the intent extras
			if (mDataList.size() > 10) {
				saveUserCommentData(mContext, mDataList);
				// The "data" extra then carries null, and the list can be read back through
				// getUserCommentData.
				mDataList = null;
			} else {
				// Smaller lists travel in the extra, and any file left by an earlier, larger list
				// is deleted.
				clearUserCommentData(mContext);
			}
			Intent intent = new Intent(mContext,
					UserCommentPhotosExplorerActivity.class);
			intent.putExtra("position", jumpPosition);
			intent.putExtra("data", mDataList);
			if(mContext instanceof BaseActivity){
				((BaseActivity)mContext).startActivityIncludeShareUrl(intent);
			}
			else{
				mContext.startActivity(intent);
			}
		}
	}

	public void clearUserCommentData(Context mContext) {
		// Every file helper here uses the same file name, so each save replaces the previous list.
		ObjectSerializationUtils.delete(mContext, "comments-data.file");
	}
	
	private void saveUserCommentData(
			Context mContext,
			ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<CommentExporeEntityData>> mDataList) {
		ObjectSerializationUtils.saveObject(mContext, mDataList, "comments-data.file");
	}
	
	/**
	 * Casts whatever object was stored under the shared file name, without a type check.
	 */
	public ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<CommentExporeEntityData>> getUserCommentData(Context mContext){
		ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<CommentExporeEntityData>> mDataList = (ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<CommentExporeEntityData>>) ObjectSerializationUtils.getObject(mContext, "comments-data.file");
		return mDataList;
	}

	/**
	 * Serializable so that entries can travel in intent extras or in the file. item is the comment
	 * that owns the media, position is the media's 1-based index within it, and count is that
	 * comment's total media.
	 */
	public static class CommentExporeEntityData implements Serializable {

		public IHotelCommentNewItem item;
		public int position;
		public int count;

	}

}
