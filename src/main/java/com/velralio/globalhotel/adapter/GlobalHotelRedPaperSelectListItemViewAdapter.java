/*
 * Builds list items for choosing a red paper (coupon) from the codes in a RedPaperSelectEntity and
 * works out which code and promotion type the user picked. setData stores the entity and calls
 * buildItem, which makes one RedPaperItem per code, pre-checks the one matching the entity's
 * current code and gives each a click listener. Clicks are passed with the whole item list to the
 * registered IRedPaperSelectListItemOnClickListener. searchCheckedItem later reads the checked
 * flags back into a RedPaperSelectRenEntity.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.View;

import com.velralio.globalhotel.activity.GlobalHotelRedPaperSelectActivity;
import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.RedPaperItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.ActivityCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GlobalHotelRedPaperSelectListItemViewAdapter extends ItemViewAdapter{
	
	
	public interface IRedPaperSelectListItemOnClickListener{
		public void onItemCheckedClick(RedPaperItem item,ArrayList<BaseItem> items);
		
		public void onItemNoUserRedClick();
	}
	
	/**
	 * Receives item clicks; while null, clicks do nothing.
	 */
	IRedPaperSelectListItemOnClickListener redPaperSelectListItemOnClickListener;
	
	GlobalHotelRedPaperSelectActivity.RedPaperSelectEntity entity;
	
	public GlobalHotelRedPaperSelectListItemViewAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Live item list; buildItem refills it, and the click listeners and getItemData hand out this
	 * same instance.
	 */
	ArrayList<BaseItem> items = new ArrayList<BaseItem>();
	
	Context mContext;

	public void setData(GlobalHotelRedPaperSelectActivity.RedPaperSelectEntity mRedPaperSelectEntity){
		// The entity must be non-null, because buildItem reads its activityCodes right away.
		entity = mRedPaperSelectEntity;
		buildItem();
	}
	
	public void buildItem(){
		items.clear();
		ArrayList<ActivityCode> activityCodes = entity.activityCodes;
		// With no codes the list is left empty and setItems is not called.
		if(activityCodes == null||activityCodes.size() == 0){
			return;
		}else{
			
			for(int i=0;i<activityCodes.size();i++){
				final ActivityCode activityCode = activityCodes.get(i);
				final RedPaperItem item = new RedPaperItem();
				item.activityCode = activityCode;
				
				// Codes are matched by couponCode, so only an entity code with a non-null
				// couponCode can pre-check an item.
				if(entity.activityCode!=null&&entity.activityCode.couponCode!=null&&entity.activityCode.couponCode.equals(activityCode.couponCode)){
					item.isChecked = true;
				}
				
				// A code with fewer than two types gets promotionType 0; with two or more, the
				// entity's promotionType is copied only when it is positive.
				if(item.activityCode.typeList==null||item.activityCode.typeList.size()<2){
					item.promotionType = 0;
				}else{
					if(entity.redCodeType!=null&&entity.redCodeType.promotionType>0){
						item.promotionType = entity.redCodeType.promotionType;
					}
				}
				item.checkListener = new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(redPaperSelectListItemOnClickListener!=null){
							redPaperSelectListItemOnClickListener.onItemCheckedClick(item,items);
						}
					}
				};
				items.add(item);
			}
			setItems(items);
		}
	}
	
	/**
	 * 查找选择的item
	 */
	public GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity searchCheckedItem(){
		RedPaperItem redPaperItem = null;
		IHotelProduct.RedCodeType redCodeType = null;
		for(BaseItem baseItem : items){
			if(baseItem instanceof RedPaperItem){
				final RedPaperItem item = ((RedPaperItem)baseItem); 
				if(item.isChecked){
					redPaperItem = item;
					break;
				}
			}
		}
		
		
		// A positive promotionType picks the first type with that promotionType; if none matches,
		// the code is still returned with a null redCodeType.
		if(redPaperItem!=null&&redPaperItem.promotionType>0){
			for (Iterator<IHotelProduct.RedCodeType> iterator = redPaperItem.activityCode.typeList.iterator(); iterator.hasNext();) {
				IHotelProduct.RedCodeType redCodeTypetemp = iterator.next();
				if(redCodeTypetemp.promotionType==redPaperItem.promotionType){
					redCodeType = redCodeTypetemp;
					break;
				}
			}
		}else if(redPaperItem!=null&&redPaperItem.promotionType== 0&&redPaperItem.activityCode!=null
				&&redPaperItem.activityCode.typeList!=null&&redPaperItem.activityCode.typeList.size()==1){
			redCodeType = redPaperItem.activityCode.typeList.get(0);
		}else{
			// Any other case, including no checked item, returns null for both the code and the
			// type.
			redPaperItem = null;
		}
		
		GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity redPaperSelectRenEntity = new GlobalHotelRedPaperSelectActivity.RedPaperSelectRenEntity();
		redPaperSelectRenEntity.activityCode = (redPaperItem == null ? null : redPaperItem.activityCode);
		redPaperSelectRenEntity.redCodeType = redCodeType;
		
		return redPaperSelectRenEntity;
	}
	
	/**
	 * 获取所有的items
	 */
	public List<BaseItem> getItemData(){
		// Returns the live list, so changes made by callers show up in later searchCheckedItem
		// calls.
		return items;	
	}
	
	public void setRedPaperSelectListItemOnClickListener(
			IRedPaperSelectListItemOnClickListener redPaperSelectListItemOnClickListener) {
		this.redPaperSelectListItemOnClickListener = redPaperSelectListItemOnClickListener;
	}
	
}
