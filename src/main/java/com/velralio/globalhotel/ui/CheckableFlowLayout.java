/*
 * Rebuilds its children from the adapter on setAdapter and on every notifyDataChanged, wrapping
 * each adapter view in a TagView that holds the checked state. The adapter's pre-checked positions
 * apply only when the views are rebuilt. After that, a tap on an enabled tag unchecks all the
 * others, leaving exactly the tapped one checked. Every tap, whether the tag is enabled or not, is
 * passed to the OnTagClickListener.
 */
package com.velralio.globalhotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.velralio.globalhotel.widget.FlowLayout;

/**
 * Flow of tags from a CheckableFlowAdapter, of which one can be checked: a tap on an enabled tag
 * checks it (the checked state reaches the tag's own views through their drawable state), and
 * every tap is reported to the listener.
 */
public class CheckableFlowLayout extends FlowLayout implements CheckableFlowAdapter.OnDataChangedListener {
	private CheckableFlowAdapter<?> mAdapter;
	private OnTagClickListener mOnTagClickListener;

	public CheckableFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(CheckableFlowAdapter<?> adapter) {
		mAdapter = adapter;
		// The adapter must not be null; registering here makes its notifyDataChanged rebuild this
		// layout.
		mAdapter.setOnDataChangedListener(this);
		changeAdapter();
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	@Override
	public void onChanged() {
		changeAdapter();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void changeAdapter() {
		// A rebuild drops any checked state set by taps and restores the adapter's pre-checked
		// set.
		removeAllViews();
		CheckableFlowAdapter adapter = mAdapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			View tagView = adapter.getView(this, i, adapter.getItem(i));
			final TagView container = new TagView(getContext());
			// The adapter view copies the container's drawable state, so a state_checked selector
			// inside it follows the container.
			tagView.setDuplicateParentStateEnabled(true);
			ViewGroup.LayoutParams lp = tagView.getLayoutParams();
			// The adapter view's own params, converted to this layout's type, size the container.
			container.setLayoutParams(lp != null ? generateLayoutParams(lp)
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			container.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			boolean enabled = adapter.isItemEnable(i);
			tagView.setEnabled(enabled);
			// A disabled item never starts checked, even when it is in the pre-checked set.
			container.setChecked(enabled && adapter.getPreCheckedList().contains(i));
			final int position = i;
			container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTagClicked(container, position);
				}
			});
			addView(container);
		}
	}

	private void onTagClicked(TagView container, int position) {
		if (mAdapter.isItemEnable(position)) {
			// The child index equals the adapter position because changeAdapter adds one container
			// per position, in order.
			for (int i = 0; i < getChildCount(); i++) {
				((TagView) getChildAt(i)).setChecked(i == position);
			}
		}
		if (mOnTagClickListener != null) {
			// The listener receives the adapter's view, not the container, and its boolean answer
			// is not used.
			mOnTagClickListener.onTagClick(container.getChildAt(0), position, this);
		}
	}

	/**
	 * Holder of one tag view that carries the checked state.
	 */
	private static class TagView extends FrameLayout implements Checkable {
		private static final int[] CHECK_STATE = new int[] { android.R.attr.state_checked };
		private boolean isChecked;

		TagView(Context context) {
			super(context);
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			// One extra slot is reserved so mergeDrawableStates has room for state_checked.
			int[] states = super.onCreateDrawableState(extraSpace + 1);
			if (isChecked) {
				mergeDrawableStates(states, CHECK_STATE);
			}
			return states;
		}

		@Override
		public void setChecked(boolean checked) {
			if (isChecked != checked) {
				isChecked = checked;
				refreshDrawableState();
			}
		}

		@Override
		public boolean isChecked() {
			return isChecked;
		}

		@Override
		public void toggle() {
			setChecked(!isChecked);
		}
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}
}
