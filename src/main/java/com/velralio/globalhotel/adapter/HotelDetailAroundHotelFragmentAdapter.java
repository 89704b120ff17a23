/*
 * Fills the parent adapter's state from the hotel detail request in one build call. build sets the
 * hotels, copies the request's rooms into list-request form, passes card number, dates and region
 * to setInitData, then calls buildItem. setM_requestParams and setmIGlobalHotelRestructDetail must
 * be called before build, or their values are not used.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelInfo4List;

import java.util.ArrayList;
import java.util.List;

/**
 * All hotels near the one shown, in the full-screen list, for the stay of the detail's request.
 */
public class HotelDetailAroundHotelFragmentAdapter extends HotelDetailAroundHotelItemViewAdapter {

	public HotelDetailAroundHotelFragmentAdapter(Context context) {
		super(context);
	}

	public void setM_requestParams(GlobalHotelDetailsRequest m_requestParams) {
		this.m_requestParams = m_requestParams;
	}

	public void setmIGlobalHotelRestructDetail(IGlobalHotelRestructDetail detail) {
		this.detailImp = detail;
	}

	public void build(List<IHotelInfo4List> hotelList) {
		setHotelList(hotelList);
		List<IHotelListV2Req.IHotelRoomPerson> rooms = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
		// Without a request the room list stays empty, card number and dates are null and the
		// region is 0.
		if (m_requestParams != null) {
			for (IHotelRoomPerson room : m_requestParams.roomInfos) {
				rooms.add(new IHotelListV2Req.IHotelRoomPerson(room.adultNum, room.childNum, room.childAges));
			}
		}
		// asyncReqStep is null and enableAsyncPrice is 0, so buildItem never starts a background
		// price refresh for this adapter.
		setInitData(m_requestParams == null ? null : m_requestParams.cardNo,
				m_requestParams == null ? null : m_requestParams.getCheckInDate(),
				m_requestParams == null ? null : m_requestParams.getCheckOutDate(),
				m_requestParams == null ? 0 : m_requestParams.locationId, rooms, null, 0, m_requestParams, detailImp);
		buildItem();
	}
}
