/*
 * Row view that turns the item's suggested-search list into tappable chips in a FlowLayout.
 * bindData clears the layout first, so a recycled row keeps no earlier chips. It then inflates one
 * chip per SugSearchItem, with 5dp top and bottom margins and an 8dp right margin. Each chip shows
 * composedName parsed as HTML and reduced to plain text, or empty text when composedName is null.
 * A tap hands that chip's item to delRecommendAreaInterface when one is set.
 */
package com.velralio.globalhotel.widget.item_view.hotel_list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.SugSearchItem;
import com.velralio.globalhotel.entity.item.HotelListFilterNullRecommendAreaItem;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.List;

public class HotelListFilterNullRecommendAreaItemView extends BaseItemView<HotelListFilterNullRecommendAreaItem> {
	Context mContext;
	FlowLayout flowLayout;
	View view;
	
	public HotelListFilterNullRecommendAreaItemView(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_list_filter_null_recommend_area;
	}

	@Override
	protected void initView() {
		flowLayout = (FlowLayout) findViewById(R.id.list_recommend_area_layout);
	}

	@Override
	public void bindData(final HotelListFilterNullRecommendAreaItem areaitem) {
		flowLayout.removeAllViews();
		final List<SugSearchItem> list = areaitem.sugSearchItems;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size();i++) {
				// Held in a final local so each chip's listener reports its own item.
				final SugSearchItem item=list.get(i);
				// Inflated with no parent, so the layout params are built and set by hand below.
				View v = LayoutInflater.from(mContext).inflate(R.layout.list_recommentarea_item, null);
				TextView comment_content_text=(TextView) v.findViewById(R.id.comment_content_text);
				comment_content_text.setText(item.composedName == null?"":Html.fromHtml(item.composedName).toString());
				FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
						FlowLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = Utils.dip2px(mContext,5f);
				params.topMargin = Utils.dip2px(mContext,5f);
				params.rightMargin = Utils.dip2px(mContext,8f);
				v.setLayoutParams(params);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(areaitem.delRecommendAreaInterface != null){
							areaitem.delRecommendAreaInterface.delRecommendArea(item);
						}
						
					}
				});
				flowLayout.addView(v);
			}
		}
	}
}
