/*
 * Shows the cancellation-policy row of the order fill-in form. When the item has no cancel-type
 * info, bindData hides the whole row. Otherwise it fills the title and HTML description, colours
 * the title and picks its left icon by cancel type, and makes the row open a policy dialog.
 * initView must run before bindData, because bindData writes to the views that initView looks up.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.CancelPolicyDialogFragment;
import com.velralio.globalhotel.entity.item.OrderFillinCancelInsuranceItem;
import com.velralio.globalhotel.entity.response.IHotelCancelTypeInfo;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class OrderFillinCancelInsuranceItemView extends BaseItemView<OrderFillinCancelInsuranceItem>{

	TextView mTvCancelTips;
	
	TextView mTvCancelTitle;
	
	LinearLayout mCancelTipsLayout;
	
    ImageView iv_tag;
	
	public OrderFillinCancelInsuranceItemView(Context context) {
		super(context);
	}
	
	@Override
	protected int getResLayout() {
		return R.layout.item_order_fillin_cancel_insurance;
	}

    
	@Override
	protected void initView() {
		mCancelTipsLayout = (LinearLayout)findViewById(R.id.cancel_layout);
		mTvCancelTitle = (TextView)findViewById(R.id.cancel_title);
		mTvCancelTips = (TextView)findViewById(R.id.cancel_tv);
		iv_tag = (ImageView)findViewById(R.id.iv_tag);
	}
	
	@Override
	public void bindData(OrderFillinCancelInsuranceItem orderFillinRoomDetailItem) {
		final IHotelCancelTypeInfo mCancelTypeInfo = orderFillinRoomDetailItem.mCancelTypeInfo;
		if(mCancelTypeInfo!=null)
	    {
	    	mCancelTipsLayout.setVisibility(View.VISIBLE);
	    	mTvCancelTitle.setText(mCancelTypeInfo.title);
	    	// titleDesc is parsed as HTML, so its markup is rendered as styling rather than shown
	    	// as raw text.
	    	mTvCancelTips.setText(Html.fromHtml(mCancelTypeInfo.titleDesc));
	    	// Both icons are loaded on every bind, whatever the type. Their bounds are set from
	    	// their minimum size because setCompoundDrawables draws a drawable only at the bounds
	    	// it already has.
	    	Drawable drawableRed=getResources().getDrawable(R.drawable.cannotcancel);
	    	drawableRed.setBounds(0, 0, drawableRed.getMinimumWidth(),drawableRed.getMinimumHeight());
	    	Drawable drawableGreen=getResources().getDrawable(R.drawable.insurance_checkup);
	    	drawableGreen.setBounds(0, 0, drawableGreen.getMinimumWidth(),drawableGreen.getMinimumHeight());
	    	// The tag is made visible before the switch, so a tag hidden by type 0 on an earlier
	    	// bind of this view comes back for the other types.
	    	iv_tag.setVisibility(View.VISIBLE);
	    	// Types 0 and 1 get the red colour and icon, and types 2 and 3 get the green ones.
	    	// Only type 0 also hides the tag, and any other value leaves the colour and icon as
	    	// they were.
	    	switch (mCancelTypeInfo.cancelType)
	    	{
				case 0:
					mTvCancelTitle.setTextColor(getResources().getColor(R.color.red_cancel));
					mTvCancelTitle.setCompoundDrawables(drawableRed , null, null, null);
					iv_tag.setVisibility(View.INVISIBLE);
					break;
				case 1:
					mTvCancelTitle.setTextColor(getResources().getColor(R.color.red_cancel));
					mTvCancelTitle.setCompoundDrawables(drawableRed , null, null, null);
					break;
				case 2:
					mTvCancelTitle.setTextColor(getResources().getColor(R.color.green_cancel));
					mTvCancelTitle.setCompoundDrawables(drawableGreen , null, null, null);
					break;
				case 3:
					mTvCancelTitle.setTextColor(getResources().getColor(R.color.green_cancel));
					mTvCancelTitle.setCompoundDrawables(drawableGreen , null, null, null);
					break;
				default:
					break;
			}
	    	// The listener captures this bind's info object and replaces any listener set by an
	    	// earlier bind.
	    	mCancelTipsLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CancelPolicyDialogFragment.openDailogFragment(mContext, mCancelTypeInfo);
				}
			});
	    }else
	    {
	    	mCancelTipsLayout.setVisibility(View.GONE);
	    }
	    
	}
	
}
