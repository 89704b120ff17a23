/*
 * Hotel-detail information row. It gathers facilities and the hotel policy from the static detail
 * response, a hotel strategy entry, the ranking list and a HotelTopicHuman entry, plus the
 * detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 *  详情
 */
public class HotelDetailDetailsItem extends BaseItem {
    public List<GlobalHotelDetailsStaticResp.IHotelFacilityItem> facilityItems;
    public GlobalHotelDetailsStaticResp.IHotelDetailPolicy hotelDetailPolicy;
    public IGlobalHotelRestructDetail detailImp;
    public IHotelDetailBase.IHotelDetailHotelStrategy mIHotelDetailHotelStrategy;
    /**
     * Uses the same HotelDetailRankItem type as the list in HotelDetailRankCupItem.
     */
    public List<IHotelDetailV2Result.HotelDetailRankItem> mHotelDetailRank;
    public IHotelDetailBase.HotelTopicHuman mHotelTopicHuman;
    /**
     * Starts false until a builder marks the row as loading.
     */
    public boolean isLoading = false;
    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_HOTEL_DETAILS_ITEM;
    }
}
