/*
 * Holds the comment request being paged and edits its pageIndex in place, so the next request sent
 * from the same object asks for another page, e.g. pageIndex 2 becomes 3 after addPageIndex. While
 * no request is set, every setter does nothing and getPageIndex returns 0.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.entity.request.IHotelCommentReq;

public class InterHotelCommentDetailRequestService {
	private IHotelCommentReq _iHotelCommentReq;

	public InterHotelCommentDetailRequestService() {
	}

	public IHotelCommentReq get_interHotelCommentDetailRequest() {
		return _iHotelCommentReq;
	}

	public void set_interHotelCommentDetailRequest(
			IHotelCommentReq _interHotelCommentDetailRequest) {
		this._iHotelCommentReq = _interHotelCommentDetailRequest;
	}

	public int getPageIndex() {
		int pageIndex = 0;
		if (_iHotelCommentReq != null) {
			pageIndex = _iHotelCommentReq.pageIndex;
		}
		return pageIndex;
	}
	public void setPageIndxe( int index ){
		if (_iHotelCommentReq != null) {
			_iHotelCommentReq.pageIndex=index;
		}
	}
	/***
	 * 页数累加
	 */
	public void addPageIndex() {
		if (_iHotelCommentReq != null) {
			_iHotelCommentReq.pageIndex += 1;
		}
	}
}
