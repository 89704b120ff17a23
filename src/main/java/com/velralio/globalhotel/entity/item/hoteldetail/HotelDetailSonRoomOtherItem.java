/*
 * Alternative child room row that pairs the parent RoomProduct with one IHotelProduct, the
 * order-submit parameters, a tax-inclusive price flag and the detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 *  详情 子房型其他item
 */
public class HotelDetailSonRoomOtherItem extends BaseItem {
    /**
     * Same fields as HotelDetailSonRoomItem, so changing one class's fields may call for the same
     * change in the other.
     */
    public IHotelDetailV2Result.RoomProduct roomProduct;
    public GlobalHotelDetailToOrderEntity m_submitParams;
    public IHotelProduct product;
    public boolean isShowPriceContainTax = false;
    public IGlobalHotelRestructDetail detailImp;
    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_SON_ROOM_OTHER_ITEM;
    }
}
