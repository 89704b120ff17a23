/*
 * Turns a flat list of row items, supplied by the room-dimension service, into the views of a
 * hotel detail page in a SlippingHeaderListView: check-in/out bar, parent and child room rows,
 * "more" rows, loading and empty states, nearby hotels and hotel policy. setHotelData swaps in a
 * new row list, and getView picks a layout and view holder from each row's showType, reusing a
 * recycled view only when its tag or class matches. The list view given to setListView is shared
 * by the pinning check and the two scroll methods, which all do nothing until it is set. Positions
 * handed to the list view are shifted by its header count, since mListItemData holds only the
 * adapter's own rows.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.service.GlobalHotelRestructDetailsRoomDimensionService;
import com.velralio.globalhotel.widget.SlippingHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房型页面适配器
 */
public class GlobalHotelRestructDetailsRoomDimensionNewAdapter extends GlobalHotelRestructDetailsRoomDimensionBaseAdapter {
    /**
     * Source of the submit parameters and the tax-display flag bound into room rows;
     * onScrollToTopRoomItem also uses it to expand a folded parent row and to re-read its
     * mListItems.
     */
    GlobalHotelRestructDetailsRoomDimensionService mRoomDimensionService;
    /**
     * Set through setListView; while it is null, isItemViewTypePinned returns false and both
     * scroll methods return without scrolling.
     */
    private SlippingHeaderListView lv;

    /**
     * Rows backing getCount, getItem, getItemViewType and getView, indexed by adapter position
     * (headers not included); this file never reassigns it, only clears and refills it.
     */
    ArrayList<GlobalHotelRestructDetailsRoomDimensionService.BaseListItem> mListItemData = new ArrayList<>();

    /**
     * The context handed to super is the inherited context field that getView uses for most
     * inflations and holders.
     */
    public GlobalHotelRestructDetailsRoomDimensionNewAdapter(Context context, GlobalHotelRestructDetailsRoomDimensionService roomDimensionService) {
        super(context);
        mRoomDimensionService = roomDimensionService;
    }

    public void setHotelData(ArrayList<GlobalHotelRestructDetailsRoomDimensionService.BaseListItem> list) {

        // Ends the cached loading view's animation before the rows change, so it stops even when
        // the new list has no loading row; if that row is still present, getView turns it back on
        // when it is bound again.
        stopLoadingAnimation();
        // The field is created at declaration and never set to null in this file, so this check
        // always passes here.
        if (mListItemData != null) {
            mListItemData.clear();
        }

        // A null list leaves the adapter empty. addAll copies the element references, so later
        // changes to the caller's list show only after another setHotelData call.
        if(list != null){
            mListItemData.addAll(list);
        }
        // Triggers a rebind of the visible rows, which re-runs getView with the new items.
        notifyDataSetChanged();
    }

    /**
     * Only delegates to the base class; it adds no behaviour of its own.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Must be called before pinning or scrolling can work; the adapter does not take the list view
     * from getView's parent.
     */
    public void setListView(SlippingHeaderListView lv) {
        this.lv = lv;
    }

    public SlippingHeaderListView getListView(){
        return lv;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // The item is looked up through the list view, not mListItemData, so position is in the
        // list view's numbering, which includes header views. Headers whose data is not a
        // BaseListItem are never pinned.
        boolean isPinned = false;
        if (lv != null) {
            // Any exception during the lookup, for example a position outside the list, is printed
            // and the row is treated as not pinned.
            try {
                Object obj = lv.getItemAtPosition(position);
                if (obj != null && obj instanceof GlobalHotelRestructDetailsRoomDimensionService.BaseListItem) {
                    GlobalHotelRestructDetailsRoomDimensionService.BaseListItem item = (GlobalHotelRestructDetailsRoomDimensionService.BaseListItem) obj;
                    // Only these five row types pin: the check-in/out bar, parent room rows, their
                    // "more" rows, the blank row closing the room section, and the header above
                    // the nearby-hotel list. Every other type falls through with false.
                    switch (item.showType) {
                        // 头部区域，具有吸顶功能
                        case check_in_out:
                        case mother_room_item:
                        case mother_room_item_more:
                        case item_blank_end_apart:
                        case hotel_item_hotel_around_list_top:
                            isPinned = true;
                            break;
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isPinned;
    }

    @Override
    public int getCount() {
        // Counts only the adapter's own rows; header views added to the list view are not
        // included.
        return mListItemData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListItemData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id does not follow its item across setHotelData
        // calls.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per DetailRoomShowType constant. getItemViewType returns each row's type
        // code, and ListView needs that code to be at least 0 and below this count.
        return DetailRoomShowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // A recycled view passed to getView comes from this type's pool. getView still checks the
        // tag before reusing it.
        return mListItemData.get(position).showType.getTypeCode();
    }

    /**
     * The single loading view, inflated the first time a loading row has no matching recycled view
     * and then reused for later loading rows. It stays set for the adapter's lifetime, and
     * stopLoadingAnimation goes through it.
     */
    View mLoadingViewBak = null;

    /**
     * Does nothing until a loading row has been inflated. It relies on getView having tagged the
     * cached view with a LoadingViewHolder.
     */
    private void stopLoadingAnimation() {
        if (mLoadingViewBak != null) {
            LoadingViewHolder viewHolder = (LoadingViewHolder) mLoadingViewBak.getTag();
            viewHolder.setRoomLoading(context, false, null);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (mListItemData.get(position).showType) {
            // The date strings join date and weekday with one space: a checkinDate "X" and
            // checkinWeek "Y" give "X Y". Guest counts, night count, the tax switch state and the
            // filter data are passed through unchanged.
            case check_in_out: {//入离店日期
                GlobalHotelRestructDetailsRoomDimensionService.CheckInOutItem checkItem = (GlobalHotelRestructDetailsRoomDimensionService.CheckInOutItem) getItem(position);

                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof CheckInOutViewHolder) {
                    CheckInOutViewHolder viewHolder = (CheckInOutViewHolder) convertView.getTag();
                    // Rebinds on every call, so a change to dates, guests or filters shows as soon
                    // as the rows are refreshed.
                    viewHolder.setData(checkItem.checkinDate + " " + checkItem.checkinWeek,
                            checkItem.checkoutDate + " " + checkItem.checkoutWeek,
                            checkItem.adultNum, checkItem.childNum, checkItem.checkInNightCount,
                            checkItem.isShowTaxPricerEnable, checkItem.isShowTaxPriceSelected,
                            checkItem.mTopFilters, checkItem.mFilterRes, checkItem.mFilters);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.global_hotel_restruct_detail_date_and_room_suspend, parent, false);
                    CheckInOutViewHolder viewHolder = new CheckInOutViewHolder(context, convertView);
                    viewHolder.setData(checkItem.checkinDate + " " + checkItem.checkinWeek,
                            checkItem.checkoutDate + " " + checkItem.checkoutWeek,
                            checkItem.adultNum, checkItem.childNum, checkItem.checkInNightCount,
                            checkItem.isShowTaxPricerEnable, checkItem.isShowTaxPriceSelected,
                            checkItem.mTopFilters, checkItem.mFilterRes, checkItem.mFilters);
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // Parent room row. The holder gets the position as well as the item.
            case mother_room_item://房型主项
            {
                GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem motherroomItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RoomMotherViewHolder) {
                    RoomMotherViewHolder viewHolder = (RoomMotherViewHolder) convertView.getTag();
                    viewHolder.setData(motherroomItem, position);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.global_hotel_restruct_details_room_dimension_m_item, parent, false);
                    RoomMotherViewHolder viewHolder = new RoomMotherViewHolder(convertView);
                    viewHolder.setData(motherroomItem, position);
                    convertView.setTag(viewHolder);
                }

                break;
            }
            // "Show more" row under a parent room. This branch inflates from the parent's context
            // with no root view.
            case mother_room_item_more: {//房型下拉更多
                GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherMoreItem mDetailRoomMotherMoreItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherMoreItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RoomMotherMoreViewHolder) {
                    RoomMotherMoreViewHolder viewHolder = (RoomMotherMoreViewHolder) convertView.getTag();
                    viewHolder.setData(mDetailRoomMotherMoreItem);
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_room_dimension_m_item_more, null);
                    RoomMotherMoreViewHolder viewHolder = new RoomMotherMoreViewHolder(parent.getContext(), convertView);
                    viewHolder.setData(mDetailRoomMotherMoreItem);
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // Blank row closing the room section. The holder carries no item data, so a matching
            // recycled view is returned untouched.
            case item_blank_end_apart: {//房型的末尾空白item
                GlobalHotelRestructDetailsRoomDimensionService.BaseListItem item = (GlobalHotelRestructDetailsRoomDimensionService.BaseListItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RoomEndBlankViewHolder) {
                    RoomEndBlankViewHolder tag = (RoomEndBlankViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.global_hotel_restruct_details_room_dimension_room_end_blank_item, parent, false);
                    RoomEndBlankViewHolder viewHolder = new RoomEndBlankViewHolder(context, convertView);
                    convertView.setTag(viewHolder);
                }
            }
            break;
            // Header row above the nearby-hotel list, one of the pinned types.
            case hotel_item_hotel_around_list_top://酒店周边上面的条目
            {
                GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItemAroundTopItem mDetailHotelItemAroundTopItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItemAroundTopItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RoomHotelItemListAroundTopViewHolder) {
                    RoomHotelItemListAroundTopViewHolder viewHolder = (RoomHotelItemListAroundTopViewHolder) convertView.getTag();
                    viewHolder.setData(mDetailHotelItemAroundTopItem);
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_room_dimension_hotel_item_list_around_top, null);
                    RoomHotelItemListAroundTopViewHolder viewHolder = new RoomHotelItemListAroundTopViewHolder(parent.getContext(), convertView);
                    viewHolder.setData(mDetailHotelItemAroundTopItem);
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // Room row. The service's submit params and current tax-display flag are read again on
            // every bind, so refreshing the list after the tax setting changes updates the shown
            // prices.
            case room_item: {//房型
                GlobalHotelRestructDetailsRoomDimensionService.DetailRoomItem roomItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailRoomItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RoomViewHolder) {
                    RoomViewHolder viewHolder = (RoomViewHolder) convertView.getTag();
                    viewHolder.setData(context, mRoomDimensionService.m_submitParams, roomItem.iHotelProduct, mRoomDimensionService.isShowPriceContainTax());
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.global_hotel_restruct_details_room_dimension_item, parent, false);
                    RoomViewHolder viewHolder = new RoomViewHolder(context, convertView);
                    viewHolder.setData(context, mRoomDimensionService.m_submitParams, roomItem.iHotelProduct, mRoomDimensionService.isShowPriceContainTax());
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // Bottom "more" row for rooms. It has no data to bind, so the holder only marks the
            // view type for reuse.
            case room_more: {//房型底部更多
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof MoreViewHolder) {
                    MoreViewHolder tag = (MoreViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_room_dimension_more, null);
                    MoreViewHolder viewHolder = new MoreViewHolder();
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // No-rooms row. Like room_more, it only inflates a static layout.
            case no_room: {//无房
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof NoRoomViewHolder) {
                    NoRoomViewHolder tag = (NoRoomViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_none_room, null);
                    NoRoomViewHolder viewHolder = new NoRoomViewHolder();
                    convertView.setTag(viewHolder);
                }
                break;
            }
            //加载房型的动画
            case loading: {
                // Loading row. A matching recycled view restarts its animation with the row's
                // text. Without one, the cached view is handed back, so the adapter never holds
                // more than one loading view and its animation.
                GlobalHotelRestructDetailsRoomDimensionService.LoadingItem loadingItem = (GlobalHotelRestructDetailsRoomDimensionService.LoadingItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof LoadingViewHolder) {
                    LoadingViewHolder viewHolder = (LoadingViewHolder) convertView.getTag();
                    viewHolder.setRoomLoading(context, true, loadingItem.loadingText);
                } else {
                    //防止多个loadingView共存
                    if (mLoadingViewBak == null) {
                        // The first loading view is stored so that later loading rows and
                        // stopLoadingAnimation reach this same object.
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_room_loading, null);
                        mLoadingViewBak = convertView;
                    } else {
                        //如果已经填充了，直接复用：1. 规避一次inflation， 2.保证同一时刻只有一个loading动画
                        convertView = mLoadingViewBak;
                    }
                    // A new holder is created and replaces the tag even when the cached view is
                    // reused, so stopLoadingAnimation always finds the latest holder.
                    LoadingViewHolder viewHolder = new LoadingViewHolder(convertView);
                    viewHolder.setRoomLoading(context, true, loadingItem.loadingText);
                    convertView.setTag(viewHolder);
                }

                break;
            }
            // Shown when filters leave no rooms. The filter resources and filters are bound so the
            // holder can show what was applied.
            case no_filter_room: {//筛选后无房
                GlobalHotelRestructDetailsRoomDimensionService.FillerNoRoomItem froomItem = (GlobalHotelRestructDetailsRoomDimensionService.FillerNoRoomItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof FilterNoRoomViewHolder) {
                    FilterNoRoomViewHolder viewHolder = (FilterNoRoomViewHolder) convertView.getTag();
                    viewHolder.setData(context, froomItem.mFilterRes, froomItem.mFilters);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.global_hotel_detail_filter_null, parent, false);
                    FilterNoRoomViewHolder viewHolder = new FilterNoRoomViewHolder(context, convertView);
                    viewHolder.setData(context, froomItem.mFilterRes, froomItem.mFilters);
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // Child room row. It is bound with the same service params and tax flag as room_item,
            // using the child's product.
            case son_room_item: {//子房型
                GlobalHotelRestructDetailsRoomDimensionService.DetailRoomSonItem sonroomItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailRoomSonItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RoomSonViewHolder) {
                    RoomSonViewHolder viewHolder = (RoomSonViewHolder) convertView.getTag();
                    viewHolder.setData(context, mRoomDimensionService.m_submitParams, sonroomItem.product, mRoomDimensionService.isShowPriceContainTax());
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.global_hotel_restruct_details_room_dimension_s_item, parent, false);
                    RoomSonViewHolder viewHolder = new RoomSonViewHolder(context, convertView);
                    viewHolder.setData(context, mRoomDimensionService.m_submitParams, sonroomItem.product, mRoomDimensionService.isShowPriceContainTax());
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // Same item type and data as son_room_item but a different layout and holder. The
            // distinct holder class keeps recycled views of the two kinds apart.
            case son_room_other: {  //子房型的其他样式
                GlobalHotelRestructDetailsRoomDimensionService.DetailRoomSonItem sonroomItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailRoomSonItem) getItem(position);

                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RoomSonOtherViewHolder) {
                    RoomSonOtherViewHolder viewHolder = (RoomSonOtherViewHolder) convertView.getTag();
                    viewHolder.setData(context, mRoomDimensionService.m_submitParams, sonroomItem.product, mRoomDimensionService.isShowPriceContainTax());
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.global_hotel_restruct_details_room_dimension_s_other_item, parent, false);
                    RoomSonOtherViewHolder viewHolder = new RoomSonOtherViewHolder(context, convertView);
                    viewHolder.setData(context, mRoomDimensionService.m_submitParams, sonroomItem.product, mRoomDimensionService.isShowPriceContainTax());
                    convertView.setTag(viewHolder);
                }

                break;
            }
            // "More" row under a parent's children. It binds the parent item it belongs to, not
            // its own data.
            case son_room_more: {//子房型下拉更多
                GlobalHotelRestructDetailsRoomDimensionService.DetailRoomSonMoreItem sonMoreItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailRoomSonMoreItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof SonMoreViewHolder) {
                    SonMoreViewHolder viewHolder = (SonMoreViewHolder) convertView.getTag();
                    viewHolder.setData(sonMoreItem.mother);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.global_hotel_restruct_details_room_dimension_s_more_item, parent, false);
                    SonMoreViewHolder viewHolder = new SonMoreViewHolder(context, convertView);
                    viewHolder.setData(sonMoreItem.mother);
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // Spacer row with no data. The item is fetched but not used.
            case item_blank_apart: {//空白区域
                GlobalHotelRestructDetailsRoomDimensionService.BaseListItem item = (GlobalHotelRestructDetailsRoomDimensionService.BaseListItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof BlankViewHolder) {
                    BlankViewHolder tag = (BlankViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.global_hotel_restruct_details_room_dimension_blank_item, parent, false);
                    BlankViewHolder viewHolder = new BlankViewHolder(context, convertView);
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // End-of-rooms row, bound with the hotel's phone description. On a new view the tag is
            // set before binding, which does not change the result.
            case room_end: {
                GlobalHotelRestructDetailsRoomDimensionService.RoomEndItem mRoomEndItem = (GlobalHotelRestructDetailsRoomDimensionService.RoomEndItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RoomEndViewHolder) {
                    RoomEndViewHolder viewHolder = (RoomEndViewHolder) convertView.getTag();
                    viewHolder.setData(mRoomEndItem.hotelDetailTelDesc);
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_room_dimension_end, null);
                    GlobalHotelRestructDetailsRoomDimensionBaseAdapter.RoomEndViewHolder viewHolder = new GlobalHotelRestructDetailsRoomDimensionBaseAdapter.RoomEndViewHolder(parent.getContext(), convertView);
                    convertView.setTag(viewHolder);
                    viewHolder.setData(mRoomEndItem.hotelDetailTelDesc);
                }
                break;
            }

            // Nearby hotel entry. No view holder is used: the row view is itself a
            // HotelNearbyView, so reuse is decided by the view's class, not its tag.
            case hotel_item: {//酒店在周边具体item
                GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItem mDetailHotelItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItem) getItem(position);
                HotelNearbyView hotelNearbyView;
                if (convertView != null && convertView instanceof HotelNearbyView) {
                    hotelNearbyView = (HotelNearbyView) convertView;
                    hotelNearbyView.setDataWithPosition(mDetailHotelItem);
                } else {
                    hotelNearbyView = new HotelNearbyView(context);
                    convertView = hotelNearbyView;
                    hotelNearbyView.setDataWithPosition(mDetailHotelItem);
                }
                break;
            }
            //周边酒店的刷新进度条
            case hotel_item_top_progress_bar: {
                // Refresh progress bar for the nearby-hotel list. It follows the same class-based
                // reuse as hotel_item.
                GlobalHotelRestructDetailsRoomDimensionService.DetailHotelTopItemRefreshProgressBar mDetailHotelTopItemRefreshProgressBar = (GlobalHotelRestructDetailsRoomDimensionService.DetailHotelTopItemRefreshProgressBar) getItem(position);
                HotelNearbyRefreshProgressBarView hotelNearbyRefreshProgressBarView;
                if (convertView != null && convertView instanceof HotelNearbyRefreshProgressBarView) {
                    hotelNearbyRefreshProgressBarView = (HotelNearbyRefreshProgressBarView) convertView;
                    hotelNearbyRefreshProgressBarView.setDataWithPosition(mDetailHotelTopItemRefreshProgressBar);
                } else {
                    hotelNearbyRefreshProgressBarView = new HotelNearbyRefreshProgressBarView(context);
                    convertView = hotelNearbyRefreshProgressBarView;
                    hotelNearbyRefreshProgressBarView.setDataWithPosition(mDetailHotelTopItemRefreshProgressBar);
                }
                break;
            }
            // Header above the nearby hotels, bound with the hotel count.
            case hotel_item_top: {
                GlobalHotelRestructDetailsRoomDimensionService.DetailHotelTopItem mDetailHotelTopItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailHotelTopItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof HotelNearbyTopViewHolder) {
                    HotelNearbyTopViewHolder viewHolder = (HotelNearbyTopViewHolder) convertView.getTag();
                    viewHolder.setData(mDetailHotelTopItem.hotelNum);
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_room_dimension_hotel_top, null);
                    HotelNearbyTopViewHolder viewHolder = new HotelNearbyTopViewHolder(parent.getContext(), convertView);
                    viewHolder.setData(mDetailHotelTopItem.hotelNum);
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // Static "hotels around" row with no data bound.
            case hotel_item_hotel_around: {
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof HotelAoundViewHolder) {
                    HotelAoundViewHolder tag = (HotelAoundViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_room_dimension_hotel_around, null);
                    HotelAoundViewHolder viewHolder = new HotelAoundViewHolder(parent.getContext(), convertView);
                    convertView.setTag(viewHolder);
                }
                break;
            }
            // Policy row, bound with check-in and check-out times, a display description and an
            // HTML policy string.
            case hotel_item_hotel_policy:
                GlobalHotelRestructDetailsRoomDimensionService.DetailHotelPolicyItem mDetailHotelPolicyItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailHotelPolicyItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof HotelPolicyViewHolder) {
                    HotelPolicyViewHolder viewHolder = (HotelPolicyViewHolder) convertView.getTag();
                    viewHolder.setData(mDetailHotelPolicyItem.checkInTime, mDetailHotelPolicyItem.checkOutTime, mDetailHotelPolicyItem.detailShowDesc, mDetailHotelPolicyItem.hotelPolicyHtmlStr);
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_room_dimension_hotel_policy, null);
                    HotelPolicyViewHolder viewHolder = new HotelPolicyViewHolder(parent.getContext(), convertView);
                    viewHolder.setData(mDetailHotelPolicyItem.checkInTime, mDetailHotelPolicyItem.checkOutTime, mDetailHotelPolicyItem.detailShowDesc, mDetailHotelPolicyItem.hotelPolicyHtmlStr);
                    convertView.setTag(viewHolder);
                }
                break;
            //非聚合房型的查看更多
            case room_unAggregation_more: {
                // "View more" for non-aggregated rooms. It inflates the same layout as
                // son_room_more but with its own holder, so the tag check keeps the two from
                // sharing recycled views.
                GlobalHotelRestructDetailsRoomDimensionService.DetailRoomUnAggregationMoreItem mDetailRoomUnAggregationMoreItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailRoomUnAggregationMoreItem) getItem(position);
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof UnAggregationMoreViewHolder) {
                    UnAggregationMoreViewHolder viewHolder = (UnAggregationMoreViewHolder) convertView.getTag();
                    // Binds the number of remaining rooms.
                    viewHolder.setData(mDetailRoomUnAggregationMoreItem.leftroomNum);
                } else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_restruct_details_room_dimension_s_more_item, null);
                    UnAggregationMoreViewHolder viewHolder = new UnAggregationMoreViewHolder(parent.getContext(), convertView);
                    viewHolder.setData(mDetailRoomUnAggregationMoreItem.leftroomNum);
                    convertView.setTag(viewHolder);
                }
                break;
            }
        }
        // The view that was reused or newly built for this row.
        return convertView;
    }

    //滚动到指定的房型项
    @Override
    public void onRoomItemScrollToTop(View contentView, final GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem room,boolean isSmooth) {
        // Scrolls so that the given parent room row sits just below the pinned header. Nothing
        // happens if the room is folded or no list view is set. The first row that equals the room
        // wins. Failing that, the first parent row whose product data is found by the service's
        // lookup, and that is not folded, is used.
        if (room != null && lv!=null&& mListItemData != null && !room.isFolder) {
            // This offset keeps the target row from ending up hidden under the pinned header.
            int headerH = lv.getmPinnedViewOffsetY();
            int index = -1;
            // The scan stops at the first hit; if nothing matches, index stays -1 and no scroll
            // happens.
            for (int i = 0; i < mListItemData.size(); i++) {
                if (mListItemData.get(i).equals(room)) {
                    index = i;
                    break;
                }
                // 折叠后对比
                if (mListItemData.get(i).showType == DetailRoomShowType.mother_room_item) {
                    // The lookup method takes a list, so each parent row is wrapped in a
                    // one-element list to test whether room.roomProduct belongs to that row.
                    GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem motherItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem) mListItemData.get(i);
                    List<GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem> mRoomList = new ArrayList<>();
                    mRoomList.add(motherItem);
                    GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem mDetailRoomMotherItem = GlobalHotelRestructDetailsRoomDimensionService.isRoomDataInRoomItemList(room.roomProduct, mRoomList);
                    // No match, or a match that is folded, moves on to the next row.
                    if (mDetailRoomMotherItem == null || mDetailRoomMotherItem.isFolder) {
                        continue;
                    }
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // Converts from adapter to list-view numbering: row 3 with 2 header views becomes
                // list position 5.
                index = index + (lv.getHeaderViewsCount());
                // A smooth scroll animates; otherwise the row is placed at once, but only on
                // Lollipop and later. On earlier versions the non-smooth call does nothing.
                if (isSmooth) {
                    lv.smoothScrollToPositionFromTop(index,headerH);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) lv.setSelectionFromTop(index,headerH);
                }
            }
        }
    }

    /**
     * 找到顶部房型项并滚动到顶
     * @param isSmooth 是否平滑滚动
     */
    public void onScrollToTopRoomItem(boolean isSmooth){
        // Scrolls to the first room row, whether a plain room_item or a mother_room_item,
        // expanding it first if it is a folded parent. It does nothing if no list view is set or
        // the list has no room row.
        if(lv!=null&&mListItemData!=null){
            //找到顶部的房型项
            int index = -1;
            GlobalHotelRestructDetailsRoomDimensionService.BaseListItem item = null;

            // The scan stops at the first room-type row, which is the one taken as the top of the
            // room section.
            for (int i = 0; i < mListItemData.size(); i++) {
                GlobalHotelRestructDetailsRoomDimensionService.BaseListItem _item = mListItemData.get(i);
                if (_item.showType == DetailRoomShowType.room_item || _item.showType == DetailRoomShowType.mother_room_item) {
                    index = i;
                    item = _item;
                    break;
                }
            }
            if (item != null && index != -1) {
                //找到顶部的是母房型
                if (item.showType == DetailRoomShowType.mother_room_item) {
                    GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem motherItem = (GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem) item;
                    // A folded parent is expanded through the service, and the adapter reloads the
                    // service's rebuilt rows. The index found before the reload is used afterward,
                    // so it points to the same row only while expanding leaves earlier rows in
                    // place.
                    if (motherItem.isFolder) {
                        // 折叠状态，展开即可然后滚至顶部
                        mRoomDimensionService.onMotherItemClick(motherItem);
                        // Reloading also stops the loading animation and refreshes the list before
                        // the scroll below.
                        setHotelData(mRoomDimensionService.mListItems);
                    }
                }
                // The pinned-header offset is read after any expansion, just before scrolling.
                int headerH = lv.getmPinnedViewOffsetY();
                if (index >= 0) {
                    // As in onRoomItemScrollToTop, the header count is added: index 0 with 1
                    // header view scrolls to list position 1.
                    index = index + (lv.getHeaderViewsCount());
                    // The smooth and instant paths match onRoomItemScrollToTop, including the
                    // Lollipop limit on the instant path.
                    if (isSmooth) {
                        lv.smoothScrollToPositionFromTop(index,headerH);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) lv.setSelectionFromTop(index,headerH);
                    }
                }
            }
        }
    }
}
