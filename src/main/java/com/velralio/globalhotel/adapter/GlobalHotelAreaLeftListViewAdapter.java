/*
 * Adapter for the left column of the area filter: each row is a group name read from a
 * GetCityFeatureRespService that wraps the response passed to setData. Clicking a row records a
 * tracking event for the group, passes that group's child conditions to the abstract choose
 * callback, and then redraws so the clicked row is highlighted. _nowChoose is shared by the click
 * handlers and the ViewHolder. It decides which row gets the white background, while every other
 * row is grey.
 */
package com.velralio.globalhotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.response.GetCityFeatureResp;
import com.velralio.globalhotel.service.GetCityFeatureRespService;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 商圈筛选器适配器
 */
public abstract class GlobalHotelAreaLeftListViewAdapter extends BaseAdapter
{

	/**
	 * Holds the current response, and every count, item and name lookup in this adapter goes
	 * through it.
	 */
	private GetCityFeatureRespService _getCityFeatureRespService = new GetCityFeatureRespService();

	/**
	 * Index of the highlighted row; it is compared to each row's position when the row is bound.
	 */
	private int _nowChoose;

	public void setData(GetCityFeatureResp getCityFeatureResp)
	{
		_getCityFeatureRespService.set_getCityFeatureResp(getCityFeatureResp);
		this.notifyDataSetChanged();
		// Loading new data immediately selects the first group, so the right-hand list receives
		// group 0's conditions without a click.
		choose(_getCityFeatureRespService.getLeftListViewChildItem(0));
		_nowChoose = 0;
	}

	@Override
	public int getCount()
	{
		return _getCityFeatureRespService.getLeftListViewCount();
	}

	@Override
	public Object getItem(int position)
	{
		return _getCityFeatureRespService.getLeftListViewItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.global_hotel_filter_leftlistview_item, null);
			viewHolder = new ViewHolder(convertView);
			// The listener is attached again on every bind, including recycled views, because it
			// captures the final position of the row currently being drawn.
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					String areaTypeName = _getCityFeatureRespService.getLeftListViewName(position);
					recordClick(areaTypeName);
					choose(_getCityFeatureRespService.getLeftListViewChildItem(position));
					_nowChoose = position;
					notifyDataSetChanged();
				}
			});
			// Binding happens on both paths so that the row text and background match the position
			// and the current _nowChoose.
			viewHolder.setData(position);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					String areaTypeName = _getCityFeatureRespService.getLeftListViewName(position);
					recordClick(areaTypeName);
					choose(_getCityFeatureRespService.getLeftListViewChildItem(position));
					_nowChoose = position;
					notifyDataSetChanged();
				}
			});
			viewHolder.setData(position);
		}
		return convertView;
	}

	/**
	 * Receives the child filter conditions of the group that was just selected, so the subclass
	 * can fill the right-hand list.
	 */
	public abstract void choose(List<FiltersCondation> filtersCondation);

	/**
	 * Keys are the group names as returned by the service, and values are the event names sent to
	 * DataCollectUtils.
	 */
	private static final HashMap<String, String> AREA_TYPE_MAP = new HashMap<String, String>() {
		{
			put("机场", "area_airport");
			put("车站", "area_station");
			put("地铁", "area_subway");
			put("景点", "area_landscape");
			put("购物", "area_shopping");
			put("商务", "area_business");
			put("学校", "area_school");
			put("医疗", "area_hospital");
			put("海滩", "area_beach");
		}
	}; // 中文和埋点映射

	/**
	 * 埋点
	 * 
	 * @param areaTypeName
	 */
	private void recordClick(String areaTypeName)
	{
		try
		{
			// A group name that is not in the map yields null, which fails the isNotEmpty check,
			// so no event is recorded for it.
			String value = AREA_TYPE_MAP.get(areaTypeName);
			if (StringUtils.isNotEmpty(value))
			{
				DataCollectUtils.recordClickEvent("area_page", value);
			}
		} catch (Exception e)
		{
			// Tracking failures are caught and printed, so the click still goes on to choose and
			// redraw.
			e.printStackTrace();
		}
	}

	class ViewHolder
	{

		public TextView value_tv;

		public View convertView;

		public ViewHolder(View convertView)
		{
			value_tv = (TextView) convertView.findViewById(R.id.value_tv);
			this.convertView = convertView;
		}

		public void setData(int position)
		{
			value_tv.setText(_getCityFeatureRespService.getLeftListViewName(position));
			// The selected row is white (#ffffff) and all others are #f2f2f2, which gives a
			// tab-like left column.
			if (_nowChoose == position)
			{
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			} else
			{
				convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
			}
		}
	}
}
