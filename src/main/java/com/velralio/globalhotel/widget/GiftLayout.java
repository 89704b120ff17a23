/*
 * Shows a gift banner with a vertically scrolling list of titles, an optional arrow and a slot
 * holding an animated GifView or a caller's view. Text scrolling and gif playback start when
 * setData runs while the view is VISIBLE or when the window becomes visible, and stop when the
 * window goes GONE or the view detaches. start fills an empty slot with a default GifView, so
 * calling setGiftView first keeps that default out.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.widget.gif.GifView;

import java.util.ArrayList;

public class GiftLayout extends FrameLayout {

	GifView gifView;
	VerticalTextview textview;
	ImageView arrow;
	LinearLayout giftview_wrapper;
	RelativeLayout rl_giftview;

	/**
	 * Parsed in start, so a new value from setTextcolorString shows only after the next start.
	 */
	private String textcolorString = "#FF5F00";

	ArrayList<String> titleList;
	VerticalTextview.OnItemClickListener listener;

	public GiftLayout(Context context) {
		super(context);
		initView();
	}

	public GiftLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public GiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void initView() {

		Context mContext = getContext();
		LayoutInflater.from(mContext).inflate(R.layout.layout_gift, this);
		giftview_wrapper = (LinearLayout) findViewById(R.id.giftview_wrapper);
		rl_giftview = (RelativeLayout) findViewById(R.id.rl_giftview);
		textview = (VerticalTextview) findViewById(R.id.vtext);
		arrow = (ImageView) findViewById(R.id.arrow);
	}

	private void setDefaultGiftView() {

		Context mContext = getContext();
		gifView = (GifView) LayoutInflater.from(mContext).inflate(
				R.layout.item_layout_gift_giftview, null);
		rl_giftview.addView(gifView);
	}

	public void setGiftView(View view ) {
		// Replaces whatever the slot holds, including the default gif.
		rl_giftview.removeAllViews();
		rl_giftview.addView(view );
	}

	/**
	 * Only the wrapper background changes; the parameter shadows the text color field without
	 * touching it.
	 */
	public void setBgColor(String textcolorString) {
		giftview_wrapper.setBackgroundColor(Color.parseColor(textcolorString));
	}

	public void setTextcolorString(String textcolorString) {
		this.textcolorString = textcolorString;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// INVISIBLE matches neither branch, leaving playback as it is.
		if (visibility == GONE) {
			stop();
		} else if (visibility == VISIBLE) {
			start();
		}
	}

	public void setData(ArrayList<String> titleList,
			VerticalTextview.OnItemClickListener listener) {
		this.titleList = titleList;
		this.listener = listener;

		if (this.getVisibility() == VISIBLE) {
			start();
		}
	}

	public void setArrowShow(boolean isShow) {
		arrow.setVisibility(isShow ? VISIBLE : INVISIBLE);
	}

	private void start() {

		if (titleList != null && titleList.size() > 0) {
			textview.setTextList(titleList);
			textview.setText(14, 2, Color.parseColor(textcolorString));// 设置属性
			textview.setTextStillTime(3000);
			// A single title gets no flip animation.
			textview.setAnimTime(titleList.size() > 1 ? 300 : 0);// 设置翻页动画时长
			if (listener != null) {
				textview.setOnItemClickListener(listener);
			}
			textview.startAutoScroll();
		}

		// Checks the slot for children rather than gifView for null, so a view from setGiftView
		// suppresses the default.
		if (rl_giftview.getChildCount() == 0) {
			setDefaultGiftView();
		}

		// Only a paused gif is resumed, and stop pauses only a playing one.
		if (null != gifView && gifView.isPaused()) {
			gifView.play();
		}
	}

	private void stop() {
		if (null != textview) {
			textview.stopAutoScroll();
		}

		if (null != gifView && !gifView.isPaused()) {
			gifView.pause();
		}
	}
}
