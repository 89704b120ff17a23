/*
 * Adapter for the city picker list. Cities whose pinyin field is one of two special labels are
 * moved into a hot-city group, and the rest are shown in order, each with its name. Position 0 is
 * a header row with a grid of hot cities whose clicks go to an OnGridItemClickListener. Every
 * later position maps to cityInfos at position − 1, and shows a letter separator when the first
 * letter of the pinyin changes. getPositionForSection lets a side letter bar jump to a list
 * position.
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

/**
 * 城市选择适配器
 * 
 */
public class GlobalHotelCitySelectAdapter extends BaseAdapter implements LetterSelectedListener {

	/**
	 * getItemViewType always returns TYPE_ITEM, so the header and city rows share one recycling
	 * pool; getView tells them apart by position and tag.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;

	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
	private Group<GlobalHotelCityInfo> cityInfos;
	private Group<GlobalHotelCityInfo> hotCityInfos;

	private static final int ITEM = 0;

	private static final int SEPARATOR = 1;

	private LayoutInflater mInflater;

	private Context context;

	public GlobalHotelCitySelectAdapter(Group<GlobalHotelCityInfo> cityInfos, SideBar sidebar, Context context) {
		// A null group is replaced with an empty one, so the count is 1, only the header.
		initCityInfos(cityInfos != null ? cityInfos : new Group<GlobalHotelCityInfo>());

		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Group<GlobalHotelCityInfo> getCityInfos() {
		return cityInfos;
	}

	public Group<GlobalHotelCityInfo> getHotCityInfos() {
		return hotCityInfos;
	}

	/**
	 * 分离常用城市热门城市
	 * 
	 * @param cityInfos
	 */
	private void initCityInfos(Group<GlobalHotelCityInfo> cityInfos) {

		// Null entries are dropped, and each remaining city goes into exactly one of the two
		// groups depending on its pinyin label.
		int len = cityInfos.size();
		hotCityInfos = new Group<GlobalHotelCityInfo>();
		this.cityInfos = new Group<GlobalHotelCityInfo>();
		GlobalHotelCityInfo cityInfo;
		for (int i = 0; i < len; i++) {
			cityInfo = cityInfos.get(i);
			if (cityInfo != null) {
				if ("常用城市".equals(cityInfo.getCityPy()) || "热门".equals(cityInfo.getCityPy())) {
					hotCityInfos.add(cityInfo);
				} else {
					this.cityInfos.add(cityInfo);
				}

			}
		}
	}

	/**
	 * Rebuilds both groups but does not notify the view, so the caller has to trigger a redraw.
	 */
	public void setCityInfos(Group<GlobalHotelCityInfo> cityInfos) {
		initCityInfos(cityInfos);
	}

	/**
	 * The item is ignored; the method only redraws.
	 */
	public void addItem(final String item) {
		notifyDataSetChanged();
	}

	public void addSeparatorItem(final String item) {
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		// One extra slot for the hot-city header at position 0.
		return cityInfos.size() + 1;
	}

	@Override
	public GlobalHotelCityInfo getItem(int position) {
		// Offset by one for the header. Position 0 would ask for index -1.
		return cityInfos.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header is inflated anew on each call, with a new HotCityAdapter over the current hot
		// cities. It sets no tag, which is why a recycled header fails the tag check below and is
		// never reused as a city row.
		if (position == 0) {
			convertView = mInflater.inflate(R.layout.global_hotel_restruct_city_select_hot_city, null);
			HeightGridView hot_city_gv = (HeightGridView) convertView.findViewById(R.id.hot_city_gv);
			convertView.findViewById(R.id.textSeparator).setVisibility(View.VISIBLE);
			hotCityAdapter = new HotCityAdapter(context, hotCityInfos);
			hot_city_gv.setAdapter(hotCityAdapter);
			hot_city_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The event is recorded only when a listener is set, and only after the click
					// has been forwarded.
					if (listener != null) {
						listener.OnGridItemClick(parent, view, position, id);
						GlobalMVTTools.recordClickEvent(context, "ihotelDesPage", "des_hot");
					} else {
						return;
					}
				}
			});
		} else {
			ViewHolder holder;
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.global_hotel_restruct_cityselet_text_item, null);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.textSeparator = (TextView) convertView.findViewById(R.id.textSeparator);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// City row n shows cityInfos[n − 1]; for example, position 1 shows the first non-hot
			// city.
			GlobalHotelCityInfo cityInfo = cityInfos.get(position - 1);
			String cityName = cityInfo.getCityName();
			holder.text.setText(cityName);

			// The first city row always shows a separator. It holds the whole label for the two
			// special labels, and otherwise the first pinyin letter in upper case.
			if (position == 1) {
				holder.textSeparator.setVisibility(View.VISIBLE);
				if ("热门".equals(cityInfo.getCityPy()) || "常用城市".equals(cityInfo.getCityPy())) {
					holder.textSeparator.setText(cityInfo.getCityPy());
				} else {
					if (StringUtils.isNotEmpty(cityInfo.getCityPy())) {
						holder.textSeparator.setText(cityInfo.getCityPy().substring(0, 1).toUpperCase());
					}
				}

			} else {
				// getItem(position − 1) is the city on the row above. For example, "beijing" above
				// "chengdu" shows "C", while two cities starting with "b" hide the separator. Both
				// pinyins need at least two characters, or the separator is hidden.
				String lastCatalog = getItem(position - 1).getCityPy();
				if (StringUtils.isNotEmpty(lastCatalog)
						&& StringUtils.isNotEmpty(cityInfo.getCityPy())) {
					if (cityInfo.getCityPy().length() >= 2 && lastCatalog.length() >= 2 && !cityInfo.getCityPy().substring(0, 1).equals(lastCatalog.substring(0, 1))) {
						holder.textSeparator.setVisibility(View.VISIBLE);
						holder.textSeparator.setText(cityInfo.getCityPy().substring(0, 1).toUpperCase());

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

	static class ViewHolder {
		public TextView text;
		public TextView textSeparator;

		public TextView textView;
	}

	@Override
	public int getPositionForSection(String section) {
		// Returns -1 when the section matches nothing.
		int position = -1;
		if (section.equals("热门")) {
			position = 1;
		} else if (section.equals("搜索历史")) {
			position = 0;
		} else {

			int size = cityInfos.size();
			for (int i = 0; i < size; i++) {
				String sortKey = cityInfos.get(i).getCityPy();
				if (sortKey == null || sortKey.length() < 1) {
					continue;
				}
				char firstChar = sortKey.toUpperCase().charAt(0);
				if (String.valueOf(firstChar).equals(section)) {
					// For the first city at index i whose upper-cased pinyin starts with the
					// section letter, returns i + 2. For example, the first "C" city at index 4
					// gives 6.
					position = i + 2;
					break;
				}
			}
		}
		return position;
	}

	private OnGridItemClickListener listener;

	private HotCityAdapter hotCityAdapter;

	public void setOnGridItemClickListener(OnGridItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnGridItemClickListener {
		public void OnGridItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * Grid adapter for the hot cities in the header. It inflates with the outer mInflater and
	 * shows only the city name.
	 */
	public class HotCityAdapter extends BaseAdapter {

		private List<GlobalHotelCityInfo> infos;

		public HotCityAdapter(Context context, List<GlobalHotelCityInfo> infos) {

			// The list is not copied and must not be null, because getCount calls size on it.
			this.infos = infos;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.global_hotel_restruct_city_select_hot_city_item, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.text);
			text.setText(infos.get(position).getCityName());
			return convertView;
		}
	}
}
