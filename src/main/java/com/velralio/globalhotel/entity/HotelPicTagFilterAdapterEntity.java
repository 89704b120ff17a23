/*
 * Pairs one hotel image type with a selection flag for a tag filter list.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.response.IHotelDetailPicResult;

public class HotelPicTagFilterAdapterEntity {
	public IHotelDetailPicResult.IHotelImageType iHotelImageType;
	/**
	 * Starts false, so every new entry begins unselected.
	 */
	public boolean isSeleted;// 标示选中状态 true表示被选中 false表示未选中
}
