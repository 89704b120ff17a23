package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * A photo of the review being written, local or already uploaded.
 */
public class HotelImageCommentItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
