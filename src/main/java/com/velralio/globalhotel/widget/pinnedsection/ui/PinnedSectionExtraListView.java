package com.velralio.globalhotel.widget.pinnedsection.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pinned-section list of the hotel detail page, whose adapter is an item-view adapter.
 */
public class PinnedSectionExtraListView extends PinnedSectionListView {

	public PinnedSectionExtraListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface PinnedSectionListAdapter extends PinnedSectionListView.PinnedSectionListAdapter {
	}
}
