/*
 * Builds a sample SpannableString that applies several span types over fixed character ranges:
 * colors, a phone link, bold italic, strikethrough, underline and three inline images. Two of the
 * images are bitmaps rendered from views made by HotelTagTextUtils.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.MeasureSpec;

import com.velralio.android.globalhotel.R;

public class TestTextUtils {
	public static SpannableString getTestText(Context mContext) {
		SpannableString ss = new SpannableString("红色打电话斜体删除线绿色下划线图片:TS...");
		ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new URLSpan("tel:4155551212"), 2, 5,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), 5, 7,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StrikethroughSpan(), 7, 10,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), 10, 16,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Green overlaps the start of the underline range 10 to 16, so characters 10 to 12 carry
		// both spans.
		ss.setSpan(new ForegroundColorSpan(Color.GREEN), 10, 13,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Drawable d = mContext.getResources().getDrawable(R.drawable.icon);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		// Each image span replaces a single character, at indices 18, 19 and 20 in turn; span ends
		// are exclusive.
		ss.setSpan(span, 18, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		View tagView = HotelTagTextUtils.createTagTextView(mContext, "我有这么长~~~~~~~~~~", "#F31414", 0,
				0, 
				Utils.dip2px(mContext, 4),
				0, 
				0, 13);
		// A view never attached to a window has to be measured with UNSPECIFIED specs and laid out
		// by hand, or its drawing cache would have no size to capture.
		tagView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		tagView.layout(0, 0, tagView.getMeasuredWidth(), tagView.getMeasuredHeight());
		tagView.setDrawingCacheEnabled(true);
		tagView.buildDrawingCache();
		// The bitmap comes from the view's drawing cache and is wrapped in an ImageSpan; the same
		// steps repeat for the second view below.
		Bitmap bm = tagView.getDrawingCache();	
		ImageSpan span1 = new ImageSpan(mContext, bm);
		ss.setSpan(span1, 19, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		View tv = HotelTagTextUtils.getTextView(mContext, "我有这么长");
		tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
		tv.setDrawingCacheEnabled(true);
		tv.buildDrawingCache();
		Bitmap bm1 = tv.getDrawingCache();	
		 span1 = new ImageSpan(mContext, bm1);
		ss.setSpan(span1, 20, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return ss;
	}
}
