/*
 * Shows the keyword suggestion categories as a list in which each row has a title, an icon and a
 * grid of item names that can expand into a second grid. The base adapter calls createViewHolder
 * to inflate a row and bindViewHolder to fill it from the category at that position. A category
 * with more than six items shows five names plus a "+" cell. Tapping "+" restores the sixth name,
 * sets the category's isExpand flag and refreshes the whole list, which reveals a second grid
 * holding the rest plus a "-" cell that collapses it again. Other taps go to the listener with the
 * category and the item's index in its list.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelKeyWordSugContent;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.FiltersCondationItem;
import com.velralio.globalhotel.entity.FiltersCondationV2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelKeyWordSugListAdapter extends ElongBaseAdapter<FiltersCondationV2> {

	/**
	 * Category typeId whose items go into the hot-keyword grid instead of the plain name grid.
	 */
	private static final int HOT_RECOMMEND_ID = 12;
	/**
	 * Hot categories show at most nine items; a category of 12 items shows its first 9.
	 */
	private static final int MAX_HOT_COUNT = 9;

	public GlobalHotelKeyWordSugListAdapter(Context context,
			IGlobalHotelKeyWordSugContent adapterViewOnItemClick) {
		super(context);

		mGlobalHotelKeyWordSugClickListener = adapterViewOnItemClick;

		// Icons show the type_temp drawable while loading or when the URL is empty, are stretched
		// to the view's size, and are cached in memory and on disk.
		_displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.type_temp)
				.showImageOnLoading(R.drawable.type_temp)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisk(true).build();

	}

	@Override
	protected void bindViewHolder(final int position, ViewHolder viewholder,
			View convertView, ViewGroup parent) {

		final KeyWordSugListHolder keyWordSugListHolder = (KeyWordSugListHolder) viewholder;
		final List<FiltersCondationV2> mItems = getItems();
		if (mItems == null || mItems.size() == 0) {
			return;
		}
		// Any exception during binding is printed and the row's grids are cleared.
		try {
			final FiltersCondationV2 condition = mItems.get(position);
			if (condition != null) {

				keyWordSugListHolder.title.setText(condition.name);

				ImageLoader _imageLoader = ImageLoader.getInstance();

				_imageLoader.displayImage(condition.url,
						keyWordSugListHolder.image_item, _displayImageOptions);

				// Visibility is set before the name lists are built because the sixth cell reads
				// it to choose between "+" and the name. isExpand survives rebinding because it
				// lives on the category.
				if (condition.isExpand) {
					keyWordSugListHolder.contentMoreGridView
							.setVisibility(View.VISIBLE);
				} else {
					keyWordSugListHolder.contentMoreGridView
							.setVisibility(View.GONE);
				}

				final ArrayList<String> categoryList = new ArrayList<String>();
				final GlobalHotelKeyWordNormalAdapter condition1Adapter = new GlobalHotelKeyWordNormalAdapter(
						mContext);

				// Example with 8 items, collapsed: the first grid gets n0 to n4 and "+", and the
				// second grid gets n6, n7 and "-".
				if (condition.filtersCondationList.size() > numGridShowLimit) {
					for (int i = 0; i < numGridShowLimit; i++) {
						FiltersCondationItem itemCondition = condition.filtersCondationList
								.get(i);
						if (itemCondition != null) {
							if (i == numGridShowLimit - 1) {
								if (keyWordSugListHolder.contentMoreGridView
										.getVisibility() == View.GONE) {
									categoryList.add("+");
								} else {
									categoryList.add(itemCondition.nameCn);
								}
							} else {
								categoryList.add(itemCondition.nameCn);
							}

						}
					}
					condition1Adapter.setItems(categoryList);
					keyWordSugListHolder.contentGridView
							.setAdapter(condition1Adapter);

					// Items from index six onward, followed by the "-" cell that collapses the
					// row.
					ArrayList<String> categoryList1 = new ArrayList<String>();
					for (int i = numGridShowLimit; i < condition.filtersCondationList
							.size(); i++) {
						FiltersCondationItem itemCondition1 = condition.filtersCondationList
								.get(i);
						if (itemCondition1 != null) {
							categoryList1.add(itemCondition1.nameCn);
						}

					}
					categoryList1.add("-");
					GlobalHotelKeyWordNormalAdapter condition2Adapter1 = new GlobalHotelKeyWordNormalAdapter(
							mContext);
					condition2Adapter1.setItems(categoryList1);
					keyWordSugListHolder.contentMoreGridView
							.setAdapter(condition2Adapter1);
					keyWordSugListHolder.contentMoreGridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> adapterView,
										View view, int pos, long id) {
									// The "-" cell sits at position size minus six; with 8 items
									// that is position 2. Collapsing puts "+" back in the sixth
									// cell and clears isExpand, so the next bind hides this grid.
									if (condition.filtersCondationList.size() > numGridShowLimit
											&& pos == condition.filtersCondationList
													.size() - numGridShowLimit) {

										categoryList.set(
												numGridShowLimit - 1, "+");
										condition1Adapter
												.notifyDataSetChanged();

										condition.isExpand = false;
										// 通知列表界面 刷新
										GlobalHotelKeyWordSugListAdapter.this
												.notifyDataSetChanged();
									} else {
										// Positions here start after the first grid's six cells,
										// so position 0 maps to item index 6.
										pos = pos + numGridShowLimit;
										mGlobalHotelKeyWordSugClickListener
												.adapterViewOnItemClick(
														condition, pos);
									}

								}
							});

				} else {
					// Six or fewer items all fit in the first grid, with no toggle cell and no
					// adapter for the second grid.
					ArrayList<String> categoryList1 = new ArrayList<String>();
					for (FiltersCondationItem itemCondition : condition.filtersCondationList) {
						categoryList1.add(itemCondition.nameCn);
					}
					GlobalHotelKeyWordNormalAdapter condition2Adapter = new GlobalHotelKeyWordNormalAdapter(
							mContext);
					condition2Adapter.setItems(categoryList1);
					keyWordSugListHolder.contentGridView
							.setAdapter(condition2Adapter);
				}

				// Runs after the name grid is set up, so for hot categories it replaces that
				// grid's adapter.
				if (condition.typeId == HOT_RECOMMEND_ID) {
					final GlobalHotelKeyWordHotAdapter hotelKeyWordHotAdapter = new GlobalHotelKeyWordHotAdapter(
							mContext);
					List<FiltersCondationItem> filtersCondationList = condition.filtersCondationList;
					List<FiltersCondationItem> tempList = new ArrayList<FiltersCondationItem>();
					if (filtersCondationList.size() > MAX_HOT_COUNT) {
						for (int i = 0; i < MAX_HOT_COUNT; i++) {
							tempList.add(filtersCondationList.get(i));
						}
						hotelKeyWordHotAdapter.setItems(tempList);
					} else {
						hotelKeyWordHotAdapter.setItems(filtersCondationList);
					}
					keyWordSugListHolder.contentGridView
							.setAdapter(hotelKeyWordHotAdapter);

				}

				keyWordSugListHolder.contentGridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> adapterView, View v,
									int pos, long id) {
								// Only the sixth cell of a long, non-hot category can act as the
								// toggle; the TextView's tag tells whether it currently shows "+"
								// or the sixth item's name.
								if (condition.filtersCondationList.size() > numGridShowLimit
										&& pos == numGridShowLimit - 1
										&& condition.typeId != HOT_RECOMMEND_ID) {

									TextView tv = (TextView) v
											.findViewById(R.id.item_key_word_normal_name);
									if (tv.getTag().equals("+")) {
										categoryList.set(numGridShowLimit - 1,
												condition.filtersCondationList
														.get(numGridShowLimit - 1).nameCn);
										condition1Adapter
												.notifyDataSetChanged();
										condition.isExpand = true;
										// 通知列表界面 刷新
										GlobalHotelKeyWordSugListAdapter.this
												.notifyDataSetChanged();
									} else {
										// While expanded, the sixth cell shows a real name, so it
										// is reported as item index 5 like any other cell.
										mGlobalHotelKeyWordSugClickListener
												.adapterViewOnItemClick(
														condition, pos);
									}

								} else {
									mGlobalHotelKeyWordSugClickListener
											.adapterViewOnItemClick(condition,
													pos);
								}
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
			keyWordSugListHolder.contentGridView.setAdapter(null);
			keyWordSugListHolder.contentGridView.setOnItemClickListener(null);
			keyWordSugListHolder.contentMoreGridView.setAdapter(null);
			keyWordSugListHolder.contentMoreGridView.setOnItemClickListener(null);
		}

	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater,
			ViewGroup parent) {
		View convertView = inflater.inflate(
				R.layout.global_hotel_key_word_sug_item, parent, false);
		return new KeyWordSugListHolder(convertView);
	}

	/**
	 * Views found once when the row is inflated: the title, the icon and the two grids.
	 */
	class KeyWordSugListHolder extends ViewHolder {
		public TextView title;
		private GridView contentGridView;
		private GridView contentMoreGridView;

		private ImageView image_item;

		KeyWordSugListHolder(View convertView) {
			super(convertView);
			title = (TextView) convertView
					.findViewById(R.id.global_hotel_key_word_sug_item_tv);
			contentGridView = (GridView) convertView
					.findViewById(R.id.global_hotel_key_word_sug_item_grid);

			contentMoreGridView = (GridView) convertView
					.findViewById(R.id.global_hotel_key_word_sug_item_grid_more);

			image_item = (ImageView) convertView
					.findViewById(R.id.list_img_icon);
		}
	}

	/**
	 * Called with the category and the tapped item's index in filtersCondationList.
	 */
	private IGlobalHotelKeyWordSugContent mGlobalHotelKeyWordSugClickListener;
	private DisplayImageOptions _displayImageOptions;
	/**
	 * Number of cells in the first grid of a long category; the last of them is the toggle.
	 */
	private final static int numGridShowLimit = 6;

}
