package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 酒店评论
 */
public class IHotelCommentBaseReq extends RequestOption
{
	/**
	 * HotelId is capitalized here, unlike hotelId in the other comment requests.
	 */
	public int HotelId; // int	是	酒店编号
}
