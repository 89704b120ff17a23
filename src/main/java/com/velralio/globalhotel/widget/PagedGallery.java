package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * One-picture-per-fling gallery that also tells when a fling runs past its first or last
 * picture.
 */
public class PagedGallery extends SimpleGallery {
	private OnFlingOverRunningListener mOnFlingOverRunningListener;

	public PagedGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmOnFlingOverRunningListener(OnFlingOverRunningListener listener) {
		mOnFlingOverRunningListener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (mOnFlingOverRunningListener != null && getCount() > 0) {
			if (velocityX < 0 && getSelectedItemPosition() == getCount() - 1) {
				mOnFlingOverRunningListener.onLeftFling();
			} else if (velocityX > 0 && getSelectedItemPosition() == 0) {
				mOnFlingOverRunningListener.onRightFling();
			}
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	public interface OnFlingOverRunningListener {
		/** Fling to the left on the last picture. */
		void onLeftFling();

		/** Fling to the right on the first picture. */
		void onRightFling();
	}
}
