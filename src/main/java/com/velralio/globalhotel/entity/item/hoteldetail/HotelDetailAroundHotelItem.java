/*
 * Hotel-detail row for the "everyone is viewing" strip. It holds the hotel list and its adapter,
 * the detail request, async price fields, and the query context: room occupancy, card number,
 * dates and region id.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.adapter.HotelDetailAroundHotelItemViewAdapter;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 大家都在看那些
 */
public class HotelDetailAroundHotelItem extends BaseItem {
    public List<IHotelListV2Result.IHotelInfo4List> hotelList;
    public HotelDetailAroundHotelItemViewAdapter adapter;
    public GlobalHotelDetailsRequest m_requestParams;
    public List<Integer> asyncReqStep;
    /**
     * enableAsyncPrice is an int flag rather than a boolean, and asyncReqStep carries a list of
     * step values alongside it.
     */
    public int enableAsyncPrice;
    /**
     * Defaults to false unless the builder sets it.
     */
    public boolean isFragment = false;

    public List<IHotelListV2Req.IHotelRoomPerson> roomInfos;
    public String cardNo;
    public String checkInDate;
    public String checkOutDate;
    public int regionId;
    public IGlobalHotelRestructDetail detailImp;

    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_AROUND_HOTEL_ITEM;
    }
}
