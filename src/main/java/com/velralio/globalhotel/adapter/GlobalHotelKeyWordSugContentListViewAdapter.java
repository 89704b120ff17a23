/*
 * Feeds a ListView with the suggestion entries of one keyword category and lays out each row by
 * that category's type. setData stores the category and its item list. The ListView then asks for
 * the count and, for each row, a view type and a view. The view type comes from the category's
 * typeId through KeyWordSugContentListViewShowType, so every row of one category shares one type.
 * getView maps that type back to an enum constant to pick the layout and the inner holder class
 * that fills it.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.FiltersCondationItem;
import com.velralio.globalhotel.entity.FiltersCondationV2;

import java.util.List;

/**
 * 关键字搜索类别的listview提示框 listview 根据不同的类别展示不同
 * 
 */
public class GlobalHotelKeyWordSugContentListViewAdapter extends BaseAdapter {

	/**
	 * Items of the current category; null until setData runs, which keeps getCount at 0.
	 */
	private List<FiltersCondationItem> mList;

	Context mContext;
	/**
	 * Category last passed to setData; its typeId selects the layout for every row.
	 */
	FiltersCondationV2 mFiltersCondationV2;

	public GlobalHotelKeyWordSugContentListViewAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Must run before the list shows rows, since getItemViewType reads the stored category; the
	 * item list is held by reference, not copied.
	 */
	public void setData(final FiltersCondationV2 filtersCondationV2) {
		this.mFiltersCondationV2 = filtersCondationV2;

		mList = filtersCondationV2.filtersCondationList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Four slots, one per enum constant; each constant's index (0 to 3) must stay distinct and
	 * below this count, or the ListView's view recycling fails.
	 */
	@Override
	public int getViewTypeCount() {
		return KeyWordSugContentListViewShowType.values().length;
	}

	/**
	 * Depends only on the category, not the position: typeId 1 gives 0, 2 gives 1, 5 gives 2, and
	 * any other code, such as 12, falls back to 3.
	 */
	@Override
	public int getItemViewType(int position) {
		// 根据typeId判断需要用什么类型ViewType
		KeyWordSugContentListViewShowType showType = KeyWordSugContentListViewShowType
				.getShowType(mFiltersCondationV2.typeId);
		return showType.getIndex();
	}

	/**
	 * Inflates a layout and holder when there is no recycled view carrying a tag, and otherwise
	 * rebinds the holder stored in that tag. Area rows use their own layout; station, scenic and
	 * other rows share one layout and differ only in which of its fields they fill or hide.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FiltersCondationItem itemData = mList.get(position);

		KeyWordSugContentListViewShowType showViewType = KeyWordSugContentListViewShowType
				.getShowTypeFromIndex(getItemViewType(position));
		switch (showViewType) {
		case Area_Style:
			// A recycled view without a tag has no holder to reuse, so a fresh view is inflated in
			// its place.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.global_hotel_key_word_sug_select_content_lv_item_area, parent,
						false);
				AreaViewHolder areaViewHolder = new AreaViewHolder(mContext,
						convertView);
				// Area rows use the hotel count and choose ratio text as the first description and
				// the describe text as the second.
				areaViewHolder.setData(itemData.nameCn, itemData.nameEn,
						itemData.hotelNumAndChooseRatio,itemData.describe);
				convertView.setTag(areaViewHolder);
			} else {
				AreaViewHolder areaViewHolder = (AreaViewHolder) convertView
						.getTag();

				areaViewHolder.setData(itemData.nameCn, itemData.nameEn,
						itemData.hotelNumAndChooseRatio,itemData.describe);
			}
			break;
		case Station_Style:
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.global_hotel_key_word_sug_select_content_lv_item_air, parent,
						false);
				StationViewHolder stationViewHolder = new StationViewHolder(
						mContext, convertView);
				stationViewHolder.setData(itemData.nameCn, itemData.typeName,
						itemData.nameEn, itemData.hotelNumStr);
				convertView.setTag(stationViewHolder);
			} else {
				StationViewHolder stationViewHolder = (StationViewHolder) convertView
						.getTag();
				stationViewHolder.setData(itemData.nameCn, itemData.typeName,
						itemData.nameEn, itemData.hotelNumStr);
			}
			break;
		case Scenic_Style:
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.global_hotel_key_word_sug_select_content_lv_item_air, parent,
						false);
				ScenicViewHolder scenicViewHolder = new ScenicViewHolder(
						mContext, convertView);
				scenicViewHolder.setData(itemData.nameCn, itemData.nameEn,
						itemData.hotelNumStr);
				convertView.setTag(scenicViewHolder);
			} else {
				ScenicViewHolder scenicViewHolder = (ScenicViewHolder) convertView
						.getTag();
				scenicViewHolder.setData(itemData.nameCn, itemData.nameEn,
						itemData.hotelNumStr);
			}
			break;
		case Other_Style:
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.global_hotel_key_word_sug_select_content_lv_item_air, parent,
						false);
				OtherViewHolder otherViewHolder = new OtherViewHolder(mContext,
						convertView);
				otherViewHolder.setData(itemData.nameCn, itemData.hotelNumStr);
				convertView.setTag(otherViewHolder);
			} else {
				OtherViewHolder otherViewHolder = (OtherViewHolder) convertView
						.getTag();
				otherViewHolder.setData(itemData.nameCn, itemData.hotelNumStr);
			}
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * 区域类
	 * 
	 */
	class AreaViewHolder {
		/**
		 * Views looked up once per inflated row and kept in that row's tag.
		 */
		TextView name;
		TextView enName;
		TextView desc1;
		TextView desc2;
		View desc1Layout;
		View desc2Layout;

		public AreaViewHolder(Context mContext, View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			enName = (TextView) convertView.findViewById(R.id.enName);
			desc1 = (TextView) convertView.findViewById(R.id.desc1);
			desc2 = (TextView) convertView.findViewById(R.id.desc2);
			desc1Layout = convertView.findViewById(R.id.desc1Layout);
			desc2Layout = convertView.findViewById(R.id.desc2Layout);
		}

		/**
		 * An empty name shows as blank text. Each optional part is hidden with GONE when empty and
		 * made visible again when present, which matters because a reused row may have hidden it
		 * for an earlier item.
		 */
		public void setData(String name, String enName, String desc1,
				String desc2) {
			this.name.setText(TextUtils.isEmpty(name) ? "" : name);

			if (TextUtils.isEmpty(enName)) {
				this.enName.setVisibility(View.GONE);
			} else {
				this.enName.setVisibility(View.VISIBLE);
				this.enName.setText(enName);
			}

			
			
			if(TextUtils.isEmpty(desc1)){
				desc1Layout.setVisibility(View.GONE);
			}else{
				desc1Layout.setVisibility(View.VISIBLE);

				// The first description is parsed as HTML markup, while the second is set as plain
				// text.
				this.desc1.setText(TextUtils.isEmpty(desc1) ? "" : Html.fromHtml(desc1));
			}
			
			if(TextUtils.isEmpty(desc2)){
				desc2Layout.setVisibility(View.GONE);
			}else{
				desc2Layout.setVisibility(View.VISIBLE);
				this.desc2.setText(desc2);
			}
			
		}
	}

	/**
	 * 站点类
	 * 
	 */
	class StationViewHolder {
		TextView name;
		TextView type;
		TextView enName;
		TextView hotelNumber;

		public StationViewHolder(Context mContext, View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			type = (TextView) convertView.findViewById(R.id.type);
			enName = (TextView) convertView.findViewById(R.id.enName);
			hotelNumber = (TextView) convertView.findViewById(R.id.hotelNumber);
		}

		/**
		 * Shows type, English name and hotel count only when each is non-empty, and restores their
		 * visibility on recycled rows.
		 */
		public void setData(String name, String type, String enName,
				String hotelNumber) {
			this.name.setText(TextUtils.isEmpty(name) ? "" : name);

			if (TextUtils.isEmpty(type)) {
				this.type.setVisibility(View.GONE);
			} else {
				this.type.setVisibility(View.VISIBLE);
				this.type.setText(type);
			}

			if (TextUtils.isEmpty(enName)) {
				this.enName.setVisibility(View.GONE);
			} else {
				this.enName.setVisibility(View.VISIBLE);
				this.enName.setText(enName);
			}

			if (TextUtils.isEmpty(hotelNumber)) {
				this.hotelNumber.setVisibility(View.GONE);
			} else {
				this.hotelNumber.setVisibility(View.VISIBLE);
				this.hotelNumber.setText(hotelNumber);
			}
		}
	}

	/**
	 * 景点类
	 * 
	 */
	class ScenicViewHolder {
		TextView name;
		TextView type;
		TextView enName;
		TextView hotelNumber;

		public ScenicViewHolder(Context mContext, View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			type = (TextView) convertView.findViewById(R.id.type);
			enName = (TextView) convertView.findViewById(R.id.enName);
			hotelNumber = (TextView) convertView.findViewById(R.id.hotelNumber);
		}

		/**
		 * Uses the shared layout but always hides its type field, since scenic entries pass no
		 * type.
		 */
		public void setData(String name, String enName, String hotelNumber) {
			this.name.setText(TextUtils.isEmpty(name) ? "" : name);
			type.setVisibility(View.GONE);
			if (TextUtils.isEmpty(enName)) {
				this.enName.setVisibility(View.GONE);
			} else {
				this.enName.setVisibility(View.VISIBLE);
				this.enName.setText(enName);
			}

			if (TextUtils.isEmpty(hotelNumber)) {
				this.hotelNumber.setVisibility(View.GONE);
			} else {
				this.hotelNumber.setVisibility(View.VISIBLE);
				this.hotelNumber.setText(hotelNumber);
			}
		}
	}

	/**
	 * 其他类
	 * 
	 */
	class OtherViewHolder {
		TextView name;
		TextView type;
		TextView enName;
		TextView hotelNumber;

		public OtherViewHolder(Context mContext, View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			type = (TextView) convertView.findViewById(R.id.type);
			enName = (TextView) convertView.findViewById(R.id.enName);
			hotelNumber = (TextView) convertView.findViewById(R.id.hotelNumber);
		}

		/**
		 * Hides both type and English name, leaving only the name and an optional hotel count.
		 */
		public void setData(String name, String hotelNumber) {
			this.name.setText(TextUtils.isEmpty(name) ? "" : name);
			type.setVisibility(View.GONE);
			enName.setVisibility(View.GONE);
			if (TextUtils.isEmpty(hotelNumber)) {
				this.hotelNumber.setVisibility(View.GONE);
			} else {
				this.hotelNumber.setVisibility(View.VISIBLE);
				this.hotelNumber.setText(hotelNumber);
			}
		}
	}

	/**
	 * 关键字中的提示框的类型
	 * 
	 */
	public enum KeyWordSugContentListViewShowType {
		/**
		 * 区域类
		 */
		Area_Style(1, 0),
		/**
		 * 站点类
		 */
		Station_Style(2, 1),
		/**
		 * 景点
		 */
		Scenic_Style(5, 2),
		/**
		 *其他 
		 */
		Other_Style(100, 3);

		/**
		 * Code matched against a category's typeId.
		 */
		private int typeCode;
		/**
		 * Position of this layout among the adapter's view types.
		 */
		private int index;

		KeyWordSugContentListViewShowType(int typeCode, int index) {
			this.typeCode = typeCode;
			this.index = index;
		}

		public int getTypeCode() {
			return typeCode;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Linear search over the constants. Unknown codes map to Other_Style rather than null, so
		 * getItemViewType always gets an index.
		 */
		public static KeyWordSugContentListViewShowType getShowType(int typeCode) {
			for (KeyWordSugContentListViewShowType showType : KeyWordSugContentListViewShowType
					.values()) {
				if (showType.getTypeCode() == typeCode) {
					return showType;
				}
			}
			return Other_Style;
		}

		/**
		 * Reverse of getIndex; an index outside 0 to 3 also yields Other_Style.
		 */
		public static KeyWordSugContentListViewShowType getShowTypeFromIndex(
				int index) {
			for (KeyWordSugContentListViewShowType showType : KeyWordSugContentListViewShowType
					.values()) {
				if (showType.getIndex() == index) {
					return showType;
				}
			}
			return Other_Style;
		}
	}
}
