/*
 * Keeps a list of comment-message entities that IDataAdapter.notifyDataChanged either replaces or
 * extends, and draws each one with a ViewHolder that is itself a RelativeLayout. Because getView
 * returns the holder as the row view, a recycled convertView is cast straight back to the holder.
 * Each row shows an avatar, a name, either a reply text or a support icon, a relative time, and
 * one of a video thumbnail, an image or the comment text. Tapping the avatar opens
 * GlobalHotelUserCommentListActivity with that row's cardNo.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.activity.GlobalHotelUserCommentListActivity;
import com.velralio.globalhotel.db.bean.CommentMessageItemBean;
import com.velralio.globalhotel.service.GlobalHotelCommentMessageService;
import com.velralio.globalhotel.service.GlobalHotelCommentMessageService.CommentMessageEntity;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GlobalHotelCommentMessageListAdapter extends BaseAdapter implements IDataAdapter<List<GlobalHotelCommentMessageService.CommentMessageEntity>> {
	/**
	 * Assigned only here and then cleared or appended in place. getData returns this same live
	 * list, so the null check in getCount never triggers through the shown code.
	 */
	private List<GlobalHotelCommentMessageService.CommentMessageEntity> mList = new ArrayList<GlobalHotelCommentMessageService.CommentMessageEntity>();
	Context mContext;
	protected DisplayImageOptions _displayImageOptions;
	public GlobalHotelCommentMessageListAdapter(Context context) {
		mContext = context;
		// Default options used for the comment image and video thumbnail; the avatar builds its
		// own options in setData.
		_displayImageOptions = new DisplayImageOptions.Builder()
				.build();

	}
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(mContext);// 创建
		} else {
			// The cast holds because this adapter's getView only returns ViewHolder instances, and
			// those are what the list hands back for reuse.
			holder = (ViewHolder) convertView;
		}
		CommentMessageEntity entity = mList.get(position);
		// Holders are reused across rows, so setData sets the visibility of every toggled view on
		// each bind rather than relying on defaults.
		holder.setData(entity);
		return holder;
	}



	@Override
	public void notifyDataChanged(List<CommentMessageEntity> messages, boolean isRefresh) {
	  	// A refresh empties the list before adding; otherwise messages are appended, as when
	  	// loading a further page. A refresh with null messages leaves the list empty.
	  	if (isRefresh) {
			mList.clear();
		}

		if (messages != null) {
			mList.addAll(messages);
		}

		notifyDataSetChanged();
	}

	@Override
	public List<CommentMessageEntity> getData() {

		return mList;
	}

	class ViewHolder extends RelativeLayout {
		@BindView(R.id.iv_head)
		ImageView iv_head;
		@BindView(R.id.tv_name)
		TextView tv_name;
		@BindView(R.id.iv_support)
		ImageView iv_support;
		@BindView(R.id.tv_reply)
		TextView tv_reply;
		@BindView(R.id.tv_time)
		TextView tv_time;
		@BindView(R.id.tv_content)
		TextView tv_content;
		@BindView(R.id.img_video_tag)
		ImageView img_video_tag;
		/**
		 * The item from the latest setData call, so an avatar tap on a recycled holder opens the
		 * card of the row currently shown.
		 */
		CommentMessageItemBean itemBak;

		@OnClick(R.id.iv_head)
		public void onHeadViewClick(View view) {

			Intent intent = new Intent(mContext, GlobalHotelUserCommentListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cardNo", itemBak.cardNo);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}

		@BindView(R.id.iv_pic)
		ImageView iv_pic;

		@SuppressWarnings("deprecation")
		public ViewHolder(Context context) {
			super(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.item_comment_message_list, this);
			// Injection must follow inflation so the @BindView ids exist inside this layout and
			// the @OnClick handler can be attached.
			InjectViewUtils.inject(this, this);
		}

		@SuppressWarnings("deprecation")
		public void setData(CommentMessageEntity bean) {
			CommentMessageItemBean item = bean.item;
			itemBak = item;
			// The head placeholder shows while the avatar loads and when its url is empty; the
			// image is cached in memory and on disk.
			Drawable tempDrawable = mContext.getResources().getDrawable(R.drawable.icon_comment_head);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(tempDrawable)
					.showImageOnLoading(tempDrawable).cacheInMemory(true)
					.cacheOnDisk(true).build();
			ImageLoader.getInstance().displayImage(item.url, iv_head, options);
			tv_name.setText(item.userName == null ? "" : item.userName);

			// Type 2 shows the reply text; every other type shows the support icon instead.
			if (item.type == 2) {
				iv_support.setVisibility(View.GONE);
				tv_reply.setVisibility(View.VISIBLE);
				tv_reply.setText(item.replyContent == null ? "" : item.replyContent);
			} else {
				iv_support.setVisibility(View.VISIBLE);
				tv_reply.setVisibility(View.GONE);
			}
			String showTime = getTimeStr(item.replyTime);
			if (TextUtils.isEmpty(showTime)) {
				tv_time.setVisibility(View.GONE);
			} else {
				tv_time.setVisibility(View.VISIBLE);
				tv_time.setText(showTime);
			}
			// Content priority is video url, then image url, then plain text; only the text case
			// shows tv_content.
			if (!TextUtils.isEmpty(item.commentVideoUrl)) {
				iv_pic.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(item.commentVideoUrl,
						iv_pic, _displayImageOptions);
				img_video_tag.setVisibility(View.VISIBLE);
				tv_content.setVisibility(View.GONE);
			}else if (!TextUtils.isEmpty(item.commentUrl)) {
				iv_pic.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(item.commentUrl,
						iv_pic, _displayImageOptions);
				img_video_tag.setVisibility(View.GONE);
				tv_content.setVisibility(View.GONE);
			}
			else {
				iv_pic.setVisibility(View.GONE);
				img_video_tag.setVisibility(View.GONE);
				tv_content.setVisibility(View.VISIBLE);
				tv_content.setText(item.commentContent == null ? "" : item.commentContent);
			}

		}

		/**
		 * Takes epoch milliseconds. The variable hours holds elapsed whole seconds, and the method
		 * picks bands: under 3600 gives minutes, under 86400 gives hours, under 30 days gives
		 * days, and under 360 days gives 30-day months. For example, 259200 s gives 3 days, and 30
		 * s gives 0 minutes. Zero, negative (future) or older times fall through to a full date.
		 */
		public String getTimeStr(long time) {
			Date commenttime = new Date(time);
			String result = null;
			try {
				Date nodate = new Date();

				long hours = nodate.getTime() / 1000 - commenttime.getTime()
						/ 1000;
				if (hours > 0) {
					if (hours < 60 * 60) {
						result = (int) (hours / 60) + "分钟前";
						return result;
					} else if (hours < 60 * 60 * 24) {
						result = (int) (hours / 3600) + "小时前";
						return result;
					} else if (hours < 60 * 60 * 24 * 30) {
						result = (int) (hours / (60 * 60 * 24)) + "天前";
						return result;
					} else if (hours < 60 * 60 * 24 * 30 * 12) {
						result = (int) (hours / (60 * 60 * 24 * 30)) + "月前";
						return result;
					}
				}
				// Uses the default locale. If an exception is caught the result stays null, and
				// setData then hides tv_time.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
				result = sdf.format(commenttime);

			} catch (Exception e) {
			}
			return result;

		}

	}
}
