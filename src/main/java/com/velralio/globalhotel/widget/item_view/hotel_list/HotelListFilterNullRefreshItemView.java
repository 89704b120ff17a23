/*
 * Row view that shows a loading spinner and has no data to bind. initView loads the progressbar
 * animation and gives it a linear interpolator so it runs at constant speed. It then starts the
 * animation on the image, so the spinner runs from creation and bindData is left empty.
 */
package com.velralio.globalhotel.widget.item_view.hotel_list;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelListFilterNullRefreshItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelListFilterNullRefreshItemView extends BaseItemView<HotelListFilterNullRefreshItem>{
	private ImageView imageView;
	public HotelListFilterNullRefreshItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return  R.layout.global_hotel_list_loading;
	}

	@Override
	protected void initView() {
		imageView= (ImageView) findViewById(R.id.room_wait_progressbar);
		// Drops any animation already on the image before the new one starts.
		imageView.clearAnimation();
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.progressbar);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		imageView.startAnimation(animation);
	}

	@Override
	public void bindData(HotelListFilterNullRefreshItem item) {

	}
}
