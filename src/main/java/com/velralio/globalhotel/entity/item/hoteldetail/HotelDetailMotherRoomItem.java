/*
 * Hotel-detail row for one parent room type (母房型), wrapping a single RoomProduct with the
 * detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 详情 母房型item
 */
public class HotelDetailMotherRoomItem extends BaseItem {
    public IHotelDetailV2Result.RoomProduct roomProduct;
    /**
     * Both flags start true on a new row, and a builder must set them to false explicitly to
     * change that.
     */
    public  boolean isFolder = true;
    public boolean isShowOtherMore = true;
    public IGlobalHotelRestructDetail detailImp;
    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_MOTHER_ROOM;
    }
}
