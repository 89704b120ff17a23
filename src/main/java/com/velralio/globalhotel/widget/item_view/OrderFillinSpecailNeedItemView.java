/*
 * Shows the special-needs row of the order fill-in form and reports taps on it. bindData stores
 * the item's hotel product and listener in fields before building the row text, because
 * setSpecialNeedText reads the product field and onClick later passes that same product to the
 * listener. The row is hidden when the product offers no special needs and shows a placeholder
 * hint when nothing is selected. Otherwise it lists the chosen needs and bed type separated by
 * slashes.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.OrderFillinSpecailNeedItem;
import com.velralio.globalhotel.entity.response.IHotelSpecailNeedSelect;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.velralio.globalhotel.widget.item_view.inner.IOrderFillinItemViewListener;

public class OrderFillinSpecailNeedItemView extends BaseItemView<OrderFillinSpecailNeedItem>{

	TextView mTvSpecialNeed;
	
	IHotelProduct mHotelProduct;
	
	IOrderFillinItemViewListener orderFillinItemViewListener;
	
	public OrderFillinSpecailNeedItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.activity_order_fillin_specail_need;
	}
	
	
    
	@Override
	protected void initView() {
		mTvSpecialNeed = (TextView)findViewById(R.id.global_hotel_order_special_need);
		// The view itself handles the click, and onClick below matches this layout id.
		findViewById(R.id.global_hotel_order_specail_need_layout).setOnClickListener(this);
	}

	
	@Override
	public void bindData(OrderFillinSpecailNeedItem orderFillinSpecailNeedItem) {
		 mHotelProduct = orderFillinSpecailNeedItem.mHotelProduct; 
		 orderFillinItemViewListener = orderFillinSpecailNeedItem.orderFillinItemViewListener;
		 setSpecialNeedText(orderFillinSpecailNeedItem);
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.global_hotel_order_specail_need_layout:
				// A tap before any bind, or with no listener on the item, does nothing.
				if(orderFillinItemViewListener != null)
					orderFillinItemViewListener.onSpecailNeedLayoutClick(mHotelProduct);
				break;
		}
	}
	
	protected void setSpecialNeedText(OrderFillinSpecailNeedItem orderFillinSpecailNeedItem){
	    	// If the product is missing or its special-needs list is null or empty, the whole row
	    	// is hidden and no text is set.
	    	if(mHotelProduct == null || mHotelProduct.specialNeeds == null || mHotelProduct.specialNeeds.size() == 0){
	    		findViewById(R.id.global_hotel_order_specail_need_layout).setVisibility(View.GONE);
	    	}else{
	    		findViewById(R.id.global_hotel_order_specail_need_layout).setVisibility(View.VISIBLE);
	    		
	    		// This is the placeholder case: no selected needs and no bed type, so the item's
	    		// hint string is shown in the lighter colour.
	    		if((orderFillinSpecailNeedItem.mSpecialNeedList == null || orderFillinSpecailNeedItem.mSpecialNeedList.size() == 0) && orderFillinSpecailNeedItem.mSelectBedType == null){
		    		mTvSpecialNeed.setText(orderFillinSpecailNeedItem.specialNeedsInfoStr);
		    		mTvSpecialNeed.setTextColor(getResources().getColor(R.color.light_dark));
		    	}else{
		    		StringBuffer stringBuffer = new StringBuffer();
		    		// A null list counts as zero needs, so a bed type alone still reaches this
		    		// branch.
		    		int needCount = orderFillinSpecailNeedItem.mSpecialNeedList == null ? 0 : orderFillinSpecailNeedItem.mSpecialNeedList.size();
		    		for(int i = 0; i< needCount; i++){
		    			IHotelSpecailNeedSelect iHotelSpecailNeedSelect = orderFillinSpecailNeedItem.mSpecialNeedList.get(i);
		    			// The last need gets no trailing slash. With needs A and B and bed King
		    			// the result is A/B/King, and with bed King alone it is King.
		    			if(i == needCount -1){
		    				stringBuffer.append(treatDelayCheckinCn(iHotelSpecailNeedSelect.cn));
		    			}else{
		    				stringBuffer.append(treatDelayCheckinCn(iHotelSpecailNeedSelect.cn)).append("/");
		    			}
		    		}
		    		if(orderFillinSpecailNeedItem.mSelectBedType != null ){
		    			if(needCount == 0){
		    				stringBuffer.append(orderFillinSpecailNeedItem.mSelectBedType.name);
		    			}else{
		    				stringBuffer.append("/" + orderFillinSpecailNeedItem.mSelectBedType.name);
		    			}
		    		}
		    	    mTvSpecialNeed.setText(stringBuffer.toString());
		    	    // Selected values use the darker colour, which also replaces the lighter
		    	    // placeholder colour from an earlier bind.
		    	    mTvSpecialNeed.setTextColor(getResources().getColor(R.color.common_light_black));
		    	}
	    	}
	}
	
	protected String treatDelayCheckinCn(String str){
		// A value containing :00, such as 18:00, is wrapped in parentheses after a fixed prefix,
		// and other values pass through unchanged. str must be non-null.
		if(str.contains(":00")){
			return "\u5ef6\u8fdf\u5165\u4f4f(" + str + ")";
		}else{
			return str;
		}
	}
	
}
