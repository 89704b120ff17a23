/*
 * Shows check-in and check-out date strings in two TextSwitchers that slide the new text in from
 * the left and the old text out to the right. The view is itself the switchers' ViewFactory, and
 * makeView inflates one text item each time a switcher asks for a child.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.velralio.android.globalhotel.R;

public class HotelListHeaderCheckInOutView extends FrameLayout implements
		ViewSwitcher.ViewFactory {
	TextSwitcher ihotel_specialoffer_checkin_tv;
	TextSwitcher ihotel_specialoffer_checkout_tv;
	Context mContext;

	public HotelListHeaderCheckInOutView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Must be set before initView, because setFactory there calls makeView, which inflates
		// with mContext.
		mContext = context;
		initView(context);
	}

	public HotelListHeaderCheckInOutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public HotelListHeaderCheckInOutView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	protected void initView(Context mContext) {
		// Inflated against this layout without attaching, then added with explicit full-size
		// params.
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.widget_hotel_list_check_in_out, this, false);
		addView(contentView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ihotel_specialoffer_checkin_tv = (TextSwitcher) findViewById(R.id.ihotel_specialoffer_checkin_tv);
		ihotel_specialoffer_checkout_tv = (TextSwitcher) findViewById(R.id.ihotel_specialoffer_checkout_tv);
		// setFactory creates the switcher's two children right away, so it has to precede any
		// setText.
		ihotel_specialoffer_checkin_tv.setFactory(this);
		ihotel_specialoffer_checkout_tv.setFactory(this);

		// One in and one out Animation instance are loaded here and shared by both switchers.
		Animation in = AnimationUtils.loadAnimation(mContext,
				android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(mContext,
				android.R.anim.slide_out_right);

		// Set the animation type to TextSwitcher
		ihotel_specialoffer_checkin_tv.setInAnimation(in);
		ihotel_specialoffer_checkin_tv.setOutAnimation(out);
		ihotel_specialoffer_checkout_tv.setInAnimation(in);
		ihotel_specialoffer_checkout_tv.setOutAnimation(out);
	}

	public void setCheckInDate(String date) {
		// Animates from the current text to the new one on each call.
		ihotel_specialoffer_checkin_tv.setText(date);
	}

	public void setCheckOutDate(String date) {
		ihotel_specialoffer_checkout_tv.setText(date);
	}

	@Override
	public View makeView() {
		// Inflate the text view used by the switchers
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.item_hotel_list_check_in_out_text_view, this, false);
		// TextSwitcher accepts only TextView children, so the inflated layout's root must be a
		// TextView.
		return contentView;
	}
}
