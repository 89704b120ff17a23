/*
 * Banner layout that inflates its own content, starts hidden and hands alert and info text to a
 * DownToastMsgManager that animates this view; every pending message is dropped when the window
 * goes away.
 */
package com.velralio.globalhotel.widget.downtoast;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

public class DownToastView extends LinearLayout {

	TextView message;

	public DownToastView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DownToastView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DownToastView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.down_toast_layout,
				this);
		message = (TextView) findViewById(android.R.id.message);
		// The cast means this view must be created with an Activity as its context.
		downToastMsgManager = new DownToastMsgManager((Activity) getContext(),
				DownToastView.this, message);
		setVisibility(View.GONE);
	}

	DownToastMsgManager downToastMsgManager;

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Dropping pending steps here stops delayed handler messages from touching the view after
		// its window is gone.
		if (visibility == GONE && downToastMsgManager != null) {
			downToastMsgManager.clearAll();
		}
	}

	public void showAlartMsg(String str) {
		if (downToastMsgManager != null) {
			DownToastMsg msg = new DownToastMsg();
			msg.level = DownToastMsg.LEVEL_ALERT;
			msg.mDuration = DownToastMsg.LENGTH_SHORT;
			msg.text=str;
			// Passing true replaces anything queued or showing, so repeated calls show only the
			// latest text.
			downToastMsgManager.add(msg, true);
		}
	}
	public void showInfoMsg(String str) {
		if (downToastMsgManager != null) {
			DownToastMsg msg = new DownToastMsg();
			msg.level = DownToastMsg.LEVEL_INFO;
			msg.mDuration = DownToastMsg.LENGTH_SHORT;
			msg.text=str;
			downToastMsgManager.add(msg, true);
		}
	}
}
