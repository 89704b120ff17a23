/*
 * Shows a bottom popup where the user filters hotels by star class and price range, then hands the
 * choice back through an IChangePriceStar callback. popupStarPriceRangeSeekBar inflates the
 * layout, dims the activity window, seeds five star toggles from a boolean array and a
 * RangeSeekBar from the given prices, and wires listeners that keep the toggles and the price
 * label consistent. Each change reported by the slider goes through setPriceText, which snaps both
 * thumbs to 50-unit steps and refreshes the label through setPriceTextInfo. A confirm with
 * distinct ends passes the whole-number range and star flags to the callback, confirm and cancel
 * both dismiss after a short delay, and any dismissal restores full window alpha. getPriceText
 * builds the same label text as a plain string.
 */
package com.velralio.globalhotel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.interfaces.IChangePriceStar;
import com.velralio.globalhotel.widget.RangeSeekBar;
import com.velralio.globalhotel.widget.RangeSeekBar.OnRangeSeekBarChangeListener;
import com.velralio.globalhotel.widget.RangeSeekBar.Thumb;

public class StartLevelPriceUtil {
	/**
	 * Lower end of the slider range.
	 */
	public static final float ABSOLUTE_MIN_VALUE = 0;
    /**
     * Highest price with a concrete meaning: a max above it is shown as unbounded, and
     * setPriceText clamps the min to it.
     */
    public static final float ABSOLUTE_MAX_MIN_POS = 2000;
    public static final float ABSOLUTE_MAX_EXTRA = 150;
    /**
     * 2150, the slider's top end; the 150 past ABSOLUTE_MAX_MIN_POS gives the max thumb a zone
     * beyond 2000 that the labels treat as having no upper limit.
     */
    public static final float ABSOLUTE_MAX_VALUE = ABSOLUTE_MAX_MIN_POS + ABSOLUTE_MAX_EXTRA;
    /**
     * Grid that every thumb position is snapped to; half of it (25) is also the gap at or below
     * which setPriceText pushes the dragged thumb one full step away from the other.
     */
    public static final float ABSOLUTE_STEP = 50;

	/**
	 * Dims the whole activity window by lowering its alpha (0.6 while the popup is open, 1 on
	 * dismiss) and adding FLAG_DIM_BEHIND; the edited attributes only take effect once written
	 * back with setAttributes.
	 */
	private static void setBackgroundAlpha(Activity ac, float bgAlpha){
		LayoutParams lp = ac.getWindow().getAttributes();   
        lp.alpha = bgAlpha; //0.0-1.0   
        ac.getWindow().setAttributes(lp);
        ac.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 

	}
    /**
     * starState must hold at least five flags in the order all, two, three, four, five stars, with
     * index 0 meaning any star class; originallowprice and originalhighprice seed the slider
     * thumbs, and iChangePriceStar may be null, in which case confirm only closes the popup.
     */
    @SuppressLint("RtlHardcoded")
    public final static void popupStarPriceRangeSeekBar(final Activity context,float originallowprice,float originalhighprice,
											final boolean[] starState,final IChangePriceStar iChangePriceStar) {
    	
    	// Colors are resolved once and captured by every listener below: red marks a selected
    	// toggle, gray an unselected one.
    	final int COLOR_GRAY = context.getResources().getColor(R.color.common_gray);
    	final int COLOR_RED = context.getResources().getColor(R.color.sea_red);
    	View v = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_layout, null);
		final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT, true);
		window.setAnimationStyle(R.style.popupwindow_animation);
		// Translucent black background; PopupWindow relies on having a background for
		// setOutsideTouchable to close it on outside touches on older releases.
		window.setBackgroundDrawable(new ColorDrawable(0x99000000));
		// The window is dimmed before showing; the dismiss listener at the end is the only place
		// that sets alpha back to 1.
		setBackgroundAlpha(context, 0.6f);
		window.setOutsideTouchable(true); 
		window.setFocusable(true);
		final TextView hotel_starselect_all = (TextView)v.findViewById(R.id.hotel_starselect_all);
		final TextView hotel_starselect_two = (TextView)v.findViewById(R.id.hotel_starselect_two);
		final TextView hotel_starselect_three = (TextView)v.findViewById(R.id.hotel_starselect_three);
		final TextView hotel_starselect_four = (TextView)v.findViewById(R.id.hotel_starselect_four);
		final TextView hotel_starselect_five = (TextView)v.findViewById(R.id.hotel_starselect_five);
		// On API 9 and 10 only, the first and last toggles get the star selector drawable assigned
		// in code.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
			hotel_starselect_all.setBackgroundResource(R.drawable.hotel_starselector);
			hotel_starselect_five.setBackgroundResource(R.drawable.hotel_starselector);	
		}
		// Same order as starState, so confirm can copy the selection flags back by index.
		final TextView[] starsinfo = new TextView[]{hotel_starselect_all,hotel_starselect_two,hotel_starselect_three,
				hotel_starselect_four,hotel_starselect_five};
		// Restore the previous selection; each selected toggle is drawn red and the rest gray.
		hotel_starselect_all.setSelected(starState[0]);
    	hotel_starselect_all.setTextColor(starState[0]?COLOR_RED : COLOR_GRAY);
    	hotel_starselect_two.setSelected(starState[1]);
    	hotel_starselect_two.setTextColor(starState[1]?COLOR_RED : COLOR_GRAY);
    	hotel_starselect_three.setSelected(starState[2]);
    	hotel_starselect_three.setTextColor(starState[2]?COLOR_RED : COLOR_GRAY);
    	hotel_starselect_four.setSelected(starState[3]);
    	hotel_starselect_four.setTextColor(starState[3]?COLOR_RED : COLOR_GRAY);
    	hotel_starselect_five.setSelected(starState[4]);
    	hotel_starselect_five.setTextColor(starState[4]?COLOR_RED : COLOR_GRAY);
		// The "all" toggle always ends up selected and clears the four specific classes, whatever
		// their state was, so a second click on it changes nothing.
		OnClickListener starclickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    	 hotel_starselect_all.setSelected(true);
			    	 hotel_starselect_two.setSelected(false);
			    	 hotel_starselect_three.setSelected(false);
			    	 hotel_starselect_four.setSelected(false);
			    	 hotel_starselect_five.setSelected(false);
			    	
			    	 hotel_starselect_all.setTextColor(hotel_starselect_all.isSelected()?COLOR_RED : COLOR_GRAY);
			    	 hotel_starselect_two.setTextColor(hotel_starselect_two.isSelected()?COLOR_RED : COLOR_GRAY);
			    	 hotel_starselect_three.setTextColor(hotel_starselect_three.isSelected()?COLOR_RED : COLOR_GRAY);
			    	 hotel_starselect_four.setTextColor(hotel_starselect_four.isSelected()?COLOR_RED : COLOR_GRAY);
			    	 hotel_starselect_five.setTextColor(hotel_starselect_five.isSelected()?COLOR_RED : COLOR_GRAY);	
					GlobalMVTTools.recordClickEvent(context, "ihotelPricePage", "price_all");
			}
		};
		// Listener for the two-star toggle; the three listeners below behave the same and differ
		// only in the event name they record. A click clears "all" and flips the clicked toggle.
		OnClickListener starclickListener1 = new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView iv = (TextView) v;
				hotel_starselect_all.setSelected(false);
				iv.setSelected(!iv.isSelected());
				// Selecting every specific class, or none of them, folds back into "all". Example:
				// with two, three and four on, clicking five turns on the fourth and this branch
				// resets to "all" alone; switching off the only selected class does the same.
				if ((hotel_starselect_two.isSelected() && hotel_starselect_three.isSelected() && hotel_starselect_four
						.isSelected() && hotel_starselect_five.isSelected())
						|| (!hotel_starselect_two.isSelected()
								&& !hotel_starselect_three.isSelected()
								&& !hotel_starselect_four.isSelected() && !hotel_starselect_five
								.isSelected())) {
					hotel_starselect_all.setSelected(true);
					hotel_starselect_two.setSelected(false);
					hotel_starselect_three.setSelected(false);
					hotel_starselect_four.setSelected(false);
					hotel_starselect_five.setSelected(false);
				}

				// Recoloring happens after the fold so the text colors match the final selection.
				hotel_starselect_all
						.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_two
						.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_three
						.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_four
						.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_five
						.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				GlobalMVTTools.recordClickEvent(context, "ihotelPricePage",
						"price_comfort");
			}
		};
		OnClickListener starclickListener2 = new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView iv = (TextView) v;
				hotel_starselect_all.setSelected(false);
				iv.setSelected(!iv.isSelected());
				if ((hotel_starselect_two.isSelected() && hotel_starselect_three.isSelected() && hotel_starselect_four
						.isSelected() && hotel_starselect_five.isSelected())
						|| (!hotel_starselect_two.isSelected()
								&& !hotel_starselect_three.isSelected()
								&& !hotel_starselect_four.isSelected() && !hotel_starselect_five
								.isSelected())) {
					hotel_starselect_all.setSelected(true);
					hotel_starselect_two.setSelected(false);
					hotel_starselect_three.setSelected(false);
					hotel_starselect_four.setSelected(false);
					hotel_starselect_five.setSelected(false);
				}

				hotel_starselect_all
						.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_two
						.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_three
						.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_four
						.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_five
						.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				GlobalMVTTools.recordClickEvent(context, "ihotelPricePage",
						"price_3star");
			}

		};
		OnClickListener starclickListener3 = new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView iv = (TextView) v;
				hotel_starselect_all.setSelected(false);

				iv.setSelected(!iv.isSelected());
				if ((hotel_starselect_two.isSelected() && hotel_starselect_three.isSelected() && hotel_starselect_four
						.isSelected() && hotel_starselect_five.isSelected())
						|| (!hotel_starselect_two.isSelected()
								&& !hotel_starselect_three.isSelected()
								&& !hotel_starselect_four.isSelected() && !hotel_starselect_five
								.isSelected())) {
					hotel_starselect_all.setSelected(true);
					hotel_starselect_two.setSelected(false);
					hotel_starselect_three.setSelected(false);
					hotel_starselect_four.setSelected(false);
					hotel_starselect_five.setSelected(false);
				}

				hotel_starselect_all
						.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_two
						.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_three
						.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_four
						.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_five
						.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				GlobalMVTTools.recordClickEvent(context, "ihotelPricePage",
						"price_4star");
			}

		};
		OnClickListener starclickListener4 = new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView iv = (TextView) v;
				hotel_starselect_all.setSelected(false);
				iv.setSelected(!iv.isSelected());
				if ((hotel_starselect_two.isSelected() && hotel_starselect_three.isSelected() && hotel_starselect_four
						.isSelected() && hotel_starselect_five.isSelected())
						|| (!hotel_starselect_two.isSelected()
								&& !hotel_starselect_three.isSelected()
								&& !hotel_starselect_four.isSelected() && !hotel_starselect_five
								.isSelected())) {
					hotel_starselect_all.setSelected(true);
					hotel_starselect_two.setSelected(false);
					hotel_starselect_three.setSelected(false);
					hotel_starselect_four.setSelected(false);
					hotel_starselect_five.setSelected(false);
				}

				hotel_starselect_all
						.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_two
						.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_three
						.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_four
						.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				hotel_starselect_five
						.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED
								: COLOR_GRAY);
				GlobalMVTTools.recordClickEvent(context, "ihotelPricePage",
						"price_5star");
			}

		};
    	hotel_starselect_all.setOnClickListener(starclickListener);
    	hotel_starselect_two.setOnClickListener(starclickListener1);
    	hotel_starselect_three.setOnClickListener(starclickListener2);
    	hotel_starselect_four.setOnClickListener(starclickListener3);
    	hotel_starselect_five.setOnClickListener(starclickListener4);
    	
    	
    	 // Set initial values
        final RangeSeekBar<Float> seekBar = new RangeSeekBar<Float>(ABSOLUTE_MIN_VALUE, ABSOLUTE_MAX_VALUE, context);
        // The slider is created in code and added to a placeholder RelativeLayout from the
        // inflated layout.
        RelativeLayout layout = (RelativeLayout)v.findViewById(R.id.rangeseekbarlayout);
        final TextView textViewPrice = (TextView)v.findViewById(R.id.textViewPrice);
        layout.addView(seekBar);
        // The change listener is attached further down, so these starting values are not passed
        // through setPriceText; setPriceTextInfo shows them as given.
        seekBar.setSelectedMinValue(originallowprice);
        seekBar.setSelectedMaxValue(originalhighprice);
        seekBar.setNotifyWhileDragging(true);
		
        // Shown at the bottom of the activity's decor view, full width.
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        seekBar.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener<Float>() {
			@Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Thumb thumb, Float oldminValue, Float oldmaxValue, Float minValue, Float maxValue) {
				// Each reported change is snapped and written back to both the bar and the label.
				setPriceText(seekBar, textViewPrice, thumb, minValue, maxValue);
			}
        });

        setPriceTextInfo(textViewPrice, originallowprice,originalhighprice);
        
		v.findViewById(R.id.price_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(iChangePriceStar!=null){
					// Float to int truncates toward zero; after snapping the values are multiples
					// of 50, so 1250.0 becomes 1250.
					int min = (int)(seekBar.getSelectedMinValue().floatValue());
					int max = (int)(seekBar.getSelectedMaxValue().floatValue());
					// Equal ends are rejected with a toast asking for a reasonable range, and the
					// method returns before the dismiss is posted, so the popup stays open.
					if (min == max) {
						Toast.makeText(context, "请选择合理的区间", Toast.LENGTH_SHORT).show();
						return;
					}
					// A new array of the five toggle flags, index-aligned with starState, is what
					// the callback receives.
					boolean[] starstates = new boolean[5];
					for(int m=0;m<5;m++){
						starstates[m] = starsinfo[m].isSelected();
					}
					iChangePriceStar.callback(min, max, starstates);
						
						
				}
				// The dismiss is posted 100 ms later on a Handler of the current thread, and is
				// reached whether or not a callback was set.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						window.dismiss();
						GlobalMVTTools.recordClickEvent(context, "ihotelPricePage", "price_confirm");
					}
				}, 100); 
			}
		});
		
		// Reset puts the stars back to "all" and the slider to its full 0 to 2150 span, which
		// yields an empty label; nothing reaches the callback until confirm.
		v.findViewById(R.id.star_price_reset).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hotel_starselect_all.setSelected(true);
				hotel_starselect_two.setSelected(false);
				hotel_starselect_three.setSelected(false);
				hotel_starselect_four.setSelected(false);
				hotel_starselect_five.setSelected(false);
				 
		    	 hotel_starselect_all.setTextColor(hotel_starselect_all.isSelected()?COLOR_RED : COLOR_GRAY);
		    	 hotel_starselect_two.setTextColor(hotel_starselect_two.isSelected()?COLOR_RED : COLOR_GRAY);
		    	 hotel_starselect_three.setTextColor(hotel_starselect_three.isSelected()?COLOR_RED : COLOR_GRAY);
		    	 hotel_starselect_four.setTextColor(hotel_starselect_four.isSelected()?COLOR_RED : COLOR_GRAY);
		    	 hotel_starselect_five.setTextColor(hotel_starselect_five.isSelected()?COLOR_RED : COLOR_GRAY);
		    	 seekBar.setSelectedMinValue(0f);
		    	 seekBar.setSelectedMaxValue(ABSOLUTE_MAX_VALUE);
		    	 setPriceTextInfo(textViewPrice,0f, ABSOLUTE_MAX_VALUE);
			}
		});
		
		// Cancel closes without invoking the callback, leaving the caller's previous filter as it
		// was.
		v.findViewById(R.id.price_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						window.dismiss();
						GlobalMVTTools.recordClickEvent(context, "ihotelPricePage", "price_dismiss");
					}
				}, 100); 
			}
		});
		// Runs on every way the popup closes, including outside touches, and undoes the dimming
		// set before showing.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(context, 1f);
			}
		});
	}

	/**
	 * Called on every slider change. If the thumbs are within 25, the dragged thumb is pushed a
	 * full step away: min 500 with max dragged to 520 gives max 550, while min dragged to 480
	 * against max 500 gives min 450. Then both ends are clamped, rounded to the step, written back
	 * to the bar and shown.
	 */
	public static void setPriceText(RangeSeekBar<Float> seekBar, TextView textViewPrice, Thumb thumb, Float minValue, Float maxValue) {
		Float ret = Math.abs(maxValue - minValue);
		if (ret <= ABSOLUTE_STEP / 2) {
			if (thumb == Thumb.MAX) {
				maxValue = minValue + ABSOLUTE_STEP;
			}else {
				minValue = maxValue - ABSOLUTE_STEP;
			}
		}

		// The min stays at or below 2000 so an "and above" label keeps a real price; a max
		// anywhere past 2000 jumps straight to 2150, the unbounded end.
		if(minValue>ABSOLUTE_MAX_MIN_POS){
			minValue = ABSOLUTE_MAX_MIN_POS;
		}

		if(maxValue>ABSOLUTE_MAX_MIN_POS){
			maxValue = ABSOLUTE_MAX_VALUE;
		}
		
		// round to the nearest step
		minValue = (float) ((int)(minValue / ABSOLUTE_STEP ) + ((minValue % ABSOLUTE_STEP > ABSOLUTE_STEP / 2) ? 1 : 0));
		// The line above turns minValue into a step count, rounding up only when the remainder
		// exceeds 25: 1237 gives 24 + 1 = 25 and so 1250, while 1225 gives 24 and so 1200;
		// multiplying restores a price.
		minValue = minValue * ABSOLUTE_STEP;
		seekBar.setSelectedMinValue(minValue);
		
		// Same rounding for the max; for example 2100 is first clamped to 2150, which is exactly
		// 43 steps and stays 2150.
		maxValue = (float) ((int)(maxValue / ABSOLUTE_STEP ) + ((maxValue % ABSOLUTE_STEP > ABSOLUTE_STEP / 2) ? 1 : 0));
		maxValue = maxValue * ABSOLUTE_STEP;
		seekBar.setSelectedMaxValue(maxValue);

		setPriceTextInfo(textViewPrice, minValue, maxValue);
	}

	/**
	 * -1 stands for an unset bound and maps to 0 or 2150. The result is empty when both ends are
	 * open, "¥N以下" (N or below) when only the max limits, "¥N以上" (N or above) when the max exceeds
	 * 2000, else "¥min-¥max"; for example (300, 2150) gives "¥300以上" and (0, 1500) gives
	 * "¥1500以下".
	 */
	public static String getPriceText(Float minValue, Float maxValue) {
		if (minValue == -1) {
			minValue = 0f;
		}
		if (maxValue == -1) {
			maxValue = ABSOLUTE_MAX_VALUE;
		}
		String price = "";
		if (minValue == 0) {
			if (maxValue > ABSOLUTE_MAX_MIN_POS) {
				price = "";
			}else {
				price = "¥"+maxValue.intValue()+"以下";
			}
		}else{
			if (maxValue > ABSOLUTE_MAX_MIN_POS) {
				price = "¥"+minValue.intValue()+"以上";
			}else {
				price = "¥"+minValue.intValue()+"-¥"+maxValue.intValue();
			}
		}
		return price;
	}

	/**
	 * Same text rules as getPriceText but without the -1 mapping, written straight into the label.
	 */
	public static void setPriceTextInfo(TextView textViewPrice, Float minValue, Float maxValue) {
		String price = "";
		if (minValue == 0) {
			if (maxValue > ABSOLUTE_MAX_MIN_POS) {
				price = "";
			}
			else {
				price = "¥" + maxValue.intValue() + "以下";
			}
		} else {
			if (maxValue > ABSOLUTE_MAX_MIN_POS) {
				price = "¥" + minValue.intValue() + "以上";
			}
			else {
				price = "¥" + minValue.intValue() + "-¥" + maxValue.intValue();
			}
		}
		textViewPrice.setText(price);
	}

}
