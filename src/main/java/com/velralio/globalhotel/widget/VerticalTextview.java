/*
 * Rotates a list of strings through a TextSwitcher one line at a time, with a Handler re-posting a
 * Runnable every mStillTime ms while the list holds two or more entries. setTextList resets the
 * position, startAutoScroll shows the next text at once and schedules the rest, and stopAutoScroll
 * cancels the schedule. Each switch reports its index through onItemChange, and a click on the
 * shown line reports it through onItemClick.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line text that scrolls up through a list of texts, each shown for a still time; a click
 * reports the index of the text shown.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private float mTextSize = 14;
	private int mPadding = 2;
	private int mTextColor = 0xff333333;
	private long mStillTime = 3000;
	private ArrayList<String> textList = new ArrayList<String>();
	/**
	 * -1 means nothing has been shown yet; the first tick moves it to 0.
	 */
	private int currentId = -1;
	private OnItemClickListener itemClickListener;
	private final Handler handler = new Handler();

	private final Runnable scroll = new Runnable() {
		@Override
		public void run() {
			if (textList.size() > 0) {
				// Wraps round: with 3 texts the index runs 0, 1, 2, 0.
				currentId = (currentId + 1) % textList.size();
				setText(textList.get(currentId));
				if (itemClickListener != null) {
					itemClickListener.onItemChange(currentId);
				}
			}
			// A single text is shown once and not rescheduled, so it stays still.
			if (textList.size() > 1) {
				handler.postDelayed(this, mStillTime);
			}
		}
	};

	public VerticalTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
	}

	/**
	 * Text size in sp, padding in px and colour of the lines.
	 */
	public void setText(float textSize, int padding, int textColor) {
		mTextSize = textSize;
		mPadding = padding;
		mTextColor = textColor;
		// Restyles the lines the switcher already holds, since makeView styles only the lines it
		// creates.
		for (int i = 0; i < getChildCount(); i++) {
			style((TextView) getChildAt(i));
		}
	}

	public void setAnimTime(long animDuration) {
		// The new line slides up from one own height below into place while the old one slides up
		// by its own height, both over animDuration ms.
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		in.setDuration(animDuration);
		out.setDuration(animDuration);
		setInAnimation(in);
		setOutAnimation(out);
	}

	public void setTextStillTime(long time) {
		mStillTime = time;
	}

	public void setTextList(ArrayList<String> titles) {
		textList.clear();
		textList.addAll(titles);
		// The next tick starts the new list from its first text; a schedule that is already
		// running is left as it is.
		currentId = -1;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void startAutoScroll() {
		// Removing first keeps a repeated call from running two schedules at once.
		handler.removeCallbacks(scroll);
		scroll.run();
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(scroll);
	}

	private void style(TextView t) {
		t.setTextSize(mTextSize);
		t.setPadding(mPadding, mPadding, mPadding, mPadding);
		t.setTextColor(mTextColor);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setMaxLines(1);
		t.setEllipsize(TextUtils.TruncateAt.END);
		style(t);
		t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is reported before the first text is shown or while the list is empty.
				if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
					itemClickListener.onItemClick(currentId % textList.size());
				}
			}
		});
		return t;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);

		void onItemChange(int position);
	}
}
