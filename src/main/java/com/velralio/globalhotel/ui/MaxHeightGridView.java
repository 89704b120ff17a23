package com.velralio.globalhotel.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velralio.globalhotel.widget.HeightGridView;

/**
 * GridView as tall as all its rows.
 */
public class MaxHeightGridView extends HeightGridView {

	public MaxHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
