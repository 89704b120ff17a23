/*
 * Paged request for one hotel's comments, with a searchType selector.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class InterHotelCommentDetailRequest extends RequestOption {
	public String HotelId;
	public int PageIndex;
	public int PageSize;
	public int searchType;
}
