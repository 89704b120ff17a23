package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical list that shows every adapter row without scrolling: the FlatternListView, which
 * builds its rows again whenever the adapter's data changes.
 */
public class LinearListView extends FlatternListView {

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
