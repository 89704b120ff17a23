package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Delegates its checked state to the first Checkable found among its descendants.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With no Checkable inside, this always reports unchecked.
	 */
	@Override
	public boolean isChecked() {
		// Try to find a Checkable and return its checked state
		Checkable cb = findFirstCheckable(this);
		if (cb != null)
			return cb.isChecked();
		else
			return false;
	}

	@Override
	public void setChecked(boolean checked) {
		// Try to find a Checkable and set its checked state
		Checkable cb = findFirstCheckable(this);
		// With no Checkable inside, setChecked and toggle do nothing.
		if (cb != null)
			cb.setChecked(checked);
	}

	@Override
	public void toggle() {
		// Try to find a Checkable and set its checked state
		Checkable cb = findFirstCheckable(this);
		if (cb != null)
			cb.toggle();
	}

	/*
	 * Utilty function. Scans the View tree looking for a Checkable, and returns
	 * the first found. Can return null if no Checkable is found in the view
	 * tree.
	 */
	private static final Checkable findFirstCheckable(ViewGroup vg) {
		// Depth-first in child order. A nested group is searched fully before its later siblings,
		// so the first match wins.
		final int childCount = vg.getChildCount();
		for (int x = 0; x < childCount; x++) {
			View v = vg.getChildAt(x);
			if (v instanceof Checkable) {
				return (Checkable) v;
			} else if ((v instanceof ViewGroup)) {
				Checkable cb = findFirstCheckable((ViewGroup) v);
				if (cb != null)
					return cb;
			}
		}
		return null;
	}
}
