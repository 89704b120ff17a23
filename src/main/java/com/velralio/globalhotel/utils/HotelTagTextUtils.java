/*
 * Builds small tag views: each method creates or inflates a label, styles it with text size,
 * colours and often a GradientDrawable, and returns it inside a new wrap-content LinearLayout. The
 * tag's LinearLayout.LayoutParams (margins, optional fixed height) are applied when it is added to
 * that wrapper, so they still take effect once the caller adds the wrapper to its own container.
 * The inflated variants depend on the layouts activity_label_item, list_destag_item,
 * list_sales_tag_layout and limit_promotion and the ids found in them.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

/**
 * 创建动态累加显示的标签
 * 
 */
public class HotelTagTextUtils {
	/**
	 * 创建动态累加显示的标签
	 * 
	 * @param context
	 * @param text
	 * @param color
	 *            标签背景及边框颜色
	 * @param left
	 *            标签左边距
	 * @param top
	 *            标签顶边距
	 * @param right
	 *            标签右边距
	 * @param bottom
	 *            标签底边距
	 * @param height
	 *            标签高度
	 * @param textSize
	 *            标签字号
	 * @return
	 */
	public static View createTagTextView(Context context, String text,
			String color, int left, int top, int right, int bottom, int height,
			int textSize) {
		// Filled tag: white text on a rounded rectangle filled and stroked with color. height is
		// in dp and textSize in sp; a value of 0 or less gives wrap-content height and 9 sp. For
		// example, height 16 gives a fixed height of dip2px(context, 16) pixels.
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams lp;

		tv.setText(text);

		if (height > 0) {
			lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					Utils.dip2px(context, height));
		} else {
			lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

		}

		// Margins are used as raw pixels, unlike height, which goes through dip2px.
		lp.setMargins(left, top, right, bottom);

		if (textSize > 0) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		}

		// A null color falls back to #4499ff; any other value must be a string Color.parseColor
		// accepts, or it throws IllegalArgumentException.
		if (color == null) {
			color = "#4499ff";
		}

		tv.setTextColor(Color.parseColor("#ffffff"));
		tv.setPadding(Utils.dip2px(context, 3), Utils.dip2px(context, 0),
				Utils.dip2px(context, 3), Utils.dip2px(context, 0));

		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(color));
		gd.setCornerRadius(Utils.dip2px(context, 2));
		// The stroke width of 2 is in pixels, not dp, and its colour matches the fill.
		gd.setStroke(2, Color.parseColor(color));

		// View.setBackground exists only from API 16 (Jelly Bean); older devices use the
		// deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			tv.setBackgroundDrawable(gd);
		} else {
			tv.setBackground(gd);
		}

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ll.addView(tv, lp);
		return ll;
	}

	public static View createActivityTagTextView(Context context, String desc,
			String price, String color, int left, int top, int right,
			int bottom) {
		// Two-part tag: desc on a filled block, and the price with rmbTextView drawn in color, all
		// inside an outlined frame. Inflating with a null root drops the layout root's own layout_
		// attributes, so the margins come only from lp.
		View v = LayoutInflater.from(context).inflate(
				R.layout.activity_label_item, null);
		TextView descTextView = (TextView) v.findViewById(R.id.descTextView);
		TextView rmbTextView = (TextView) v.findViewById(R.id.rmbTextView);
		TextView priceTextView = (TextView) v.findViewById(R.id.priceTextView);
		if (color == null) {
			color = "#4499ff";
		}
		descTextView.setText(desc);
		GradientDrawable gd_desc = new GradientDrawable();
		gd_desc.setColor(Color.parseColor(color));
		// Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
		// left corners are rounded by 2 dp.
		gd_desc.setCornerRadii(new float[] {
				Utils.dip2px(context, 2), Utils.dip2px(context, 2), 0, 0, 0, 0,
				Utils.dip2px(context, 2), Utils.dip2px(context, 2) }); // 设置四个角的半径
		gd_desc.setStroke(2, Color.parseColor(color));
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			descTextView.setBackgroundDrawable(gd_desc);
		} else {
			descTextView.setBackground(gd_desc);
		}

		rmbTextView.setTextColor(Color.parseColor(color));
		priceTextView.setText(price);
		priceTextView.setTextColor(Color.parseColor(color));

		// The outer frame is transparent inside, so only its 2-pixel colour stroke shows around
		// the whole tag.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.TRANSPARENT);
		gd.setCornerRadius(Utils.dip2px(context, 2));
		gd.setStroke(2, Color.parseColor(color));

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackgroundDrawable(gd);
		} else {
			v.setBackground(gd);
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(left, top, right, bottom);

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(v, lp);
		return ll;
	}

	public static View getTextView(Context context, String text) {
		// The root of list_destag_item must itself be a TextView, or this cast fails. The tag gets
		// a fixed height of 18 dp, a 2 dp left margin and a 3 dp bottom margin.
		TextView tv = (TextView) LayoutInflater.from(context).inflate(
				R.layout.list_destag_item, null);
		tv.setText(text);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				Utils.dip2px(context, 18));
		lp.setMargins(Utils.dip2px(context, 2), 0, 0,
				Utils.dip2px(context, 3));

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(tv, lp);
		return ll;
	}

	public static View getTextView2(Context context, String text) {
		// Same inflated tag as getTextView, but with wrap-content height, 2 dp margins on both
		// sides and 3 dp below.
		TextView tv = (TextView) LayoutInflater.from(context).inflate(
				R.layout.list_destag_item, null);
		tv.setText(text);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(Utils.dip2px(context, 2), 0,
				Utils.dip2px(context, 2), Utils.dip2px(context, 3));

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(tv, lp);
		return ll;
	}

	/**
	 * 创建动态累加显示的标签
	 * 
	 * @param context
	 * @param text
	 * @param color
	 *            未使用
	 * @param left
	 *            标签左边距
	 * @param top
	 *            标签顶边距
	 * @param right
	 *            标签右边距
	 * @param bottom
	 *            标签底边距
	 * @param height
	 *            标签高度
	 * @param textSize
	 *            标签字号
	 * @return
	 */
	public static View createSalesTextView(Context context, String text,
			String color, int left, int top, int right, int bottom, int height,
			int textSize) {
		// Outlined variant of createTagTextView: transparent fill, with text and stroke both fixed
		// at #FF6600. The rules for height, margins and text size are the same.
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams lp;

		tv.setText(text);

		if (height > 0) {
			lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					Utils.dip2px(context, height));
		} else {
			lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

		}

		lp.setMargins(left, top, right, bottom);

		if (textSize > 0) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		}

		// Centres the text vertically, which matters when a fixed height is taller than the text.
		tv.setGravity(Gravity.CENTER_VERTICAL);

		tv.setTextColor(Color.parseColor("#FF6600"));
		tv.setPadding(Utils.dip2px(context, 3), Utils.dip2px(context, 0),
				Utils.dip2px(context, 3), Utils.dip2px(context, 0));

		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.TRANSPARENT);
		gd.setCornerRadius(Utils.dip2px(context, 2));
		gd.setStroke(2, Color.parseColor("#FF6600"));

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			tv.setBackgroundDrawable(gd);
		} else {
			tv.setBackground(gd);
		}

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ll.addView(tv, lp);
		return ll;
	}

	public static View getSalesTagTextView(Context context, String text) {
		// Same pattern as getTextView, using list_sales_tag_layout, a fixed height of 17 dp and
		// only a 2 dp left margin.
		TextView tv = (TextView) LayoutInflater.from(context).inflate(
				R.layout.list_sales_tag_layout, null);
		tv.setText(text);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				Utils.dip2px(context, 17));
		lp.setMargins(Utils.dip2px(context, 2), 0, 0, 0);

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(tv, lp);
		return ll;
	}

	/**
	 * 创建特价促销标识
	 * 
	 * @param context
	 * @param desc
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return
	 */
	public static View createLimitPromotionTagTextView(Context context,
			String desc, int left, int top, int right, int bottom) {
		// Only the text of limitPromotionTv is set; the look comes from the limit_promotion
		// layout, and the margins are raw pixels.
		View v = LayoutInflater.from(context).inflate(
				R.layout.limit_promotion, null);
		TextView descTextView = (TextView) v
				.findViewById(R.id.limitPromotionTv);
		descTextView.setText(desc);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(left, top, right, bottom);

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(v, lp);
		return ll;
	}
}
