/*
 * Shows a list of text items in three side-by-side columns and lets the user fold the list when it
 * holds more than nine items. setData copies the input, deals its items round-robin into three
 * column lists and picks the fold state. notifyData then rebuilds all three columns from those
 * lists and sets the arrow button. Clicking the arrow or calling switchStatus flips between folded
 * and unfolded and redraws. The fold state, the full list and the three column lists are shared by
 * all of these methods, and only setData rebuilds the column lists.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

import java.util.ArrayList;
import java.util.List;

public class CustomHotelFacilityFoldLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Row container that notifyData empties and refills with the three column views on every
	 * redraw.
	 */
	LinearLayout global_hotel_detail_summary_facility_container;
	/**
	 * Arrow button that toggles folding; it starts hidden, and notifyData shows it only when there
	 * are more than nine items.
	 */
	ImageView btn_global_hotel_detail_summary_facility_fold;

	/**
	 * Copy of the last list passed to setData; the caller's list object itself is not kept.
	 */
	ArrayList<ViewHolderData> mTotalListData = new ArrayList<CustomHotelFacilityFoldLayout.ViewHolderData>();

	//分为三类，显示更多、隐藏更多、不显示“更多按钮”
	private enum ShowMoreBtnType {
		SHOW, HIDE, NONE
	};
	/**
	 * Stays NONE until setData sees more than nine items, then alternates between HIDE (folded, at
	 * most three rows per column) and SHOW (all rows).
	 */
	ShowMoreBtnType mMoreBtnType = ShowMoreBtnType.NONE;

	/**
	 * Column lists filled by setData: item i goes to column i % 3, so items read left to right,
	 * row by row.
	 */
	List<ViewHolderData> mTotalListDataLine1 = new ArrayList<CustomHotelFacilityFoldLayout.ViewHolderData>();
	List<ViewHolderData> mTotalListDataLine2 = new ArrayList<CustomHotelFacilityFoldLayout.ViewHolderData>();
	List<ViewHolderData> mTotalListDataLine3 = new ArrayList<CustomHotelFacilityFoldLayout.ViewHolderData>();

	public CustomHotelFacilityFoldLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CustomHotelFacilityFoldLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomHotelFacilityFoldLayout(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.global_hotel_detail_summary_facility, this);

		global_hotel_detail_summary_facility_container = (LinearLayout) findViewById(R.id.global_hotel_detail_summary_facility_container);

		btn_global_hotel_detail_summary_facility_fold = (ImageView) findViewById(R.id.btn_global_hotel_detail_summary_facility_fold);
		btn_global_hotel_detail_summary_facility_fold.setOnClickListener(this);
		
		btn_global_hotel_detail_summary_facility_fold.setVisibility(View.GONE);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_global_hotel_detail_summary_facility_fold: {
			// Flips between folded and unfolded; the button is only visible when the state is not
			// NONE.
			if (mMoreBtnType == ShowMoreBtnType.SHOW) {
				mMoreBtnType = ShowMoreBtnType.HIDE;
			} else if (mMoreBtnType == ShowMoreBtnType.HIDE) {
				mMoreBtnType = ShowMoreBtnType.SHOW;
			}

			notifyData();
		}
			break;
		}
	}

	/** 切换状态 */
	public void switchStatus() {
		// Same toggle as the click handler; in the NONE state it changes nothing but still
		// redraws.
		if (mMoreBtnType == ShowMoreBtnType.SHOW) {
			mMoreBtnType = ShowMoreBtnType.HIDE;
		} else if (mMoreBtnType == ShowMoreBtnType.HIDE) {
			mMoreBtnType = ShowMoreBtnType.SHOW;
		}

		notifyData();
	}

	/**
	 * 装载数据
	 * 
	 * @param mList
	 */
	public void setData(List<ViewHolderData> mList) {
		
		mTotalListData.clear();
		if (mList != null) {
			mTotalListData.addAll(mList);
		}
		//数据大于9条则隐藏更多，否则不显示更多
		if (mList != null && mList.size() > 9) {
			// With 11 items the list starts folded: the columns hold 4, 4 and 3 items, and only
			// the first three of each (9 in all) show until unfolded.
			mMoreBtnType = ShowMoreBtnType.HIDE;
		} else {
			mMoreBtnType = ShowMoreBtnType.NONE;
		}
		//数据一次显示在3行，从左到右
		mTotalListDataLine1.clear();
		mTotalListDataLine2.clear();
		mTotalListDataLine3.clear();
		// Iterates the copy rather than mList, so a null input leaves all three columns empty.
		for (int i = 0; i < mTotalListData.size(); i++) {
			if (i % 3 == 0) {
				mTotalListDataLine1.add(mTotalListData.get(i));
			} else if (i % 3 == 1) {
				mTotalListDataLine2.add(mTotalListData.get(i));
			} else {
				mTotalListDataLine3.add(mTotalListData.get(i));
			}
		}

		notifyData();
	}

	/**
	 * 渲染界面数据
	 */
	public void notifyData() {
		global_hotel_detail_summary_facility_container.removeAllViews();

		// There is no row limit unless folded; with maxLine 3 each column shows its first three
		// items, which are items 0 to 8 overall.
		int maxLine = Integer.MAX_VALUE;
		if (mMoreBtnType == ShowMoreBtnType.HIDE) {
			maxLine = 3;
		}

		View view_left = genarateItemLayout(mTotalListDataLine1, 0, maxLine);
		View view_mid = genarateItemLayout(mTotalListDataLine2, 1, maxLine);
		View view_Right = genarateItemLayout(mTotalListDataLine3, 2, maxLine);

		// Each column gets weight 1 so the three share the spare width evenly; each child gets its
		// own params object.
		LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lLayoutParams.weight = 1;
		global_hotel_detail_summary_facility_container.addView(view_left, lLayoutParams);
		LinearLayout.LayoutParams lLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lLayoutParams1.weight = 1;
		global_hotel_detail_summary_facility_container.addView(view_mid, lLayoutParams1);
		LinearLayout.LayoutParams lLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lLayoutParams2.weight = 1;
		global_hotel_detail_summary_facility_container.addView(view_Right, lLayoutParams2);

		//配置“更多按钮”是否显示
		if (mMoreBtnType == ShowMoreBtnType.NONE) {
			// Down arrow while folded (HIDE), up arrow while unfolded (SHOW), hidden when no
			// folding is needed.
			btn_global_hotel_detail_summary_facility_fold.setVisibility(View.GONE);
		} else if (mMoreBtnType == ShowMoreBtnType.SHOW) {
			btn_global_hotel_detail_summary_facility_fold.setVisibility(View.VISIBLE);
			btn_global_hotel_detail_summary_facility_fold.setImageResource(R.drawable.global_up_arrow);
		} else {
			btn_global_hotel_detail_summary_facility_fold.setVisibility(View.VISIBLE);
			btn_global_hotel_detail_summary_facility_fold.setImageResource(R.drawable.global_down_arrow);
		}

	}

	/**
	 * 构建CustomView中每一行数据(每一行可能有多个纵向的textView)
	 * 
	 * @param mTotalListDataLine
	 *            数据
	 * @param layout
	 *            layout
	 * @param maxLine
	 *            最大显示行数
	 * @return layout
	 */
	private View genarateItemLayout(List<ViewHolderData> mTotalListDataLine, int layout, int maxLine) {
		int mLayoutId = R.layout.global_hotel_detail_summary_facility_item;
		// Index 0, 1 and 2 pick the left, middle and right item layouts; any other index keeps the
		// middle layout.
		switch (layout) {
		case 0:
			mLayoutId = R.layout.global_hotel_detail_summary_facility_item_left;
			break;

		case 1:
			mLayoutId = R.layout.global_hotel_detail_summary_facility_item;
			break;

		case 2:
			mLayoutId = R.layout.global_hotel_detail_summary_facility_item_right;
			break;
		}

		// Inflated without a parent, so the layout params that apply are the ones notifyData
		// passes to addView.
		View v = LayoutInflater.from(getContext()).inflate(mLayoutId, null);

		LinearLayout global_hotel_detail_summary_facility_text_content = (LinearLayout) v
				.findViewById(R.id.global_hotel_detail_summary_facility_text_content);
		// Stops at maxLine or at the end of the column, whichever comes first.
		for (int i = 0; i < mTotalListDataLine.size() && i < maxLine; i++) {
			ViewHolderData data = mTotalListDataLine.get(i);
			TextView holderView = (TextView) LayoutInflater.from(getContext()).inflate(
					R.layout.global_hotel_detail_summary_facility_text, null);
			// A null item or null text shows as an empty line rather than failing.
			holderView.setText((data != null && data.text != null) ? data.text : "");
			// The color is a string for Color.parseColor, such as "#4499ff"; when it is missing,
			// the text keeps the color from its layout.
			if (data != null && !TextUtils.isEmpty(data.color)) {
				holderView.setTextColor(Color.parseColor(data.color));
			}
			global_hotel_detail_summary_facility_text_content.addView(holderView);
		}

		return v;
	}

	/**
	 * One cell's content: its text and an optional color string.
	 */
	public static class ViewHolderData {
		public String text;
		public String color;
	}
}
