/*
 * Zooms and fades pages as they move. Scale falls from 1 toward MIN_SCALE and alpha from 1 toward
 * MIN_ALPHA with distance from the centre. A translation pulls the shrunk page toward the centre.
 */
package com.velralio.globalhotel.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages leaving the centre shrink and fade while they slide out.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View view, float position) {
		if (position < -1 || position > 1) {
			// Off screen.
			view.setAlpha(0);
			return;
		}
		float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vertMargin = view.getHeight() * (1 - scaleFactor) / 2;
		float horzMargin = view.getWidth() * (1 - scaleFactor) / 2;
		view.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
		view.setScaleX(scaleFactor);
		view.setScaleY(scaleFactor);
		// At position 0.1, scale is 0.9 and alpha is 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67. From 0.15
		// outward both stay at their minimum.
		view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
