/*
 * Shows a "more" row under hotel comments. initListener hooks the row's click to onClick, which
 * opens GlobalHotelWebViewActivity with a fixed title and the webUrl of the item last passed to
 * bindData.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelWebViewActivity;
import com.velralio.globalhotel.entity.item.CommentMoreItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

@Deprecated
public class CommentMoreItemView extends BaseItemView<CommentMoreItem> {

	CommentMoreItem mCommentMoreItem;

	View mMoreView;

	public CommentMoreItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.comment_more;
	}

	@Override
	protected void initView() {
		mMoreView = findViewById(R.id.more_layout);
	}

	@Override
	public void bindData(CommentMoreItem commentMoreItem) {
		mCommentMoreItem = commentMoreItem;
	}

	@Override
	protected void initListener() {
		mMoreView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.more_layout:
				// mCommentMoreItem is only set by bindData, so a click before binding has no item
				// to read webUrl from.
				Intent i = new Intent(mContext, GlobalHotelWebViewActivity.class);
				i.putExtra("title", "酒店点评");
				i.putExtra("url", mCommentMoreItem.webUrl);
				mContext.startActivity(i);
				break;
			default:
				break;
		}
	}

}
