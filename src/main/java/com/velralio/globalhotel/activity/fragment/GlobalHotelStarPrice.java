/*
 * Shows a filter panel for hotel star level and price range, restores the previous choice from the
 * launching intent, and returns the new choice as a fragment result. onGetFragmentBundle stores
 * the incoming star flags and price positions in fields. onCreateView then reads those fields to
 * set up five star toggles and a range seek bar over positions 0 to 5. The star listeners keep the
 * "all" toggle exclusive with the specific stars, and the seek bar listener snaps both thumbs to
 * whole positions. Confirm converts the positions to prices through FILTERPRICE_RANGE and
 * finishes, reset restores the defaults in place, and tapping the blank area finishes after a
 * short delay.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.RangeSeekBar;

/**
 * 国际酒店选择星级价格筛选
 */
public class GlobalHotelStarPrice extends BaseFragment {

	/**
	 * Maps seek bar positions 0 to 5 to prices: confirm sends FILTERPRICE_RANGE[min] and
	 * FILTERPRICE_RANGE[max], so positions 1 and 3 give 400 and 1200, while both end positions
	 * give -1 instead of a price. Its six entries must match the seek bar range built from 0f to
	 * 5f, or confirm indexes past the array.
	 */
	public static final int[] FILTERPRICE_RANGE = new int[] { -1, 400, 800, 1200, 1600, -1 };

	/**
	 * Selection flags in the order all, two, three, four, five stars, matching starsinfo;
	 * onCreateView reads indices 0 to 4.
	 */
	boolean[] starState;
	/**
	 * Starting seek bar positions, not prices; they are read from int extras and default to 0 when
	 * missing.
	 */
	float originallowprice, originalhighprice;

	/**
	 * Copies the incoming filter state into fields. onCreateView depends on this having run first,
	 * because it indexes starState with no null check, so the intent must carry a boolean array of
	 * at least five entries under "starState".
	 */
	@Override
	public void onGetFragmentBundle(Intent bundle) {
		originallowprice = bundle.getIntExtra("originallowprice", 0);
		originalhighprice = bundle.getIntExtra("originalhighprice", 0);
		starState = bundle.getBooleanArrayExtra("starState");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Records a show event each time the view is created.
		DataCollectUtils.recordShowEvent("ihotelPricePage");
		// COLOR_RED is taken from the common_blue resource; it marks selected toggles, and
		// COLOR_GRAY marks the rest.
		final int COLOR_GRAY = getActivity().getResources().getColor(R.color.hotel_text_black);
		final int COLOR_RED = getActivity().getResources().getColor(R.color.common_blue);

		View v = LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_filter_star_price_fragment, null);

		final TextView hotel_starselect_all = (TextView) v.findViewById(R.id.hotel_starselect_all);
		final TextView hotel_starselect_two = (TextView) v.findViewById(R.id.hotel_starselect_two);
		final TextView hotel_starselect_three = (TextView) v.findViewById(R.id.hotel_starselect_three);
		final TextView hotel_starselect_four = (TextView) v.findViewById(R.id.hotel_starselect_four);
		final TextView hotel_starselect_five = (TextView) v.findViewById(R.id.hotel_starselect_five);

		// On API levels 9 and 10 only, the first and last star toggles get hotel_starselector set
		// as their background in code.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
			hotel_starselect_all.setBackgroundResource(R.drawable.hotel_starselector);
			hotel_starselect_five.setBackgroundResource(R.drawable.hotel_starselector);
		}

		// starsinfo fixes the order in which confirm writes the star states back, which is the
		// same order as the incoming starState.
		final TextView[] starsinfo = new TextView[] { hotel_starselect_all, hotel_starselect_two, hotel_starselect_three,
				hotel_starselect_four, hotel_starselect_five };
		// Initial selection and colour come straight from starState, so the array order must stay
		// aligned with starsinfo.
		hotel_starselect_all.setSelected(starState[0]);
		hotel_starselect_all.setTextColor(starState[0] ? COLOR_RED : COLOR_GRAY);
		hotel_starselect_two.setSelected(starState[1]);
		hotel_starselect_two.setTextColor(starState[1] ? COLOR_RED : COLOR_GRAY);
		hotel_starselect_three.setSelected(starState[2]);
		hotel_starselect_three.setTextColor(starState[2] ? COLOR_RED : COLOR_GRAY);
		hotel_starselect_four.setSelected(starState[3]);
		hotel_starselect_four.setTextColor(starState[3] ? COLOR_RED : COLOR_GRAY);
		hotel_starselect_five.setSelected(starState[4]);
		hotel_starselect_five.setTextColor(starState[4] ? COLOR_RED : COLOR_GRAY);

		// Choosing "all" clears every specific star; tapping it when it is already selected leaves
		// it selected, so it never toggles off.
		hotel_starselect_all.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hotel_starselect_all.setSelected(true);
				hotel_starselect_two.setSelected(false);
				hotel_starselect_three.setSelected(false);
				hotel_starselect_four.setSelected(false);
				hotel_starselect_five.setSelected(false);
				hotel_starselect_all.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_two.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_three.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_four.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_five.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED : COLOR_GRAY);
				DataCollectUtils.recordClickEvent("ihotelPricePage", "price_all");
			}
		}, "com.velralio.android.globalhotel"));

		hotel_starselect_two.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TextView tv = (TextView) v;
				hotel_starselect_all.setSelected(false);
				// The tapped star toggles and "all" is cleared. If that leaves all four specific
				// stars selected, or none of them, the check below reverts to "all" alone. For
				// example, with two, three and four on, tapping five turns all four on and the
				// panel falls back to "all"; tapping the only selected star also falls back.
				tv.setSelected(!tv.isSelected());

				// all stars selected, or none: fall back to "any"
				if ((hotel_starselect_two.isSelected() && hotel_starselect_three.isSelected()
						&& hotel_starselect_four.isSelected() && hotel_starselect_five.isSelected())
						|| !(hotel_starselect_two.isSelected() || hotel_starselect_three.isSelected()
								|| hotel_starselect_four.isSelected() || hotel_starselect_five.isSelected())) {
					hotel_starselect_all.setSelected(true);
					hotel_starselect_two.setSelected(false);
					hotel_starselect_three.setSelected(false);
					hotel_starselect_four.setSelected(false);
					hotel_starselect_five.setSelected(false);
				}

				// Colours are recomputed for every toggle after the selection settles, since the
				// fallback may have changed toggles other than the tapped one.
				hotel_starselect_all.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_two.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_three.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_four.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_five.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED : COLOR_GRAY);
				DataCollectUtils.recordClickEvent("ihotelPricePage", "price_comfort");
			}
		}, "com.velralio.android.globalhotel"));

		// The three-, four- and five-star listeners repeat the same toggle and fallback rules as
		// the two-star one; only the recorded event label differs.
		hotel_starselect_three.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TextView tv = (TextView) v;
				hotel_starselect_all.setSelected(false);
				tv.setSelected(!tv.isSelected());

				if ((hotel_starselect_two.isSelected() && hotel_starselect_three.isSelected()
						&& hotel_starselect_four.isSelected() && hotel_starselect_five.isSelected())
						|| !(hotel_starselect_two.isSelected() || hotel_starselect_three.isSelected()
								|| hotel_starselect_four.isSelected() || hotel_starselect_five.isSelected())) {
					hotel_starselect_all.setSelected(true);
					hotel_starselect_two.setSelected(false);
					hotel_starselect_three.setSelected(false);
					hotel_starselect_four.setSelected(false);
					hotel_starselect_five.setSelected(false);
				}

				hotel_starselect_all.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_two.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_three.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_four.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_five.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED : COLOR_GRAY);
				DataCollectUtils.recordClickEvent("ihotelPricePage", "price_3star");
			}
		}, "com.velralio.android.globalhotel"));

		hotel_starselect_four.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TextView tv = (TextView) v;
				hotel_starselect_all.setSelected(false);
				tv.setSelected(!tv.isSelected());

				if ((hotel_starselect_two.isSelected() && hotel_starselect_three.isSelected()
						&& hotel_starselect_four.isSelected() && hotel_starselect_five.isSelected())
						|| !(hotel_starselect_two.isSelected() || hotel_starselect_three.isSelected()
								|| hotel_starselect_four.isSelected() || hotel_starselect_five.isSelected())) {
					hotel_starselect_all.setSelected(true);
					hotel_starselect_two.setSelected(false);
					hotel_starselect_three.setSelected(false);
					hotel_starselect_four.setSelected(false);
					hotel_starselect_five.setSelected(false);
				}

				hotel_starselect_all.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_two.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_three.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_four.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_five.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED : COLOR_GRAY);
				DataCollectUtils.recordClickEvent("ihotelPricePage", "price_4star");
			}
		}, "com.velralio.android.globalhotel"));

		hotel_starselect_five.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TextView tv = (TextView) v;
				hotel_starselect_all.setSelected(false);
				tv.setSelected(!tv.isSelected());

				if ((hotel_starselect_two.isSelected() && hotel_starselect_three.isSelected()
						&& hotel_starselect_four.isSelected() && hotel_starselect_five.isSelected())
						|| !(hotel_starselect_two.isSelected() || hotel_starselect_three.isSelected()
								|| hotel_starselect_four.isSelected() || hotel_starselect_five.isSelected())) {
					hotel_starselect_all.setSelected(true);
					hotel_starselect_two.setSelected(false);
					hotel_starselect_three.setSelected(false);
					hotel_starselect_four.setSelected(false);
					hotel_starselect_five.setSelected(false);
				}

				hotel_starselect_all.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_two.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_three.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_four.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_five.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED : COLOR_GRAY);
				DataCollectUtils.recordClickEvent("ihotelPricePage", "price_5star");
			}
		}, "com.velralio.android.globalhotel"));

		// Positions run from 0 to 5 as floats. The thumbs start at the incoming positions, so with
		// no extras both thumbs sit at 0.
		final RangeSeekBar<Float> seekBar = new RangeSeekBar<Float>(0f, 5f, getActivity());
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rangeseekbarlayout);
		layout.addView(seekBar);
		seekBar.setSelectedMinValue(originallowprice);
		seekBar.setSelectedMaxValue(originalhighprice);

		// snap both thumbs to whole steps and keep them at least one step apart
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>() {

			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, RangeSeekBar.Thumb thumb, Float oldminValue, Float oldmaxValue,
					Float minValue, Float maxValue) {
				// If the thumbs come within half a step of each other, the dragged thumb is pushed
				// one step away from the other: dragging MAX with min 2 gives max 3, and dragging
				// MIN with max 2 gives min 1. These adjusted locals reach the bar only through the
				// snapping steps below.
				if (Math.abs(maxValue - minValue) <= 0.5f) {

					if (thumb == RangeSeekBar.Thumb.MAX)
						maxValue = minValue + 1f;
					else
						minValue = maxValue - 1f;

				}
				// Each value snaps to the nearest whole position and is written back to the bar,
				// so 2.3 becomes 2 and 4.7 becomes 5. A result outside the range, such as -1 from
				// the push above, snaps to 0, and 6 snaps to 5. The comparisons are strict, so a
				// value lying exactly on a half step, such as 1.5, matches no branch and stays as
				// it is.
				if (minValue < 0.5) {
					minValue = 0f;
					seekBar.setSelectedMinValue(minValue);
				}
				if (minValue > 0.5 && minValue < 1.5) {
					minValue = 1f;
					seekBar.setSelectedMinValue(minValue);
				}
				if (minValue > 1.5 && minValue < 2.5) {
					minValue = 2f;
					seekBar.setSelectedMinValue(minValue);
				}
				if (minValue > 2.5 && minValue < 3.5) {
					minValue = 3f;
					seekBar.setSelectedMinValue(minValue);
				}
				if (minValue > 3.5 && minValue < 4.5) {
					minValue = 4f;
					seekBar.setSelectedMinValue(minValue);
				}
				if (minValue > 4.5) {
					minValue = 5f;
					seekBar.setSelectedMinValue(minValue);
				}

				// The max thumb snaps using the same bands. Because snapping happens after the
				// push, min 4.8 with a dragged max ends with both thumbs at 5.
				if (maxValue < 0.5) {
					maxValue = 0f;
					seekBar.setSelectedMaxValue(maxValue);
				}
				if (maxValue > 0.5 && maxValue < 1.5) {
					maxValue = 1f;
					seekBar.setSelectedMaxValue(maxValue);
				}
				if (maxValue > 1.5 && maxValue < 2.5) {
					maxValue = 2f;
					seekBar.setSelectedMaxValue(maxValue);
				}
				if (maxValue > 2.5 && maxValue < 3.5) {
					maxValue = 3f;
					seekBar.setSelectedMaxValue(maxValue);
				}
				if (maxValue > 3.5 && maxValue < 4.5) {
					maxValue = 4f;
					seekBar.setSelectedMaxValue(maxValue);
				}
				if (maxValue > 4.5) {
					maxValue = 5f;
					seekBar.setSelectedMaxValue(maxValue);
				}
			}
		});

		v.findViewById(R.id.price_confirm).setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// intValue truncates, so an unsnapped 1.5 counts as position 1. Equal positions
				// are rejected with a toast asking for a reasonable range, and the panel stays
				// open.
				int min = seekBar.getSelectedMinValue().intValue();
				int max = seekBar.getSelectedMaxValue().intValue();
				if (min == max) {
					Toast.makeText(getActivity(), "请选择合理的区间", Toast.LENGTH_SHORT).show();
				} else {
					boolean[] starstates = new boolean[5];
					for (int i = 0; i < starstates.length; i++) {
						starstates[i] = starsinfo[i].isSelected();
					}

					// The result carries both positions, their prices and the five star flags, and
					// it is set before finish is called. The click event is recorded after finish.
					Intent mIntent = new Intent();
					mIntent.putExtra("minindex", min);
					mIntent.putExtra("maxindex", max);
					mIntent.putExtra("minprice", FILTERPRICE_RANGE[min]);
					mIntent.putExtra("maxprice", FILTERPRICE_RANGE[max]);
					mIntent.putExtra("starState", starstates);
					setFragmentResult(Activity.RESULT_OK, mIntent);
					finish();
					DataCollectUtils.recordClickEvent("ihotelPricePage", "price_confirm");
				}
			}
		}, "com.velralio.android.globalhotel"));

		// Reset restores "all" and the full 0 to 5 range but leaves the panel open and sets no
		// result. It records the same event label as the blank-area tap.
		v.findViewById(R.id.star_price_reset).setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				hotel_starselect_all.setSelected(true);
				hotel_starselect_two.setSelected(false);
				hotel_starselect_three.setSelected(false);
				hotel_starselect_four.setSelected(false);
				hotel_starselect_five.setSelected(false);
				hotel_starselect_all.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_two.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_three.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_four.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED : COLOR_GRAY);
				hotel_starselect_five.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED : COLOR_GRAY);

				seekBar.setSelectedMinValue(0f);
				seekBar.setSelectedMaxValue(5f);
				DataCollectUtils.recordClickEvent("ihotelPricePage", "price_dismiss");
			}
		}, "com.velralio.android.globalhotel"));
		v.findViewById(R.id.blank).setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping outside closes the panel after 100 ms without setting a result. The
				// Handler is created on the thread handling the click, so finish runs on that
				// thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
						DataCollectUtils.recordClickEvent("ihotelPricePage", "price_dismiss");
					}
				}, 100);
			}
		}, "com.velralio.android.globalhotel"));

		return v;
	}
}
