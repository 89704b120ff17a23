package com.velralio.globalhotel.activity;

import android.content.Intent;

import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DetailJobsTest extends AppTestCase {

    static Intent detail(int hotelId, int inDays, int nights) {
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, inDays);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, nights);
        List<IHotelListV2Req.IHotelRoomPerson> rooms = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
        IHotelListV2Req.IHotelRoomPerson p = new IHotelListV2Req.IHotelRoomPerson();
        p.adultNum = 2;
        rooms.add(p);
        return new Intent().putExtra("globalHotelListToDetailInfo", new GlobalHotelListToDetailInfo(hotelId, in, out, rooms, 178236));
    }

    @Test
    public void scratch() {
        GlobalHotelRestructDetailsActivity a = start(GlobalHotelRestructDetailsActivity.class, detail(2001, 3, 2));
        System.out.println("TEXTS " + texts(a.getWindow().getDecorView()));
    }
}
