package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height grid of the keyword history.
 */
public class TestHeightGridView extends HeightGridView {

	public TestHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
