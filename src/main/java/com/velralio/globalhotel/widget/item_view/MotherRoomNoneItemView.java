/*
 * Inflates a fixed layout, binds no views and ignores its item, so all of its content comes from
 * that layout.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.MotherRoomNoneItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * 母子房详情页无数据占位 item
 */
public class MotherRoomNoneItemView extends BaseItemView<MotherRoomNoneItem> {

	public MotherRoomNoneItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.item_mother_room_detail_none;
	}

	@Override
	protected void initView() {

	}

	@Override
	public void bindData(MotherRoomNoneItem motherRoomNoneItem) {
		
	}

}
