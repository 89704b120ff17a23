/*
 * Feeds a ListView with the rows of one user's review page, taken from a BaseUserCommentItem list
 * handed in through notifyDataChanged. Each row's type field picks one of four layouts in getView.
 * Review rows are drawn by CommentContentItemView from a CommentContentItem that getContentItem
 * makes once per review object and then reuses. Taps inside a review and on the unread-message row
 * go to the IUserCommentListActionListener when one is set. The unread row also starts the message
 * list activity itself.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelCommentMessageListActivity;
import com.velralio.globalhotel.entity.item.CommentContentItem;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService.BaseUserCommentItem;
import com.velralio.globalhotel.widget.item_view.CommentContentItemView;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * One user's reviews: the user's head row, the unread message box, the reviews (drawn as on the
 * hotel comment page) or a row saying there are none.
 */
public class GlobalHotelUserCommentListAdapter extends BaseAdapter implements IDataAdapter<List<BaseUserCommentItem>> {

	/**
	 * Callbacks for row actions; the adapter skips every call while no listener is set.
	 */
	public interface IUserCommentListActionListener {
		void onSupportClick(IHotelCommentNewItem item);

		void onSupportCancelClick(IHotelCommentNewItem item);

		void onHotelNameClick(IHotelCommentNewItem item);

		/**
		 * position is the row index that getContentItem last stored in sortSn, not the index the
		 * review view reports.
		 */
		void onReplyClick(CommentContentItem commentContentItem, int position);

		void onUnReadBoxClick();
	}

	private Context mContext;
	/**
	 * Replaced as a whole by notifyDataChanged and never null, because null data becomes an empty
	 * list.
	 */
	private List<BaseUserCommentItem> mList = new ArrayList<BaseUserCommentItem>();
	// A review keeps its measured lines and expanded state across rebuilds of the rows.
	private Map<IHotelCommentNewItem, CommentContentItem> mContentItems = new IdentityHashMap<IHotelCommentNewItem, CommentContentItem>();
	/**
	 * May stay null; every use checks it first.
	 */
	private IUserCommentListActionListener mActionListener;

	public GlobalHotelUserCommentListAdapter(Context context) {
		mContext = context;
	}

	public void setActionListener(IUserCommentListActionListener actionListener) {
		mActionListener = actionListener;
	}

	@Override
	public void notifyDataChanged(List<BaseUserCommentItem> data, boolean hasMore) {
		// The caller's list is kept by reference, so later changes to it show on the next redraw.
		mList = data == null ? new ArrayList<BaseUserCommentItem>() : data;
		notifyDataSetChanged();
	}

	@Override
	public List<BaseUserCommentItem> getData() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every value from getItemViewType to lie between 0 and this count minus
		// one, so the service's type constants must stay in that range.
		return GlobalHotelUserCommentListService.USER_COMMENT_CONTENT_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Rows of equal type share recycled views, which is what makes the casts of convertView in
		// getView hold.
		return mList.get(position).type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BaseUserCommentItem row = mList.get(position);
		switch (row.type) {
			case GlobalHotelUserCommentListService.USER_COMMENT_CONTENT_TYPE:
				// A recycled view only comes from a row of the same type, so here it is always a
				// CommentContentItemView.
				CommentContentItemView contentView = convertView == null ? new CommentContentItemView(mContext)
						: (CommentContentItemView) convertView;
				// A row of the content type must be a UserCommentContentItem, or this cast throws.
				contentView.bindData(getContentItem(((GlobalHotelUserCommentListService.UserCommentContentItem) row).item, position));
				return contentView;
			case GlobalHotelUserCommentListService.USER_COMMENT_HEAD_TYPE:
				GlobalHotelUserCommentListService.UserCommentHeadItem head = (GlobalHotelUserCommentListService.UserCommentHeadItem) row;
				// Reuses the recycled view when there is one; the fields below are set again on
				// every bind.
				convertView = inflate(convertView, R.layout.item_user_comment_list_head, parent);
				((TextView) convertView.findViewById(R.id.userName)).setText(head.userName);
				ImageLoader.getInstance().displayImage(head.userPicUrl, (ImageView) convertView.findViewById(R.id.user_head_pic));
				ImageLoader.getInstance().displayImage(head.topBackGroundUrl, (ImageView) convertView.findViewById(R.id.head_top_img));
				return convertView;
			case GlobalHotelUserCommentListService.USER_COMMENT_UNREAD_MESSAGE_TYPE:
				GlobalHotelUserCommentListService.UserCommentUnReadItem unRead = (GlobalHotelUserCommentListService.UserCommentUnReadItem) row;
				convertView = inflate(convertView, R.layout.item_user_comment_list_unread_message, parent);
				((TextView) convertView.findViewById(R.id.tv_msg)).setText(unRead.unReadNum + "条新消息");
				ImageLoader.getInstance().displayImage(unRead.userHeaderUrl, (ImageView) convertView.findViewById(R.id.user_head_pic));
				// A new click listener is set on each bind, replacing the one from the view's
				// earlier row.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The message list opens first, then the host hears of the tap.
						mContext.startActivity(new Intent(mContext, GlobalHotelCommentMessageListActivity.class));
						if (mActionListener != null) {
							mActionListener.onUnReadBoxClick();
						}
					}
				});
				return convertView;
			// Any type not matched above is taken as the no-reviews row; the cast throws if the
			// row is another class.
			default:
				GlobalHotelUserCommentListService.UserCommentNoneListDataItem none = (GlobalHotelUserCommentListService.UserCommentNoneListDataItem) row;
				convertView = inflate(convertView, R.layout.item_user_comment_list_none, parent);
				TextView info = (TextView) convertView.findViewById(R.id.tv_empty_info);
				info.setText(none.emptyInfo);
				// Puts emptyResId above the text; the zeros for left, right and bottom mean no
				// drawable there.
				info.setCompoundDrawablesWithIntrinsicBounds(0, none.emptyResId, 0, 0);
				return convertView;
		}
	}

	/**
	 * Inflates without attaching (attachToRoot false) because ListView adds the returned view
	 * itself.
	 */
	private View inflate(View convertView, int layout, ViewGroup parent) {
		return convertView != null ? convertView : LayoutInflater.from(mContext).inflate(layout, parent, false);
	}

	/**
	 * The map uses identity, so two equal but distinct review objects get separate entries, while
	 * the same object met again after a rebuild gets its earlier item back.
	 */
	private CommentContentItem getContentItem(IHotelCommentNewItem item, final int position) {
		CommentContentItem contentItem = mContentItems.get(item);
		if (contentItem == null) {
			contentItem = new CommentContentItem();
			contentItem.item = item;
			// Built once per review and kept in the map, so these callbacks outlive any single row
			// view.
			contentItem.listener = new CommentContentItemView.ICommentContentActionListener() {
				@Override
				public void onUserPhotoClick(IHotelCommentNewItem clicked) {
					// The list already shows this user's reviews.
				}

				@Override
				public void onSupportClick(IHotelCommentNewItem clicked) {
					if (mActionListener != null) {
						mActionListener.onSupportClick(clicked);
					}
				}

				@Override
				public void onSupportCancelClick(IHotelCommentNewItem clicked) {
					if (mActionListener != null) {
						mActionListener.onSupportCancelClick(clicked);
					}
				}

				@Override
				public void onReplyClick(CommentContentItem commentContentItem, int pos, int replyIndex, int type) {
					if (mActionListener != null) {
						// pos, replyIndex and type are not passed on; the host gets sortSn, the
						// review's latest row.
						mActionListener.onReplyClick(commentContentItem, commentContentItem.sortSn);
					}
				}

				@Override
				public void onRefreshUI() {
					// Redraws the whole list, since a review's own state change alters its row's
					// height.
					notifyDataSetChanged();
				}
			};
			mContentItems.put(item, contentItem);
		}
		// Set on every bind because a cached review can move rows after new data arrives; a review
		// moved from row 3 to row 2 then reports 2.
		contentItem.sortSn = position;
		return contentItem;
	}
}
