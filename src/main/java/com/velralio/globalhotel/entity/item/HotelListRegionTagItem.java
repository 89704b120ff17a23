/*
 * Holds recommended region tags for the hotel list together with room occupants, check-in and
 * check-out dates and a region id. fastjson skips the callback when serializing, so a JSON copy
 * carries the data but no callback.
 */
package com.velralio.globalhotel.entity.item;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.globalhotel.RegionTagClickCallBack;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.Calendar;
import java.util.List;

/**
 * 酒店列表-标签推荐地区
 */
public class HotelListRegionTagItem extends BaseItem {
    public List<IHotelListV2Result.IHotelRegionTagItem> hotelRegionTagItems;
    public List<IHotelListV2Req.IHotelRoomPerson> roomInfos;
    /**
     * Calendar objects are mutable and held by reference, so changing one elsewhere changes it
     * here as well.
     */
    public Calendar checkInDate;
    public Calendar checkOutDate;
    public int regionId;

    /**
     * 回调
     */
    @JSONField(serialize = false)
    public RegionTagClickCallBack callBack;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_REGION_TAG_ITEM;
    }
}
