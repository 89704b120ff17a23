/*
 * Splits a city list into hot entries and regular entries, then shows them in one list whose row 0
 * is a grid of the hot cities and whose later rows are the regular cities in input order, with
 * letter headers. Row 0 is inflated fresh on each getView call and gets a new nested
 * HotCityAdapter. Grid taps go to the OnGridItemClickListener set by the caller. Text rows reuse a
 * tagged ViewHolder and compare their pinyin with the previous row's to decide whether to show a
 * header. getPositionForSection maps a side-bar label or letter to a list row for scrolling.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.HeightGridView;
import com.velralio.globalhotel.widget.SideBar;
import com.velralio.infrastructure.entity.Group;
import com.velralio.infrastructure.ui.LetterSelectedListener;

import java.util.List;

public class GlobalHotelCitySelectNewAdapter extends BaseAdapter implements
		LetterSelectedListener {
	private Group<GlobalHotelCityInfo> hotCityInfos;
	private Group<GlobalHotelCityInfo> cityInfos;
	private Context context;

	private LayoutInflater mInflater;
	private static final int ITEM = 0;
	private static final int SEPARATOR = 1;
	private static final int TYPE_MAX_COUNT = SEPARATOR + 1;
	private OnGridItemClickListener listener;

	public GlobalHotelCitySelectNewAdapter(Group<GlobalHotelCityInfo> info,
			SideBar sidebar, Context context) {
		// A null list becomes an empty group, so both groups exist and getCount returns 1 (only
		// the grid row).
		initCityInfos(info == null ? new Group<GlobalHotelCityInfo>() : info);
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Group<GlobalHotelCityInfo> getCityInfos() {
		return cityInfos;
	}

	public Group<GlobalHotelCityInfo> getHotCityInfos() {
		return hotCityInfos;
	}

	/**
	 * Rebuilds both groups from scratch on every call and skips null entries. An entry goes to the
	 * hot group when its cityPy equals one of the two fixed labels; any other entry goes to
	 * cityInfos. For example, [A(label), null, B("beijing")] gives hot [A] and cities [B].
	 */
	private void initCityInfos(Group<GlobalHotelCityInfo> info) {
		int len = info.size();
		hotCityInfos = new Group<GlobalHotelCityInfo>();
		cityInfos = new Group<GlobalHotelCityInfo>();
		GlobalHotelCityInfo cityInfo;
		for (int i = 0; i < len; i++) {
			cityInfo = info.get(i);
			if (cityInfo == null) {
				continue;
			}
			if ("常用城市".equals(cityInfo.getCityPy())||"热门".equals(cityInfo.getCityPy())) {
				hotCityInfos.add(cityInfo);
			} else {
				cityInfos.add(cityInfo);
			}
		}
	}

	/**
	 * Only replaces the groups and does not call notifyDataSetChanged. Null is not substituted
	 * here, so info.size() throws NullPointerException.
	 */
	public void setCityInfos(Group<GlobalHotelCityInfo> cityInfos) {
		initCityInfos(cityInfos);
	}

	public void addItem(final String item) {
		notifyDataSetChanged();
	}

	public void addSeparatorItem(final String item) {
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	/**
	 * Adds one for the hot-city grid at position 0; regular city i is drawn at row i + 1.
	 */
	@Override
	public int getCount() {
		return cityInfos.size() + 1;
	}

	/**
	 * Shifts by one so row 1 returns cityInfos[0]; position 0 would index -1 and throw.
	 */
	public GlobalHotelCityInfo getItem(int i) {
		return cityInfos.get(i - 1);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// The grid row is never recycled, and its adapter is rebuilt from the current
		// hotCityInfos, so the grid shows the latest setCityInfos data once the list redraws.
		if (position == 0) {
			convertView = mInflater.inflate(
					R.layout.global_hotel_restruct_city_select_hot_city_new,
					null);
			HeightGridView hot_city_gv = (HeightGridView) convertView
					.findViewById(R.id.hot_city_gv);
			convertView.findViewById(R.id.textSeparator).setVisibility(
					View.VISIBLE);
			// 构造适配器
			hotCityAdapter = new HotCityAdapter(context, hotCityInfos);
			hot_city_gv.setAdapter(hotCityAdapter);
			// The position here is the grid's own index into hotCityInfos. The click event is
			// recorded only when a listener is set.
			hot_city_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (listener != null) {
						listener.OnGridItemClick(parent, view, position, id);
						GlobalMVTTools.recordClickEvent(context,
								"ihotelDesPage", "des_hot");
					}
				}

			});
		} else {
			ViewHolder holder;
			// Every row reports view type 0, so a recycled grid view (which has no tag) can arrive
			// here. The null-tag check makes the code inflate a text row instead of casting the
			// grid.
			if (convertView != null && convertView.getTag() != null)
				holder = (ViewHolder) convertView.getTag();
			else {
				holder = new ViewHolder();
				convertView = mInflater
						.inflate(
								R.layout.global_hotel_restruct_cityselet_text_item_new,
								null);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.textSeparator = (TextView) convertView
						.findViewById(R.id.textSeparator);
				convertView.setTag(holder);
			}

			// Row position maps to cityInfos[position - 1]; getCount keeps the index in range.
			GlobalHotelCityInfo info = cityInfos.get(position - 1);
			String newString = info.getCityName();
			holder.text.setText(newString);
			// The first regular row always shows its header, either the label verbatim or the
			// uppercased first letter of cityPy.
			if (position == 1) {
				holder.textSeparator.setVisibility(View.VISIBLE);
				if("常用城市".equals(info.getCityPy())||"热门".equals(info.getCityPy()))
					holder.textSeparator.setText(info.getCityPy());
				else if (StringUtils.isNotEmpty(info.getCityPy()))
					holder.textSeparator.setText(info.getCityPy()
							.substring(0, 1).toUpperCase());
			} else {
				// getItem(position - 1) is the previous row's city, cityInfos[position - 2]. A
				// header shows only when both pinyins are non-empty, both are at least 2 chars
				// long and their first letters differ case-insensitively. For example, "beijing"
				// then "chengdu" gives header "C", while "shenzhen" then "shanghai" hides it.
				String preString = getItem(position - 1).getCityPy();
				if (StringUtils.isNotEmpty(preString)
						&& StringUtils.isNotEmpty(info.getCityPy())) {
					if (info.getCityPy().length() >= 2 && preString.length() >= 2
							&& !info.getCityPy().substring(0, 1).toUpperCase()
									.equals(preString.substring(0, 1).toUpperCase())) {
						holder.textSeparator.setVisibility(View.VISIBLE);
						holder.textSeparator.setText(info.getCityPy()
								.substring(0, 1).toUpperCase());
					} else {
						holder.textSeparator.setVisibility(View.GONE);
					}
				} else {
					holder.textSeparator.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	@Override
	public int getPositionForSection(String letter) {
		// Fixed labels map to row 0 or 1. Any other value is compared with the uppercased first
		// char of each non-empty cityPy, so it must be a single uppercase character. The first
		// match at index j returns j + 2 (a match at index 0 gives 2), and no match returns -1. A
		// null letter throws on equals.
		int position = -1;
		if (letter.equals("热门")) {
			position = 1;
		} else if (letter.equals("搜索历史")
				|| letter.equals("历史")) {
			position = 0;
		} else if (letter.equals("当前")) {
			position = 0;
		} else {
			for (int j = 0; j < cityInfos.size(); j++) {
				String name = cityInfos.get(j).getCityPy();
				if (name == null || name.length() < 1) {
					continue;
				}
				char firstChar = name.toUpperCase().charAt(0);
				if (String.valueOf(firstChar).equals(letter))
					return j + 2;
			}
		}
		return position;
	}

	/**
	 * Receives the grid's parent, view, position and id unchanged, so the position indexes
	 * getHotCityInfos().
	 */
	public interface OnGridItemClickListener {
		public void OnGridItemClick(final AdapterView parent, final View v,
				final int position, final long id);

	}

	public void setOnGridItemClickListener(OnGridItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Non-static so it can use the outer mInflater. It recycles convertView and looks up the text
	 * view on every bind; item ids are always 0.
	 */
	public class HotCityAdapter extends BaseAdapter {
		private List<GlobalHotelCityInfo> infos;

		public HotCityAdapter(Context context, List<GlobalHotelCityInfo> info) {
			this.infos = info;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.global_hotel_restruct_city_select_hot_city_item_new,
								null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(infos.get(position).getCityName());
			return convertView;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	/**
	 * Holds the grid adapter built by the latest row-0 getView; each redraw of that row replaces
	 * it.
	 */
	private HotCityAdapter hotCityAdapter;

	/**
	 * Stored as the tag of each text row, so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		public TextView text;
		public TextView textView;
		public TextView textSeparator;
	}
}
