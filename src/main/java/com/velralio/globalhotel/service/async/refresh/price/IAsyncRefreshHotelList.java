/*
 * Declares the calls a hotel-list screen uses to start, filter, receive and stop price-refresh
 * rounds for each page of hotels.
 */
package com.velralio.globalhotel.service.async.refresh.price;

import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;

import java.util.ArrayList;
import java.util.List;

public interface IAsyncRefreshHotelList {

    void setInitData(String cardNo, String checkInDate,
                     String checkOutDate, int regionId,
                     List<IHotelListV2Req.IHotelRoomPerson> roomInfos,
                     ArrayList<Integer> asyncReqStep);

    void addNoRereshHotelList(int hotelId);

    void closeRefreshHotelList();

    /**
     * count picks the starting round and delay; pageNo keys the page, so reusing it replaces that
     * page's running refresh.
     */
    void addAsyncRefreshHotelIds(List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> asyncRefreshHotelIds, int count, int pageNo);

    void setCallback(AsyncRefreshHotelListManager.IAsyncRefreshHotelListCallback callback);

}
