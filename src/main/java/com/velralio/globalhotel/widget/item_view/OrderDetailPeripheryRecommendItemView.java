/*
 * Shows an order's nearby-service recommendations as a grid of labelled icons and opens the
 * matching screen when one is tapped. bindData stores the item and gives the grid a new adapter
 * built from its serviceRecommended list. The adapter keeps only non-null entries with typeId 1 to
 * 6 and picks a top icon for each type. A tap records a click event. Types 1 to 4 then open a web
 * page from h5Url, type 5 opens the translate screen, and type 6 opens the ticket list plugin for
 * the entry's did.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelTranslateActivity;
import com.velralio.globalhotel.entity.item.OrderDetailPeripheryRecommendItem;
import com.velralio.globalhotel.entity.response.IhotelSurroundingServiceRecommendedItem;
import com.velralio.globalhotel.ui.MaxHeightTouchGridView;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.ArrayList;

public class OrderDetailPeripheryRecommendItemView extends BaseItemView<OrderDetailPeripheryRecommendItem> implements AdapterView.OnItemClickListener
{

	public OrderDetailPeripheryRecommendItemView(Context context)
	{
		super(context);
	}

	/**
	 * Grid looked up in initView; initListener and bindData both use it, so they need initView to
	 * have run first.
	 */
	MaxHeightTouchGridView peripheral_strategy_MaxHeightTouchGridView;

	@Override
	protected int getResLayout()
	{
		return R.layout.activity_order_detail_item_peripheral_strategy;
	}

	@Override
	protected void initView()
	{
		peripheral_strategy_MaxHeightTouchGridView = (MaxHeightTouchGridView) findViewById(R.id.peripheral_strategy_gridView);
	}

	@Override
	protected void initListener()
	{
		// Taps reach onItemClick below, where getItemAtPosition returns the adapter's filtered
		// entry, not the raw source entry.
		peripheral_strategy_MaxHeightTouchGridView.setOnItemClickListener(this);
	}

	/**
	 * Last bound item, kept so onItemClick can check that data was bound before acting on a tap.
	 */
	OrderDetailPeripheryRecommendItem orderDetailPeripheryRecommendItem;

	@Override
	public void bindData(OrderDetailPeripheryRecommendItem orderDetailPeripheryRecommendItem)
	{
		this.orderDetailPeripheryRecommendItem = orderDetailPeripheryRecommendItem;
		// A new adapter for each bind means the grid never shows entries left over from an earlier
		// item.
		PeripheryRecommendAdapter adapter = new PeripheryRecommendAdapter();
		adapter.setItems(orderDetailPeripheryRecommendItem.serviceRecommended);
		peripheral_strategy_MaxHeightTouchGridView.setAdapter(adapter);
	}

	private class PeripheryRecommendAdapter extends BaseAdapter
	{
		private ArrayList<IhotelSurroundingServiceRecommendedItem> items;

		PeripheryRecommendAdapter()
		{
			// The adapter's own list: setItems copies entries into it, so later changes to the
			// source list only show after the next bindData.
			items = new ArrayList<IhotelSurroundingServiceRecommendedItem>();
		}

		public void setItems(ArrayList<IhotelSurroundingServiceRecommendedItem> items)
		{
			// Clearing first makes each call a full replace; a null source leaves an empty grid.
			this.items.clear();
			if (items != null)
			{
				for (IhotelSurroundingServiceRecommendedItem item : items)
				{
					if (item != null)
					{
						// Only types 1 to 6 survive, so positions shift: a source of types [1, 7,
						// null, 5] becomes [1, 5], and position 1 is then the type 5 entry.
						switch (item.typeId)
						{
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
							this.items.add(item);
							break;
						default:

							break;
						}
					}
				}
			}
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public IhotelSurroundingServiceRecommendedItem getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Ids are just positions in the filtered list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled view keeps its TextView in the tag, so the lookup by id runs once per
			// inflated view.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.peripheral_strategy_item, parent, false);
				TextView peripheral_strategy_content = (TextView) convertView.findViewById(R.id.peripheral_strategy_content);
				convertView.setTag(peripheral_strategy_content);
			}
			TextView peripheral_strategy_content = (TextView) convertView.getTag();
			peripheral_strategy_content.setText(items.get(position).name);

			// Each type puts its icon above the text; setBounds is needed because
			// setCompoundDrawables draws a drawable only with the bounds it already has, and the
			// minimum size gives the icon's natural size.
			switch (items.get(position).typeId)
			{
			case 1:
				Drawable peripheral_stratey_icon = getResources().getDrawable(R.drawable.peripheral_stratey_icon);
				peripheral_stratey_icon.setBounds(0, 0, peripheral_stratey_icon.getMinimumWidth(), peripheral_stratey_icon.getMinimumHeight());
				peripheral_strategy_content.setCompoundDrawables(null, peripheral_stratey_icon, null, null);
				break;

			case 2:
				Drawable peripheral_travels_icon = getResources().getDrawable(R.drawable.peripheral_travels_icon);
				peripheral_travels_icon.setBounds(0, 0, peripheral_travels_icon.getMinimumWidth(), peripheral_travels_icon.getMinimumHeight());
				peripheral_strategy_content.setCompoundDrawables(null, peripheral_travels_icon, null, null);
				break;

			case 3:
				Drawable surrounding_spots_icon = getResources().getDrawable(R.drawable.surrounding_spots_icon);
				surrounding_spots_icon.setBounds(0, 0, surrounding_spots_icon.getMinimumWidth(), surrounding_spots_icon.getMinimumHeight());
				peripheral_strategy_content.setCompoundDrawables(null, surrounding_spots_icon, null, null);
				break;

			case 4:
				Drawable sound_strategy = getResources().getDrawable(R.drawable.sound_strategy);
				sound_strategy.setBounds(0, 0, sound_strategy.getMinimumWidth(), sound_strategy.getMinimumHeight());
				peripheral_strategy_content.setCompoundDrawables(null, sound_strategy, null, null);
				break;

			case 5:
				Drawable interpret_assitant = getResources().getDrawable(R.drawable.interpret_assitant);
				interpret_assitant.setBounds(0, 0, interpret_assitant.getMinimumWidth(), interpret_assitant.getMinimumHeight());
				peripheral_strategy_content.setCompoundDrawables(null, interpret_assitant, null, null);
				break;
			case 6:
				Drawable order_detail_ticket = getResources().getDrawable(R.drawable.order_detail_ticket);
				order_detail_ticket.setBounds(0, 0, order_detail_ticket.getMinimumWidth(), order_detail_ticket.getMinimumHeight());
				peripheral_strategy_content.setCompoundDrawables(null, order_detail_ticket, null, null);
				break;

			// Not reached through setItems, which keeps only types 1 to 6.
			default:
				break;
			}
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// The cast holds because the grid's adapter is PeripheryRecommendAdapter, whose getItem
		// returns this entry type.
		IhotelSurroundingServiceRecommendedItem ihotelSurroundingServiceRecommendedItem = (IhotelSurroundingServiceRecommendedItem) parent.getItemAtPosition(position);

		// Taps are ignored unless an item was bound, its source list is non-null, and that list
		// has more than position entries.
		if (null != orderDetailPeripheryRecommendItem && // 管理器非空
				null != orderDetailPeripheryRecommendItem.serviceRecommended && // 数据源非空
				orderDetailPeripheryRecommendItem.serviceRecommended.size() > position) // 数据源健全
		{
			// the adapter filters the source list, so the type is read from the clicked item itself
			switch (ihotelSurroundingServiceRecommendedItem.typeId)
			{
			case 1: // 攻略
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_strategy");
				goToWebViewActivity(ihotelSurroundingServiceRecommendedItem);
				break;
			case 2: // 游记
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_travel");
				goToWebViewActivity(ihotelSurroundingServiceRecommendedItem);
				break;
			case 3: // 周边
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_scenery");
				goToWebViewActivity(ihotelSurroundingServiceRecommendedItem);
				break;
			case 4: // 语音攻略
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_voice_strategy");
				goToWebViewActivity(ihotelSurroundingServiceRecommendedItem);
				break;
			case 5: // 翻译助手
				// The translate screen needs no data from the entry, so its intent carries no
				// extras.
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "翻译助手");
				Intent traIntent = new Intent(getContext(), GlobalHotelTranslateActivity.class);
				getContext().startActivity(traIntent);
				break;
			case 6: // 门票
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_ticket");
				goToTicket(ihotelSurroundingServiceRecommendedItem);
				break;
			default:

				break;
			}
		}

	}

	/**
	 * 跳转到门票
	 * 
	 * @param item
	 */
	private void goToTicket(IhotelSurroundingServiceRecommendedItem item)
	{
		// The ticket screen lives in a plugin and opens with the entry's did as the cityId extra;
		// if the plugin package can't be found, the exception is caught and the tap does nothing
		// beyond the recorded event.
		try
		{
			Intent intent = Mantis.getPluginMainIntent(getContext(), "com.velralio.android.tickets", "TicketListActivity");
			intent.putExtra("cityId", item.did);
			getContext().startActivity(intent);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
	}

	/**
	 * 跳转到攻略游记等
	 * 
	 * @param item
	 */
	private void goToWebViewActivity(IhotelSurroundingServiceRecommendedItem item)
	{
		// Entries without h5Url open nothing, though onItemClick has already recorded the click
		// event.
		if (item != null && !TextUtils.isEmpty(item.h5Url))
		{
			Intent intent = new Intent(getContext(), WebViewActivity.class);
			// The web screen gets the page from the url extra and its title from the entry's name.
			intent.putExtra("url", item.h5Url);
			intent.putExtra("title", item.name);
			getContext().startActivity(intent);
		}
	}
}
