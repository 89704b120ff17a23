/*
 * Detail row that lists the hotel's rankings as HotelDetailRankItem objects, the same type
 * HotelDetailDetailsItem keeps in mHotelDetailRank.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 *  详情
 * 酒店榜单
 */
public class HotelDetailRankCupItem extends BaseItem {
    public List<IHotelDetailV2Result.HotelDetailRankItem> mHotelDetailRankList;

    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_RANK_CUP_ITEM;
    }
}
