/*
 * Radio group spread across nested layouts. After inflation it walks the whole child tree,
 * registers every RadioButton and gives each one a listener. Checking any button then unchecks the
 * rest and reports its id, unless the check came from setCheckWithoutNotif.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio group whose buttons may sit in nested rows: checking one button unchecks the others and
 * tells the listener the checked button's id.
 */
public class MutiLineRadioGroup extends LinearLayout {
	private final List<RadioButton> buttons = new ArrayList<RadioButton>();
	private OnCheckedChangeListener mOnCheckedChangeListener;
	private boolean mNotify = true;

	public MutiLineRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only buttons present when inflation finishes are registered; buttons added later are not
		// grouped.
		collect(this);
	}

	private void collect(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				final RadioButton button = (RadioButton) child;
				buttons.add(button);
				// This replaces any listener already set on the button. Unchecking fires it too
				// but is ignored, so each check is handled once.
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							onButtonChecked(button);
						}
					}
				});
			} else if (child instanceof ViewGroup) {
				collect((ViewGroup) child);
			}
		}
	}

	private void onButtonChecked(RadioButton checked) {
		for (RadioButton button : buttons) {
			if (button != checked && button.isChecked()) {
				button.setChecked(false);
			}
		}
		if (mNotify && mOnCheckedChangeListener != null) {
			mOnCheckedChangeListener.onCheckedChanged(this, checked.getId());
		}
	}

	/**
	 * Checks the button with this id without telling the listener.
	 */
	public void setCheckWithoutNotif(int id) {
		// CompoundButton.setChecked calls the listener inside the call, so the flag is false while
		// onButtonChecked runs. A button that is already checked fires nothing.
		mNotify = false;
		for (RadioButton button : buttons) {
			if (button.getId() == id) {
				button.setChecked(true);
			}
		}
		mNotify = true;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MutiLineRadioGroup group, int checkedId);
	}
}
