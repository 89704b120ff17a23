/*
 * Holds per-room guest counts as RoomPerson entries copied from the request's room objects.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.request.IHotelListV2Req;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRoomPersonEntity implements Serializable {
    public List<RoomPerson> roomInfos =new ArrayList();

    /**
     * Appends one RoomPerson per target entry without clearing roomInfos, so two calls with two
     * rooms each leave four entries. A null target throws NullPointerException.
     */
    public void setRoomInfos(List<IHotelListV2Req.IHotelRoomPerson> target){
        for (IHotelListV2Req.IHotelRoomPerson tar:target) {
            RoomPerson rm=new RoomPerson();
            rm.adultNum=tar.adultNum;
            rm.childAges=tar.childAges;
            roomInfos.add(rm);
        }
    }
    public static class RoomPerson implements Serializable{
        public int adultNum;
        public String childAges;
    }
}
