/*
 * Passes each touch event to an optional listener before normal dispatch, so the listener sees
 * every event, including those a child later consumes. The value returned is always the
 * FrameLayout's own dispatch result.
 */
package com.velralio.globalhotel.widget.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layout that shows every touch it receives to a listener before handing it on.
 */
public class DragTopLayout extends FrameLayout {
	private DispatchTouchEventListener dispatchTouchEventListener;

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
		dispatchTouchEventListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (dispatchTouchEventListener != null) {
			// Runs before the children see the event, for every action, whether or not anything
			// later consumes it.
			dispatchTouchEventListener.dispatchTouchEventListener(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface DispatchTouchEventListener {
		void dispatchTouchEventListener(MotionEvent ev);
	}
}
