/*
 * Shows a confirmation dialog with an optional image, a title, a message and two text buttons, set
 * up through setters that mostly return the dialog for chaining. The constructor widens the window
 * and looks up its views at once, so those ids must already be in the dialog's content when
 * BaseDialog's constructor returns. setParentView names the layout that holds them.
 */
package com.velralio.globalhotel.dialogutil;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

public class CancelDialog extends BaseDialog {

	private ImageView mImg;
	private TextView mTvTitle;
	private TextView mTvInfo;
	private TextView mTvPositive;
	private TextView mTvNegative;

	public CancelDialog(Context context) {
		super(context);
		// The width is changed on the window's attribute object and written back with
		// setAttributes so that it takes effect.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
		getWindow().setAttributes(lp);
		mImg = (ImageView) findViewById(R.id.global_hotel_order_cancel_img);
		mTvTitle = (TextView) findViewById(R.id.dialog_title);
		mTvInfo = (TextView) findViewById(R.id.dialog_message);
		mTvPositive = (TextView) findViewById(R.id.dialog_positive_button);
		mTvNegative = (TextView) findViewById(R.id.dialog_negative_button);
	}

	/**
	 * setTipImage and hideTipImage are the only methods that change the image's visibility, and
	 * they return void, so they can't be chained.
	 */
	public void setTipImage(int resId) {
		mImg.setImageResource(resId);
		mImg.setVisibility(View.VISIBLE);
	}

	public void hideTipImage() {
		mImg.setVisibility(View.GONE);
	}

	public CancelDialog setTitleText(CharSequence title) {
		mTvTitle.setText(title);
		return this;
	}

	public CancelDialog setMessageText(CharSequence message) {
		mTvInfo.setText(message);
		return this;
	}

	public CancelDialog setOnClickMessageListener(View.OnClickListener listener) {
		// non-null listeners are wrapped for click tracking
		if (listener instanceof View.OnClickListener) {
			mTvInfo.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.globalhotel"));
		} else {
			mTvInfo.setOnClickListener(listener);
		}
		return this;
	}

	public CancelDialog setPositiveText(CharSequence positive) {
		// Passing null hides the button; a later non-null text sets the text again but doesn't
		// make the button visible.
		if (positive == null) {
			mTvPositive.setVisibility(View.GONE);
		} else {
			mTvPositive.setText(positive);
		}
		return this;
	}

	public CancelDialog setNegativeText(CharSequence negative) {
		if (negative == null) {
			mTvNegative.setVisibility(View.GONE);
		} else {
			mTvNegative.setText(negative);
		}
		return this;
	}

	public CancelDialog setOnClickPositiveListener(View.OnClickListener listener) {
		// As with the message, a non-null listener is wrapped and null clears the button's click
		// handling.
		if (listener instanceof View.OnClickListener) {
			mTvPositive.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.globalhotel"));
		} else {
			mTvPositive.setOnClickListener(listener);
		}
		return this;
	}

	public CancelDialog setOnClickNegativeListener(View.OnClickListener listener) {
		if (listener instanceof View.OnClickListener) {
			mTvNegative.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.globalhotel"));
		} else {
			mTvNegative.setOnClickListener(listener);
		}
		return this;
	}

	@Override
	public int setParentView() {
		return R.layout.global_hotel_order_cancel;
	}

}
