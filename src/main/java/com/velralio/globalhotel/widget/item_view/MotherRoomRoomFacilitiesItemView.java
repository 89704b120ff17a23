/*
 * Shows the item's facility list in a ListView injected in initView.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.widget.ListView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.adapter.MotherRoomFacilitesAdapter;
import com.velralio.globalhotel.entity.item.MotherRoomFacilitiesItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * 母子房详情页房型设施列表
 */
public class MotherRoomRoomFacilitiesItemView extends BaseItemView<MotherRoomFacilitiesItem> {

	@BindView(R.id.listview)
	ListView listview;

	public MotherRoomRoomFacilitiesItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.item_mother_room_detail_facility_list;
	}

	@Override
	protected void initView() {
		InjectViewUtils.inject(this, this);
	}

	@Override
	public void bindData(MotherRoomFacilitiesItem motherRoomFacilitiesItem) {
		// A new adapter is built and set on each bind, so the list always reflects the current
		// item's facilityList rather than a previous one.
		MotherRoomFacilitesAdapter adapter = new MotherRoomFacilitesAdapter(mContext);
		adapter.setItems(motherRoomFacilitiesItem.facilityList);
		listview.setAdapter(adapter);
	}
}
