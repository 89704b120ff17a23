/*
 * Wraps child views into rows like text. Views are queued with addSubView and placed by
 * notifyLayout, which fills each horizontal row left to right until the next view would overflow
 * the width, then starts a new row below. The width and height come from the first measure pass
 * that yields them, or from setCurMeasureWidth, and notifyLayout defers layout with post until a
 * width is known. The number of rows can be limited by setLineMaxNum or by the measured height,
 * and views beyond the limit are not shown.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 自适应布局
 * 使用说明：
 * 1、在这里addSubView添加自布局，
 * 2、调用notifyLayout布局
 * 3、可通过clearSubView清空自布局
 *
 */
public class CustomSuitableLinearLayout extends LinearLayout{

	public CustomSuitableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CustomSuitableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomSuitableLinearLayout(Context context) {
		super(context);
		initView();
	}
	
	private void initView(){
		setOrientation(LinearLayout.VERTICAL);
	}

	/** 控件的宽度  */
	int Width = 0;
	/** 控件的高度（0的时候无限制） */
	int Height = 0;
	/** 最大行数 */
	int lineMaxNum = 0;
	
	/**
	 * Views queued by addSubView; makeLayout moves them into newly built row layouts on every run.
	 */
	ArrayList<View> mViewList = new ArrayList<View>();
	
	int lineNum = 0; //当前行数
	int lineHeight = 0; //当前高度
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width and height are recorded only while still 0, so later measures with a different
		// size do not change them; the callback fires once, when a positive width is first seen.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(Width==0){
			Width = getMeasuredWidth();
			if(Width>0&&mSuitableLinearLayoutWidthCallback!=null){
				mSuitableLinearLayoutWidthCallback.onMeasureWidth(Width);
			}
		}
		if(Height==0)Height = getMeasuredHeight();
	}
	
	/**
	 * 设置最大行数
	 * @param linMaxNum
	 */
	public void setLineMaxNum(int linMaxNum){
		lineMaxNum = linMaxNum;
	}
	
	/**
	 * 添加自布局
	 */
	public void addSubView(View v){
		mViewList.add(v);
	}
	/** 清空自布局 */
	public void clearSubView(){
		mViewList.clear();
	}
	/** 返回所添加自布局 */
	public ArrayList<View> getSubView(){
		return mViewList;
	}
	
	/**
	 * 外部调用，通知布局
	 */
	public void notifyLayout(){
		// Before the first measure the width is 0 and views could not be fitted to a real width,
		// so the layout is posted to run after the pending layout pass.
		if(Width==0){
			post(new Runnable() {
				
				@Override
				public void run() {
					makeLayout();
				}
			});
		}else{
			makeLayout();
		}
	}
	
	private void makeLayout(){
		
		// Sub views of the old rows are detached first, so a second layout can add them to new rows.
		for(int i=0; i<getChildCount();i++){
			((ViewGroup)getChildAt(i)).removeAllViews();
		}
		removeAllViews();
		lineNum = 0;
		lineHeight = 0;
		ArrayList<View> mTempList = new ArrayList<View>();
		int curW = 0;
		for(View v :mViewList){
			Point p = getViewMeasureInfo(v);
			// Example with width 300 and view widths 120, 120, 120, 80: the first two share a row
			// (240); the third would make 360, so that row is closed and the third starts the next
			// row, where the 80 joins it (200).
			if((p.x+curW)<=Width){
				curW += p.x;
				mTempList.add(v);
				continue;
			}
			curW = 0;
			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			for(View item : mTempList){
				ll.addView(item);
			}
			LinearLayout.LayoutParams llLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(ll, llLayout);
			// lineHeight grows by the height of the view that forced the new row. The loop stops
			// when one more such row would pass Height, or when lineMaxNum rows have been closed,
			// and the view that forced the row is then not placed.
			lineNum++;lineHeight+=p.y;
			mTempList.clear();
			if(Height>0 && lineHeight+p.y>Height){
				break;
			}else if(lineMaxNum>0&&lineNum>=lineMaxNum){
				break;
			}
			curW += p.x;
			mTempList.add(v);
			continue;
		}
		// Closes the last, partly filled row; after a break the pending list is empty, so nothing
		// more is added.
		if(mTempList.size()>0){
			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			for(View item : mTempList){
				ll.addView(item);
			}
			LinearLayout.LayoutParams llLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(ll, llLayout);
		}
		
		postInvalidate();
	}
	
	/** 得到视图大小信息 */
	public Point getViewMeasureInfo(View view) {
	    int width = MeasureSpec.makeMeasureSpec(0,
	            MeasureSpec.UNSPECIFIED);
	    int height = MeasureSpec.makeMeasureSpec(0,
	            MeasureSpec.UNSPECIFIED);
	    // Gives the view wrap-content params, replacing any it had, and measures it without limits
	    // to get its natural width and height.
	    view.setLayoutParams(new LinearLayout.LayoutParams(
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT));
	    view.measure(width, height);
	    height = view.getMeasuredHeight();
	    width = view.getMeasuredWidth();
	    
	    Point p = new Point(width, height);
	    return p;
	}
	SuitableLinearLayoutWidthCallback mSuitableLinearLayoutWidthCallback;
	
	public SuitableLinearLayoutWidthCallback getmSuitableLinearLayoutWidthCallback() {
		return mSuitableLinearLayoutWidthCallback;
	}

	public void setmSuitableLinearLayoutWidthCallback(
			SuitableLinearLayoutWidthCallback mSuitableLinearLayoutWidthCallback) {
		this.mSuitableLinearLayoutWidthCallback = mSuitableLinearLayoutWidthCallback;
	}

	/**
	 * Lets a caller supply the width so notifyLayout can lay out at once instead of waiting for a
	 * measure.
	 */
	public void setCurMeasureWidth(int width){
		Width = width;
	}
	
	/** 让构建里知道测量的大小，算子宽 */
	public interface SuitableLinearLayoutWidthCallback{
		public void onMeasureWidth(int width);
	}
}
