/*
 * Shows a row of facility icons for a list of integer codes. setData copies the codes and rebuilds
 * the row, turning each code into an icon through a fixed table. Codes the table does not know are
 * left out.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.Utils;

import java.util.ArrayList;

public class CustomHotelListFacilityinearLayout extends LinearLayout{

	public CustomHotelListFacilityinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CustomHotelListFacilityinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomHotelListFacilityinearLayout(Context context) {
		super(context);
		initView();
	}

	private void initView(){

	}
	
	/**
	 * Copy of the codes from the last setData call.
	 */
	ArrayList<Integer> mList = new ArrayList<Integer>();
	
	public void setData(ArrayList<Integer> mList){
		this.mList.clear();
		if(mList!=null){
			this.mList.addAll(mList);
		}
		
		notifyData();
	}

	private void notifyData(){
		removeAllViews();
		if(mList!=null){
			for(int i=0;i<mList.size();i++){
				Integer item = mList.get(i);
				View v = generateView(item);
				// generateView returns null for unknown codes, which are simply left out of the
				// row.
				if(v!=null)addView(v);
			}
		}
	}

	/**
	 * 
	 * @param facility
	 * @return null代表需要剔除的
	 */
	private ImageView generateView(int facility){
		int iconR = convertToImageRes(facility);
		ImageView iv = null;
		if(iconR==-1){
			iv = null;
		}else{
			iv = new ImageView(getContext());
			iv.setImageResource(iconR);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// An 8dp gap follows each icon; the CENTER scale type shows the drawable at its own
			// size without scaling.
			params.setMargins(0, 0, Utils.dip2px(getContext(), 8), 0);
			iv.setLayoutParams(params);
		}
		return iv;
	}
	
	/**
	 * 将海外传过来的不能见名知意的数字转换成对应的图片资源
	 * @param facility
	 * @return 只识别1|2|3|4返回对应的图片资源，其余返回-1
	 */
	private int convertToImageRes(int facility){
		// Codes 1 to 4 map to the wifi, eat, park and swimming drawables and anything else gives
		// -1; for example [1, 7, 3] shows only the wifi and park icons.
		return facility == 1? R.drawable.icon_facility_wifi : 
				(facility==2?R.drawable.icon_facility_eat:
					(facility==3?R.drawable.icon_facility_park:
						(facility==4?R.drawable.icon_facility_swimming:
							-1)));
	}
	
	
}
