/*
 * Holds one picture row: up to two hotel images, a tag and a type id.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.response.IHotelDetailPicResult;

public class HotelPicEntity {
	/**
	 * Defaults to 0; image1 and image2 stay null until assigned.
	 */
	public int type = 0;
	public IHotelDetailPicResult.IHotelImage image1;
	public IHotelDetailPicResult.IHotelImage image2;
	public String tag;// 图片的标签
	public int typeId;// 图片的类型
}
