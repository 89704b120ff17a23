/*
 * Two-button confirmation dialog with a header image chosen by a type code and an optional HTML
 * title and description. The constructor sizes the window to 88% of the display width and looks up
 * the views. setData fills those views, and the two listener setters bind the buttons.
 */
package com.velralio.globalhotel.dialogutil;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

/**
 * orderQuit 对话框
 * 
 */
public class GlobalHotelOrderQuitConfirmDialog extends BaseDialog {
	private TextView do_not_order;
	private TextView continue_fill;
	private ImageView top_img;

	private TextView tv_title, tv_desc;

	public GlobalHotelOrderQuitConfirmDialog(Context context) {
		super(context);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.88);
		lp.windowAnimations = R.style.dialogAnim;
		getWindow().setAttributes(lp);

		do_not_order = (TextView) findViewById(R.id.do_not_order);
		continue_fill = (TextView) findViewById(R.id.continue_fill);
		top_img = (ImageView) findViewById(R.id.top_img);
		tv_title = (TextView) findViewById(R.id.title);
		tv_desc = (TextView) findViewById(R.id.desc);
	}

	/**
	 * Title and description each hide when null or empty; otherwise they are made visible and
	 * parsed as HTML, so a later call can switch them back on.
	 */
	public void setData(int type, String title, String desc) {
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(Html.fromHtml(title));
		}
		if (TextUtils.isEmpty(desc)) {
			tv_desc.setVisibility(View.GONE);
		} else {
			tv_desc.setVisibility(View.VISIBLE);
			tv_desc.setText(Html.fromHtml(desc));
		}
		int resImg;
		// Types 1 to 4 pick specific header drawables, and any other value, including 0 or a
		// negative, falls to the normal header; for example type 2 shows hot_room_dialog.
		switch (type) {
		case 1:
			resImg = R.drawable.order_fillin_back_dialog_head_top_lowest_price;
			break;
		case 2:
			resImg = R.drawable.hot_room_dialog;
			break;
		case 3:
			resImg = R.drawable.order_fillin_back_dialog_head_top_favourable;
			break;
		case 4:
			resImg = R.drawable.order_fillin_back_dialog_head_top_little_room;
			break;
		default:
			resImg = R.drawable.order_fillin_back_dialog_head_top_normal;
			break;
		}
		top_img.setImageResource(resImg);
	}

	@Override
	public int setParentView() {
		return R.layout.global_hotel_order_quit_confirm;
	}

	/**
	 * The positive listener goes on the continue_fill view and the negative one on do_not_order;
	 * both setters return this for chaining.
	 */
	public GlobalHotelOrderQuitConfirmDialog setOnClickPositiveListener(View.OnClickListener listener) {
		continue_fill.setOnClickListener(listener);
		return this;
	}

	public GlobalHotelOrderQuitConfirmDialog setOnClickNegativeListener(View.OnClickListener listener) {
		do_not_order.setOnClickListener(listener);
		return this;
	}
}
