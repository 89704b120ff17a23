/*
 * "More parent rooms" row holding the further RoomProduct list and the detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 母房型更多
 */
public class HotelDetailMotherRoomMoreItem extends BaseItem{

    /**
     * Holds a list of products, whereas HotelDetailMotherRoomItem holds a single one.
     */
    public  List<IHotelDetailV2Result.RoomProduct> roomProducts;
    public IGlobalHotelRestructDetail detailImp;
    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_MOTHER_ROOM_MORE;
    }
}
