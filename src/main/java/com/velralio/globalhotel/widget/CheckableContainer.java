/*
 * A LinearLayout that reports itself as Checkable but keeps no checked state of its own. Every
 * call to isChecked, setChecked or toggle searches the children again, so a Checkable added or
 * replaced later is picked up on the next call.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Container whose checked state is delegated to the first Checkable child found in its view tree.
 */
public class CheckableContainer extends LinearLayout implements Checkable {

	public CheckableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		Checkable child = findFirstCheckable(this);
		// If no descendant is Checkable, the container reports itself as unchecked.
		return child != null ? child.isChecked() : false;
	}

	@Override
	public void setChecked(boolean checked) {
		Checkable child = findFirstCheckable(this);
		if(child != null) {
			child.setChecked(checked);
		}
	}

	@Override
	public void toggle() {
		Checkable child = findFirstCheckable(this);
		if (child != null) {
			child.toggle();
		}
	}

	/**
	 * The search is depth-first and in child order. A Checkable view is returned at once without
	 * looking inside it, and a nested ViewGroup is searched fully before its later siblings. Null
	 * means no Checkable was found.
	 */
	private static final Checkable findFirstCheckable(ViewGroup group) {
		for (int i = 0, childCount = group.getChildCount(); i < childCount; ++i) {
			View child = group.getChildAt(i);
			if (child instanceof Checkable) {
				return (Checkable) child;
			} else if (child instanceof ViewGroup) {
				Checkable v = findFirstCheckable((ViewGroup) child);
				if (v != null)
					return v;
			}
		}

		return null;
	}
}
