/*
 * Places as many queued views as fit in a single right-aligned row and reports the rest.
 * notifyLayout runs the layout at once, or posts it until a width has been measured or set.
 * makeLayout measures each queued view, keeps those whose running total stays within the width,
 * and passes the others to the NotAddViewListCallBack. The width, height and callbacks are state
 * shared by every layout run.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自适应布局
 * 只布局一行，放不下的view通过回调返回
 */
public class CustomSuitableLinearLayout2 extends LinearLayout{

	public CustomSuitableLinearLayout2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CustomSuitableLinearLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomSuitableLinearLayout2(Context context) {
		super(context);
		initView();
	}
	
	private void initView(){
		setOrientation(LinearLayout.VERTICAL);
	}

	/** 控件的宽度  */
	int Width = 0;
	/** 控件的高度 */
	int Height = 0;
	/** 最大行数 */
	int lineMaxNum = 1;
	/** 不能添加的viewlist */
	ArrayList<View> notAddViewList=new ArrayList<View>();
	/** 待布局的viewlist */
	ArrayList<View> mViewList = new ArrayList<View>();
	
	int lineNum = 0; //当前行数
	int lineHeight = 0; //当前高度
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size is recorded only while still 0; the width callback fires once, when a positive
		// width first appears.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(Width==0){
			Width = getMeasuredWidth();
			if(Width>0&&mSuitableLinearLayoutWidthCallback!=null){
				mSuitableLinearLayoutWidthCallback.onMeasureWidth(Width);
			}
		}
		if(Height==0)Height = getMeasuredHeight();
	}
	
	/** 添加自布局 */
	public void addSubView(View v){
		mViewList.add(v);
	}
	/** 添加自布局 */
	public void addSubView(int position, View v){
		// Inserts at the given index; an index outside 0 to the list size throws
		// IndexOutOfBoundsException.
		mViewList.add(position, v);
	}
	/** 清空自布局 */
	public void clearSubView(){
		mViewList.clear();
	}
	/** 返回所添加自布局 */
	public ArrayList<View> getSubView(){
		return mViewList;
	}
	
	/** 外部调用，通知布局 */
	public void notifyLayout(){
		// With no width yet every view would be reported as not fitting, so the layout waits for a
		// posted run.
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
		
		//清除已有行中的子View
		for(int i=0; i<getChildCount();i++ ){
			// Only ViewGroup children are emptied; this releases the queued views so they can be
			// added to the new row.
			if(getChildAt(i) instanceof  ViewGroup){
				ViewGroup  viewGroup=(ViewGroup)getChildAt(i);
				viewGroup.removeAllViews();
			}
			 
		}
		
		removeAllViews();
		ArrayList<View> mTempList = new ArrayList<View>();
		// The same list object is handed to the callback and is cleared here on the next run, so a
		// receiver that keeps it sees its contents change.
		notAddViewList.clear();
		int curW = 0;
		// A view that does not fit does not end the scan; with width 200 and views 150, 100, 40,
		// the 150 fits, the 100 would make 250 and is reported, and the 40 brings the total to 190
		// and is placed.
		for(View v :mViewList){
			Point p = getViewMeasureInfo(v);
			if((p.x+curW)<=Width){
				curW += p.x;
				mTempList.add(v);
				continue;
			}
			notAddViewList.add(v);
		}
		if(mTempList.size()>0){
			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.RIGHT);
			// Each view is inserted at index 0, so the right-aligned row holds them in reverse
			// order: in the example above the 40 sits left of the 150, and the first queued view
			// ends at the right edge.
			for(View item : mTempList){
				ll.addView(item,0);
			}
			LinearLayout.LayoutParams llLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(ll, llLayout);
		}
		// Called on every run, including with an empty list when everything fit.
		if(notAddViewListCallBack!=null){
			notAddViewListCallBack.notAddViewList(notAddViewList);
		}
		postInvalidate();
	}
	
	/** 得到视图大小信息 */
	public Point getViewMeasureInfo(View view) {
	    int width = MeasureSpec.makeMeasureSpec(0,
	            MeasureSpec.UNSPECIFIED);
	    int height = MeasureSpec.makeMeasureSpec(0,
	            MeasureSpec.UNSPECIFIED);
	    // Replaces any layout params the view had with wrap-content ones and measures it without
	    // limits, giving its natural size.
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
	private NotAddViewListCallBack notAddViewListCallBack;
	
	public SuitableLinearLayoutWidthCallback getmSuitableLinearLayoutWidthCallback() {
		return mSuitableLinearLayoutWidthCallback;
	}

	public void setmSuitableLinearLayoutWidthCallback(
			SuitableLinearLayoutWidthCallback mSuitableLinearLayoutWidthCallback) {
		this.mSuitableLinearLayoutWidthCallback = mSuitableLinearLayoutWidthCallback;
	}
	
	public void setNotAddViewListCallBack(
			NotAddViewListCallBack notAddViewListCallBack) {
		this.notAddViewListCallBack = notAddViewListCallBack;
	}

	/**
	 * Lets a caller supply the width so notifyLayout lays out at once.
	 */
	public void setCurMeasureWidth(int width){
		Width = width;
	}
	
	/** 让构建里知道测量的大小，算子宽 */
	public interface SuitableLinearLayoutWidthCallback{
		public void onMeasureWidth(int width);
	}
	/** 不能添加的view的接口 */
	public interface NotAddViewListCallBack{
		public void notAddViewList(List<View> notAddViewList);
	}
}
