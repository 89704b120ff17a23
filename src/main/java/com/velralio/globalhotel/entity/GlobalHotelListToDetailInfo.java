/*
 * Detail-request subclass that also carries list-page display data for one hotel. Both
 * constructors set the inherited hotel id and stay dates, then convert each list-request room
 * entry into an IHotelRoomPerson appended to the inherited roomInfos, which must already be a list
 * since it is never created here. The second constructor also records a region id. Display fields
 * are left for the caller to fill.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;

import java.util.Calendar;
import java.util.List;

public class GlobalHotelListToDetailInfo extends GlobalHotelDetailsRequest {
    public String hotelNameCn;
    public String hotelNameEn ;
    public String hotelAddressCn;
    public String hotelAddressEn;
    public double longitude;
    public double latitude;
    public String hotelStar;
    public int regionId;
    public String hotelDetailUrl;
    public String hotelBookDesc;
    public IHotelListV2Result.IHotelCommentSimple hotelCommentInfo;

    /**
     * A null room list is skipped, leaving roomInfos as inherited; a list of two entries appends
     * two converted rooms in the same order.
     */
    public GlobalHotelListToDetailInfo(int hotelId, Calendar checkInDate,
                                       Calendar checkOutDate, List<IHotelListV2Req.IHotelRoomPerson> roomInfositem) {
        this.hotelId = hotelId;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        if(roomInfositem!=null){
            // Each entry is copied field by field: adultNum, childAges and childNum.
            for(IHotelListV2Req.IHotelRoomPerson item:roomInfositem){
                IHotelRoomPerson p = new IHotelRoomPerson();
                p.adultNum = item.adultNum;
                p.childAges = item.childAges;
                p.childNum = item.childNum;
                roomInfos.add(p);
            }
        }
    }

    /**
     * The last argument goes to regionId, not the inherited locationId, which only setLocationID
     * assigns.
     */
    public GlobalHotelListToDetailInfo(int hotelId, Calendar checkInDate, Calendar checkOutDate,List<IHotelListV2Req.IHotelRoomPerson> inputRoomInfos,int LocationId){
        this.hotelId = hotelId;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        if (inputRoomInfos != null) {
            for (IHotelListV2Req.IHotelRoomPerson item : inputRoomInfos) {
                IHotelRoomPerson p = new IHotelRoomPerson();
                p.adultNum = item.adultNum;
                p.childAges = item.childAges;
                p.childNum = item.childNum;
                roomInfos.add(p);
            }
        }
        this.regionId = LocationId;
    }
    public void setLocationID(int locationID) {
        this.locationId = locationID;
    }
}
