package com.velralio.globalhotel.utils;

import android.graphics.Point;
import android.view.View;

/**
 * The size a view wants, for views not laid out yet.
 */
public class MeasureUtils {

    /**
     * Measures the view with no limits and returns its width and height.
     */
    public static Point getViewMeasureInfo(View view) {
        return getViewMeasureInfo(view, false);
    }

    /**
     * As getViewMeasureInfo(view); with useLaidOutSize, a view that already has a size keeps it.
     */
    public static Point getViewMeasureInfo(View view, boolean useLaidOutSize) {
        if (useLaidOutSize && view.getWidth() > 0) {
            return new Point(view.getWidth(), view.getHeight());
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
