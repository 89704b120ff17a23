/*
 * Shows the network-error row and passes refresh-button taps to the listener stored on the bound
 * item. Apart from its looked-up views, the row holds no state.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailNetErrorRefreshItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * 服务请求失败时显示 需要刷新页面
 */
public class HotelDetailNetErrorRefreshItemView extends BaseItemView<HotelDetailNetErrorRefreshItem> {
	Context context;
	/**
	 * 提示文字
	 */
	TextView tv_refresh;
	/**
	 * 刷新按钮
	 */
	Button btn_refresh;

	public HotelDetailNetErrorRefreshItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_restruct_details_net_error_refresh;
	}

	@Override
	protected void initView() {
		tv_refresh = (TextView) findViewById(R.id.tv_refresh);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
	}

	@Override
	public void bindData(final HotelDetailNetErrorRefreshItem hotelDetailNetErrorRefreshItem) {
		// The listener is read when the button is tapped, not when the row is bound. A null
		// listener ignores the tap, and otherwise the tapped button view is passed on.
		btn_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hotelDetailNetErrorRefreshItem.listener != null) {
					hotelDetailNetErrorRefreshItem.listener.onRefreshClick(v);
				}
			}
		});
	}

	/**
	 * The item's listener implements this callback. It receives the view that was tapped.
	 */
	public interface OnRefreshClickListener {
		public void onRefreshClick(View view);
	}

}
