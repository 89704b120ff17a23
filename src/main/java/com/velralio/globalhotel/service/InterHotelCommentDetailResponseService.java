/*
 * Exposes two comment responses to the comment screen: the summary response with score,
 * description, sub-scores and good and bad comments, and the paged list response with comment
 * items and page count. The two are set independently, and each getter checks only the one it
 * reads, returning an empty string, 0, an empty list or null when that response is missing. Only
 * getTripAdvisorUrl reads both.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.entity.response.IHotelCommentBaseResp;
import com.velralio.globalhotel.entity.response.IHotelCommentBaseResp.CommentInfo;
import com.velralio.globalhotel.entity.response.IHotelCommentBaseResp.CommentScore;
import com.velralio.globalhotel.entity.response.IHotelCommentItem;
import com.velralio.globalhotel.entity.response.IHotelCommentResp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class InterHotelCommentDetailResponseService {
	private IHotelCommentBaseResp _iHotelCommentBaseResp;

	private IHotelCommentResp _iHotelCommentResp;

	/**
	 * Pattern 0.0 always prints exactly one decimal digit with a leading zero, e.g. 4 as 4.0 and
	 * 0.5 as 0.5.
	 */
	private DecimalFormat _decimalFormat = new DecimalFormat("0.0");

	public InterHotelCommentDetailResponseService() {
	}

	public IHotelCommentBaseResp get_iHotelCommentBaseResp() {
		return _iHotelCommentBaseResp;
	}

	public void set_iHotelCommentBaseResp(
			IHotelCommentBaseResp _iHotelCommentBaseResp) {
		this._iHotelCommentBaseResp = _iHotelCommentBaseResp;
	}

	public IHotelCommentResp get_interHotelCommentDetailResponse() {
		return _iHotelCommentResp;
	}

	public void set_interHotelCommentDetailResponse(
			IHotelCommentResp _interHotelCommentDetailResponse) {
		this._iHotelCommentResp = _interHotelCommentDetailResponse;
	}

	public int getCommentCount() {
		
		if( _iHotelCommentResp == null || _iHotelCommentResp.commentList == null ){
			return 0;
		} else {
			// Counts only the items in the list response, not a total across pages.
			return _iHotelCommentResp.commentList.size();
		}
	}
	
	public List<IHotelCommentItem>  getComments(){
		List<IHotelCommentItem> list = new ArrayList<IHotelCommentItem>();
		if(_iHotelCommentResp != null && _iHotelCommentResp.commentList != null){
			// Hands back the response's own list rather than a copy; a fresh empty list only when
			// that list is missing.
			list = _iHotelCommentResp.commentList;
		}
		return list;
	}
	public String getScroeValue(){
		if( _iHotelCommentBaseResp == null ){
			return "";
		} else {
			// The score may still be null when the summary lacks one; only a missing summary
			// yields an empty string.
			return _iHotelCommentBaseResp.score;
		}
	}
	public String getScoreContent(){
		if( _iHotelCommentBaseResp == null ){
			return "";
		} else {
			return _iHotelCommentBaseResp.scoreDesc;
		}
	}
	public List<CommentScore> getOtherScoreList(){
		if( _iHotelCommentBaseResp == null ){
			return null;
		} else {
			return _iHotelCommentBaseResp.commentScoreList;
		}
	}
	public String getCommentContent(){
		if( _iHotelCommentBaseResp == null ){
			return "";
		} else {
			// Unlike the other summary getters, a null content field is also mapped to an empty
			// string.
			return _iHotelCommentBaseResp.content==null?"":_iHotelCommentBaseResp.content;
		}
	}
	public List<CommentInfo> getGoodComments(){
		if( _iHotelCommentBaseResp == null ){
			return null;
		} else {
			return _iHotelCommentBaseResp.goodComment;
		}
	}
	public List<CommentInfo> getBadComments(){
		if( _iHotelCommentBaseResp == null ){
			return null;
		} else {
			return _iHotelCommentBaseResp.badComment;
		}
	}
	/**
	 * 获取tripadvisor点评网站信息
	 * @return
	 */
	public String getTripAdvisorUrl(){
		// The list response's URL wins whenever it is non-null; the summary's URL is only a
		// fallback, and an empty string means neither has one.
		if( _iHotelCommentResp != null && _iHotelCommentResp.webUrl != null ){
			return _iHotelCommentResp.webUrl;
		} else if (_iHotelCommentBaseResp != null && _iHotelCommentBaseResp.webUrl != null ){
			return _iHotelCommentBaseResp.webUrl;
		} else {
		    return "";
		}
	}
	public int getTotalPageCount(){
		if( _iHotelCommentResp == null ){
			return 0;
		} else {
			// 0 pages when no list response is set.
			return _iHotelCommentResp.pageCount;
		}
	}
}
