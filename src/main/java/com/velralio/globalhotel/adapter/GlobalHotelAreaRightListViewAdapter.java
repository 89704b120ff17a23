/*
 * Adapter for the right column of the area filter, a single-choice list of FiltersCondation rows,
 * each wrapped with a selected flag. setData rebuilds the rows from a condition list, selects the
 * first row by default, and optionally preselects the row whose name matches an existing region.
 * Clicking a row clears every flag, marks that row, records a tracking event and passes its
 * condition to the abstract choose callback. reset returns the selection to row 0.
 */
package com.velralio.globalhotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.utils.GlobalMVTTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选器商圈适配器
 */
public abstract class GlobalHotelAreaRightListViewAdapter extends BaseAdapter
{

	/**
	 * One wrapper per condition, in the order given to setData; positions in the list view index
	 * into it directly.
	 */
	private List<FiltersCondationChoose> _listData = new ArrayList<FiltersCondationChoose>();

	/**
	 * Pairs a condition with its checked state, so the selection survives view recycling.
	 */
	public class FiltersCondationChoose
	{
		public FiltersCondation filtersCondation;

		/**
		 * 是否被选中
		 */
		public boolean isChoose = false;
	}

	/**
	 * Clears every flag and checks row 0, so it needs at least one row to be loaded.
	 */
	public void reset()
	{
		for (int i = 0; i < _listData.size(); i++)
		{
			_listData.get(i).isChoose = false;
		}

		_listData.get(0).isChoose = true;
		notifyDataSetChanged();
	}

	public void setData(List<FiltersCondation> cityArea, FiltersCondation cityRegion)
	{
		// A null list leaves the previous rows and selection unchanged, and the view is not
		// notified.
		if (cityArea != null)
		{
			_listData.clear();
			FiltersCondationChoose filtersCondationChoose;
			for (FiltersCondation addFiltersCondation : cityArea)
			{
				filtersCondationChoose = new FiltersCondationChoose();
				filtersCondationChoose.filtersCondation = addFiltersCondation;
				_listData.add(filtersCondationChoose);
			}

			// 选择第一个
			if (_listData.size() > 0)
			{
				_listData.get(0).isChoose = true;
			}

			// The first row whose name equals cityRegion's name is marked, and then the default
			// first row is cleared unless it is the match. Rows with no name are skipped, and the comparison is
			// case-sensitive.
			if (cityRegion != null)
			{
				int findCount = 0;
				for (int i = 0; i < _listData.size(); i++)
				{
					if (_listData.get(i).filtersCondation.name == null)
					{
						continue;
					}

					if (_listData.get(i).filtersCondation.name.equals(cityRegion.name))
					{
						_listData.get(i).isChoose = true;
						findCount = i;
						break;
					}
				}

				// findCount holds the matched index. For example, a match at index 3 leaves rows 0
				// and 3 both flagged until row 0 is cleared here. A match at index 0 gives 0, so
				// row 0 keeps its default check.
				if (findCount > 0)
				{
					_listData.get(0).isChoose = false;
				}
				notifyDataSetChanged();
			} else
			{
				notifyDataSetChanged();
			}

		}
	}

	@Override
	public int getCount()
	{
		return _listData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return _listData.get(position);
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
					R.layout.global_hotel_area_rightlistview_item, null);
			viewHolder = new ViewHolder(convertView);
			viewHolder.setData(position);
			convertView.setTag(viewHolder);
			// The listener is attached again on each bind because it captures the final position
			// of the row being drawn.
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					GlobalMVTTools.recordClickEvent(null, "ihotelAreaPage", "area_confirm");
					for (int i = 0; i < _listData.size(); i++)
					{
						_listData.get(i).isChoose = false;
					}

					// Exactly one row is flagged after a click, and choose receives that row's
					// condition.
					_listData.get(position).isChoose = true;
					choose(_listData.get(position).filtersCondation);
					notifyDataSetChanged();
				}
			});

		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.setData(position);
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					GlobalMVTTools.recordClickEvent(null, "ihotelAreaPage", "area_confirm");
					for (int i = 0; i < _listData.size(); i++)
					{
						_listData.get(i).isChoose = false;
					}

					_listData.get(position).isChoose = true;
					choose(_listData.get(position).filtersCondation);
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

	public abstract void choose(FiltersCondation filtersCondation);

	class ViewHolder
	{

		public TextView value_tv;

		public ImageView check_box;

		public ViewHolder(View convertView)
		{
			value_tv = (TextView) convertView.findViewById(R.id.value_tv);
			check_box = (ImageView) convertView.findViewById(R.id.check_box);
			// The check box starts hidden with the selected image; setData makes it visible and
			// picks the image for each bind.
			check_box.setVisibility(View.GONE);
			check_box.setBackgroundResource(R.drawable.check_box_selected);
		}

		public void setData(int position)
		{
			// The row shows composedName, while matching in setData uses name.
			value_tv.setText(_listData.get(position).filtersCondation.composedName);
			check_box.setBackgroundResource(R.drawable.check_box_selected);

			// Checked rows get red text and the selected box. Unchecked rows get #555555 text and
			// the empty box. Both states keep the box visible.
			if (_listData.get(position).isChoose)
			{
				value_tv.setTextColor(Color.RED);
				check_box.setVisibility(View.VISIBLE);
				check_box.setBackgroundResource(R.drawable.check_box_selected);
			} else
			{
				value_tv.setTextColor(Color.parseColor("#555555"));
				check_box.setVisibility(View.VISIBLE);
				check_box.setBackgroundResource(R.drawable.check_box_not_selected);
			}
		}
	}
}
