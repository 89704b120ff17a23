package com.velralio.globalhotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velralio.globalhotel.widget.HeightGridView;

/**
 * Full-height grid that leaves touches on its blank area to the parent, so a tap beside the
 * cells reaches the row that holds the grid.
 */
public class MaxHeightTouchGridView extends HeightGridView {

	public MaxHeightTouchGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
