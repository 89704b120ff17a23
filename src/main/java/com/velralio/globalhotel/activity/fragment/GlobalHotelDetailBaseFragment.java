/*
 * Abstract base for hotel detail screens: a network fragment over IResponse<?> that must also
 * implement the restructured-detail and mother-room-detail callback interfaces, with no members of
 * its own.
 */
package com.velralio.globalhotel.activity.fragment;

import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;

public abstract class GlobalHotelDetailBaseFragment extends BaseNetFragment<IResponse<?>>
        implements IGlobalHotelRestructDetail, GlobalHotelMotherRoomDetailFragment.IGlobalHotelMotherRoomDetailCallBack {
}
