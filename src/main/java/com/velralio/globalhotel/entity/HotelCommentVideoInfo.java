/*
 * Wraps a single video id so it can be passed as a Serializable object.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class HotelCommentVideoInfo implements Serializable {
	public String videoId;

}
