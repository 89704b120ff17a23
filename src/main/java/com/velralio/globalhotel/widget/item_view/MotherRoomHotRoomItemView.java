/*
 * Shows the item's hot-room text in a single text view injected in initView.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.entity.item.MotherRoomHotRoomItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * 热销信息展示
 */
public class MotherRoomHotRoomItemView extends BaseItemView<MotherRoomHotRoomItem> {

	@BindView(R.id.hot_room_tv)
	TextView hot_room_tv;

	public MotherRoomHotRoomItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.item_mother_room_detail_hot_room;
	}

	@Override
	protected void initView() {
		InjectViewUtils.inject(this, this);
	}

	@Override
	public void bindData(MotherRoomHotRoomItem motherRoomIconListItem) {
		// The view is hidden only when hotRoomStr is null; an empty string keeps it visible with
		// no text. The text is set in both cases, so a reused view never keeps an old value.
		hot_room_tv.setVisibility(motherRoomIconListItem.hotRoomStr == null ? View.GONE: View.VISIBLE);
		hot_room_tv.setText(motherRoomIconListItem.hotRoomStr);
	}
}
