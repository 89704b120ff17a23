/*
 * Keeps an unfinished hotel comment so it can be serialized and restored later. It holds the
 * comment request, the hotel name, and a list of thumbnail entries, each pointing at an uploaded
 * image, a video id or a local file path.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.request.CreateiHotelCommentReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelCommentDraftEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts non-null, so getHotelComment returns a usable request before any setter runs;
	 * setHotelComment(null) removes that guarantee.
	 */
	private CreateiHotelCommentReq hotelComment = new CreateiHotelCommentReq();
	private String hotelName = "";
	/**
	 * A public field that starts as an empty list, so callers can add to it at once; the field
	 * itself can still be replaced.
	 */
	public List<ThumbnailCommentDraftEntity> mThumbnailCommentDraftEntityList = new ArrayList<ThumbnailCommentDraftEntity>();

	public CreateiHotelCommentReq getHotelComment() {
		return hotelComment;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelComment(CreateiHotelCommentReq hotelComment) {
		this.hotelComment = hotelComment;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public static class ThumbnailCommentDraftEntity implements Serializable {
		/**
		 * Defaults to 0; the other values are not fixed here.
		 */
		public int type = 0;
		public HotelCommentImgInfo imgInfo;
		public String videoId;
		public String filePath;

	}

}
