/*
 * Shows a row of promotion tags. setData copies the given title and color pairs and rebuilds the
 * row. Each tag view is built by HotelTagTextUtils.createTagTextView with the tag's own color or a
 * blue default.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.globalhotel.utils.HotelTagTextUtils;
import com.velralio.globalhotel.utils.Utils;

import java.util.ArrayList;

public class CustomHotelListPromotionLinearLayout extends LinearLayout{

	public CustomHotelListPromotionLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CustomHotelListPromotionLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomHotelListPromotionLinearLayout(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		
	}
	
	/**
	 * Copy of the list from the last setData call.
	 */
	ArrayList<PromotionViewHolder> mList = new ArrayList<PromotionViewHolder>();
	
	public void setData(ArrayList<PromotionViewHolder> mList){
		this.mList.clear();
		if(mList!=null){
			this.mList.addAll(mList);
		}
		
		notifyData();
	}

	/**
	 * Used when a promotion has no color of its own.
	 */
	String blueColor = "#4499ff";
	private void notifyData(){
		removeAllViews();
		
		if(mList!=null){
			for(int i=0;i<mList.size();i++){
				PromotionViewHolder item = mList.get(i);
				String color = blueColor;
				if(!TextUtils.isEmpty(item.color)){
					color = item.color;
				}
				// The 4dp value is converted to pixels for the current screen with Utils.dip2px
				// before it is passed along with the other numeric arguments.
				View tagView = HotelTagTextUtils.createTagTextView(getContext(), item.title, color, 0, 0, Utils.dip2px(getContext(), 4), 0, 0, 0);
				addView(tagView);
			}
		}
	}
	
	
	public static class PromotionViewHolder{
		public String title;
		public String color;
	}
	
}
