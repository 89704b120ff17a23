package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velralio.globalhotel.widget.pinnedsection.ui.PinnedSectionListView;

/**
 * Room list of the hotel detail page, whose section rows stick under the page header.
 */
public class SlippingHeaderListView extends PinnedSectionListView {

	public SlippingHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
