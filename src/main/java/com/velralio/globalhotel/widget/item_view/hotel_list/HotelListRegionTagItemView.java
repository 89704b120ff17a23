/*
 * Row view that lays out the item's region tags as cards in a LinearLayout. Each card has a title,
 * a subtitle and a background that cycles through four drawables. On a tap, the tapped tag is
 * marked selected and every other tag unselected, and the whole item is serialized with fastjson.
 * If a callback is set, a click event keyed by region id and tag id is recorded, then the JSON
 * goes to regionTagClick. The selection lives in the tag list itself, so it is carried in the
 * JSON.
 */
package com.velralio.globalhotel.widget.item_view.hotel_list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelListRegionTagItem;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.List;

/**
 * 对列表标签适配
 */
public class HotelListRegionTagItemView extends BaseItemView<HotelListRegionTagItem> {

	LinearLayout tags_area;
	/**
	 * Picked by i % 4, so tags 0, 4 and 8 share the first background.
	 */
	private int[] back_img = new int[]{R.drawable.tag_back1,R.drawable.tag_back2,R.drawable.tag_back3,R.drawable.tag_back4};
	Context mContext;
	public HotelListRegionTagItemView(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_list_region_tag_layout;
	}

	@Override
	protected void initView() {
		tags_area = (LinearLayout) findViewById(R.id.tags_area);
	}

	@Override
	public void bindData(final HotelListRegionTagItem hotelListRegionTagItem) {
		tags_area.removeAllViews();
		if(hotelListRegionTagItem.hotelRegionTagItems!=null && hotelListRegionTagItem.hotelRegionTagItems.size()>0){
			for(int i = 0;i<hotelListRegionTagItem.hotelRegionTagItems.size();i++){
				int position = i%back_img.length;
				View view = View.inflate(getContext(), R.layout.hotel_list_region_tag_item_layout, null);
				TextView titlle = (TextView) view.findViewById(R.id.title);
				TextView subtitlle = (TextView) view.findViewById(R.id.sub_title);
				View back_img_view = view.findViewById(R.id.back_img);
				back_img_view.setBackgroundResource(back_img[position]);
				// A null tag still gets a card with its cycled background, but its text is left as
				// the layout set it.
				if(hotelListRegionTagItem.hotelRegionTagItems.get(i) != null ){
					titlle.setText(""+hotelListRegionTagItem.hotelRegionTagItems.get(i).title);
					subtitlle.setText(""+hotelListRegionTagItem.hotelRegionTagItems.get(i).subTitle);
				}
				final int finalI = i;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setBooleanFlag(hotelListRegionTagItem.hotelRegionTagItems, finalI);
						// Serialized after setBooleanFlag so the JSON carries the new selection.
						String jsonStr = JSON.toJSONString(hotelListRegionTagItem);
						if(hotelListRegionTagItem.callBack != null){
							//加MVT
							if(hotelListRegionTagItem.hotelRegionTagItems.get(finalI) != null){
								// Example: region 12 and tag 3 record "list_12_3" on page
								// "ihotelListPage".
								GlobalMVTTools.recordClickEvent(mContext, "ihotelListPage", "list_"+hotelListRegionTagItem.regionId+"_"+
										hotelListRegionTagItem.hotelRegionTagItems.get(finalI).tagId);
							}
							hotelListRegionTagItem.callBack.regionTagClick(jsonStr);
						}
					}
				});
				tags_area.addView(view);
			}
		}

	}

	/**
	 * Sets isSelected to true only at index i and to false on every other non-null entry, skipping
	 * null entries; an i outside the list clears them all.
	 */
	private void setBooleanFlag(List<IHotelListV2Result.IHotelRegionTagItem> hotelRegionTagItems, int i) {
		if (hotelRegionTagItems != null && hotelRegionTagItems.size() > 0){
			for (int index = 0; index < hotelRegionTagItems.size(); index ++){
				if (hotelRegionTagItems.get(index) != null){
					if (index == i){
						hotelRegionTagItems.get(index).isSelected = true;
					} else {
						hotelRegionTagItems.get(index).isSelected = false;
					}
				}
			}
		}
	}
}
