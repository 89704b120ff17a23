/*
 * Draws a copy of the current section row on top of a ListView. On each scroll, updatePinnedView
 * finds the section row at or above the offset line and asks the adapter for a fresh view of it.
 * It lays that view out in a wrapper and shifts it up when the next section row reaches it.
 * dispatchDraw paints the wrapper after the rows, and dispatchTouchEvent turns a tap on the
 * painted row into a click and a drag into a normal list scroll.
 */
package com.velralio.globalhotel.widget.pinnedsection.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows stick under its top edge (moved down by mPinnedViewOffsetY) while
 * their section scrolls by; the next section pushes the stuck row up. A tap on the stuck row
 * reaches its clickable view, else the row's item click.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {
	private PinnedSectionListAdapter mPinnedAdapter;
	private OnScrollListener mDelegateOnScrollListener;
	private final PinnedWrapperView mWrapper;
	private View mPinnedView;
	/**
	 * -1 means no section is pinned; the data observer resets it so the next update builds a new
	 * view.
	 */
	private int mPinnedPosition = -1;
	private int mTranslateY;
	/**
	 * Line, in list pixels, at which the stuck row sits; 0 pins it to the top edge.
	 */
	private int mPinnedViewOffsetY;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mTouchOnPinned;
	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Rebuild the stuck row on the next layout pass.
			mPinnedPosition = -1;
		}

		@Override
		public void onInvalidated() {
			mPinnedPosition = -1;
		}
	};

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWrapper = new PinnedWrapperView(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Calls super because the override below only stores the caller's listener; without this
		// the list would get no scroll events.
		super.setOnScrollListener(this);
	}

	public int getmPinnedViewOffsetY() {
		return mPinnedViewOffsetY;
	}

	public void setmPinnedViewOffsetY(int pinnedViewOffsetY) {
		mPinnedViewOffsetY = pinnedViewOffsetY;
		updatePinnedView();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mPinnedAdapter != null) {
			mPinnedAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		// Adapters that do not implement the section interface are accepted but pin nothing.
		mPinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
		if (mPinnedAdapter != null) {
			mPinnedAdapter.registerDataSetObserver(mDataSetObserver);
		}
		mPinnedView = null;
		mPinnedPosition = -1;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mDelegateOnScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mDelegateOnScrollListener != null) {
			mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Pinning is recomputed before the caller sees the scroll.
		updatePinnedView();
		if (mDelegateOnScrollListener != null) {
			mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private boolean isPinned(int position) {
		return mPinnedAdapter != null && mPinnedAdapter.isItemViewTypePinned(position);
	}

	private void clearPinned() {
		if (mPinnedView != null) {
			mPinnedView = null;
			mPinnedPosition = -1;
			mWrapper.setPinnedViewParams(null, 0, 0);
			mWrapper.updatePinnedView();
			invalidate();
		}
	}

	private void updatePinnedView() {
		int first = getFirstVisiblePosition();
		if (mPinnedAdapter == null || getChildCount() == 0) {
			clearPinned();
			return;
		}
		// The first row reaching below the offset line decides the section.
		int under = first;
		// With offset 100 and row bottoms 60 and 160, the second row is the one under the line. If
		// no row reaches past the line, the first visible row is used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getBottom() > mPinnedViewOffsetY) {
				under = first + i;
				break;
			}
		}
		int section = -1;
		// Walks back to the nearest section row, which may be above the visible rows; positions
		// include header rows.
		for (int p = under; p >= 0; p--) {
			if (isPinned(p)) {
				section = p;
				break;
			}
		}
		View sectionChild = section >= first ? getChildAt(section - first) : null;
		// With no section, or with the section row itself at or below the line, the real row shows
		// and nothing is pinned.
		if (section < 0 || (sectionChild != null && sectionChild.getTop() >= mPinnedViewOffsetY)) {
			clearPinned();
			return;
		}
		// A new view is built only when the section changes. The adapter gets no convertView, so
		// it must return a view not already in the list.
		if (section != mPinnedPosition || mPinnedView == null) {
			mPinnedView = getAdapter().getView(section, null, this);
			mPinnedPosition = section;
			if (mPinnedView.getParent() != null && mPinnedView.getParent() != mWrapper) {
				// The adapter handed back a row shown in the list; it cannot be pinned too.
				clearPinned();
				return;
			}
		}
		// The row is laid out at rest first so its measured height is known for the push step.
		layoutWrapper(0);
		int pinnedHeight = mPinnedView.getMeasuredHeight();
		int translateY = 0;
		// Only the first later section on screen counts. With offset 0, pinned height 50 and next
		// section top 30, translateY is -20 and the stuck row moves up 20.
		for (int p = section + 1; p < first + getChildCount(); p++) {
			if (isPinned(p)) {
				int top = getChildAt(p - first).getTop();
				if (top < mPinnedViewOffsetY + pinnedHeight) {
					translateY = top - mPinnedViewOffsetY - pinnedHeight;
				}
				break;
			}
		}
		if (translateY != 0) {
			layoutWrapper(translateY);
		}
		invalidate();
	}

	private void layoutWrapper(int translateY) {
		mTranslateY = translateY;
		mWrapper.setPinnedViewParams(mPinnedView, translateY, mPinnedViewOffsetY);
		mWrapper.updatePinnedView();
		// The wrapper spans the list's inner width; its height is unconstrained, so it takes what
		// the pinned row asks for.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mWrapper.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mWrapper.layout(0, 0, width, mWrapper.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mPinnedView != null) {
			int save = canvas.save();
			canvas.translate(getPaddingLeft(), 0);
			// The clip starts at the offset line, so a row pushed up is cut there rather than
			// drawn above it.
			canvas.clipRect(0, mPinnedViewOffsetY, mWrapper.getWidth(), mWrapper.getHeight());
			mWrapper.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

	private boolean onPinned(float x, float y) {
		// Only the visible part of the stuck row hits. With offset 100, push -20 and height 50, y
		// from 100 up to 130 hits.
		int top = mPinnedViewOffsetY + mTranslateY;
		return mPinnedView != null && y >= Math.max(top, mPinnedViewOffsetY)
				&& y < top + mPinnedView.getHeight() && x >= getPaddingLeft();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down on the stuck row is kept from the list so the rows beneath do not react.
			mTouchOnPinned = onPinned(x, y);
			mDownX = x;
			mDownY = y;
			if (mTouchOnPinned) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Past the touch slop the gesture goes to the list. It first gets a synthetic down at
			// the first touch point so its scroll starts there; later moves reach it through the
			// final return.
			if (mTouchOnPinned && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
				// A drag starting on the stuck row scrolls the list.
				mTouchOnPinned = false;
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				down.setLocation(mDownX, mDownY);
				super.dispatchTouchEvent(down);
				down.recycle();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchOnPinned) {
				mTouchOnPinned = false;
				View target = findClickable(mPinnedView, x - getPaddingLeft(),
						y - mPinnedViewOffsetY - mTranslateY);
				if (target != null) {
					target.performClick();
				} else {
					// Without a clickable child the tap becomes an item click on the section's
					// position.
					performItemClick(mPinnedView, mPinnedPosition, getAdapter().getItemId(mPinnedPosition));
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchOnPinned = false;
			break;
		default:
			break;
		}
		// While the touch belongs to the stuck row, events stay away from the list.
		return mTouchOnPinned || super.dispatchTouchEvent(ev);
	}

	/**
	 * The innermost clickable view under (x, y), in view's own coordinates.
	 */
	private static View findClickable(View view, float x, float y) {
		if (x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight() || view.getVisibility() != VISIBLE) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are searched from last to first, since later children draw on top; the
			// deepest clickable match wins over its parents.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				View found = findClickable(child, x - child.getLeft(), y - child.getTop());
				if (found != null) {
					return found;
				}
			}
		}
		return view.isClickable() ? view : null;
	}

	/**
	 * Adapter that tells which list positions (header rows counted) are section rows.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int position);
	}
}
