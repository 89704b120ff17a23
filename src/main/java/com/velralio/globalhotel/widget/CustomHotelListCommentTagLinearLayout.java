/*
 * Lays out comment tags in a row as single-line texts, with a thin gray bar between neighbouring
 * tags. setData copies the given list and rebuilds every child view at once. Tags with an empty
 * title are skipped, and setSplit decides whether bars are drawn.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.globalhotel.utils.Utils;

import java.util.ArrayList;

public class CustomHotelListCommentTagLinearLayout extends LinearLayout{

	public CustomHotelListCommentTagLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CustomHotelListCommentTagLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomHotelListCommentTagLinearLayout(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		
	}
	
	/**
	 * Copy of the last list given to setData; the caller's list object is not kept.
	 */
	ArrayList<CommentTag> mList = new ArrayList<CommentTag>();
	
	public void setData(ArrayList<CommentTag> mList){
		this.mList.clear();
		if(mList!=null){
			this.mList.addAll(mList);
		}
		
		notifyData();
	}

	/**
	 * Read only while rebuilding, so setSplit takes effect at the next setData call.
	 */
	private boolean mNeedSplit = true;
	public void setSplit(boolean needSplit){
		mNeedSplit = needSplit;
	}
	/**
	 * Fallback text color for tags that have no color of their own.
	 */
	String blueColor = "#4499ff";
	private void notifyData(){
		removeAllViews();
		
		if(mList!=null){
			for(int i=0;i<mList.size();i++){
				CommentTag item = mList.get(i);
				String text = item.title;
				
				if(!TextUtils.isEmpty(text)){
					String color = blueColor;
					if(!TextUtils.isEmpty(item.color)){
						color = item.color;
					}
					View textView = generateTextView(text,color,item.textSize);
					addView(textView);
					
					// A separator follows each shown tag except the last shown one.
					if(mNeedSplit && hasVisibleTagAfter(i)){
						View line = generateSplitView();
						addView(line);
					}
				}
			}
		}
	}
	
	
	/**
	 * True if some later tag has a non-empty title; for titles "A", "", "B", "" a bar follows A
	 * only, because nothing shown follows B.
	 */
	private boolean hasVisibleTagAfter(int index){
		for(int j=index+1;j<mList.size();j++){
			if(!TextUtils.isEmpty(mList.get(j).title)){
				return true;
			}
		}
		return false;
	}
	
	private TextView generateTextView(String text,String color,int textSize){
		TextView textView = new TextView(getContext());
		textView.setText(text);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(Utils.dip2px(getContext(), 0), 0, Utils.dip2px(getContext(), 5), 0);
		textView.setLayoutParams(params);
		
		// Size is in sp, so it scales with the user's font setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		
		textView.setTextColor(Color.parseColor(color));
		
		textView.setSingleLine();
		
		return textView;
	}
	
	/**
	 * The bar is 1dp wide and 10dp tall with a 5dp gap on its right, matching the 5dp right margin
	 * of each tag.
	 */
	private View generateSplitView(){
		View view = new TextView(getContext());
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 1), Utils.dip2px(getContext(), 10));
		params.setMargins(0, 0, Utils.dip2px(getContext(), 5),0);
		view.setLayoutParams(params);
		view.setBackgroundColor(Color.parseColor("#cccccc"));
		
		return view;
	}
	
	public static class CommentTag{
		public String title;
		public String color;
		/**
		 * In sp; 13 unless the caller sets another size.
		 */
		public int textSize = 13;
	}
}
