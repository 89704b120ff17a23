package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;

/**
 *  详情 分隔 空白
 */
public class HotelDetailBlankApartItem extends BaseItem{
    /**
     * Holder type 60; a blank separator row with no data of its own.
     */
    @Override
    public int getItemType() {
        return 60;
    }
}
