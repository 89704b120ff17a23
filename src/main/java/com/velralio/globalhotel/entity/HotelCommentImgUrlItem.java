/*
 * Holds one image id and URL pair, which fastjson maps to capitalised JSON keys through the
 * annotated getters.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelCommentImgUrlItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String ImageUrl;

	/**
	 * Fixes the serialized key to "Id" regardless of the getter name.
	 */
	@JSONField(name = "Id")
	public String getId() {
		return Id;
	}

	@JSONField(name = "ImageUrl")
	public String getImageUrl() {
		return ImageUrl;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

}
