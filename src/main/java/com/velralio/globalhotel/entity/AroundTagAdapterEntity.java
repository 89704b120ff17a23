/*
 * Pairs an image type from the detail picture result with a selection flag.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.response.IHotelDetailPicResult;

public class AroundTagAdapterEntity {
	public IHotelDetailPicResult.IHotelImageType iHotelImageType;
	public boolean isSeleted;
}
