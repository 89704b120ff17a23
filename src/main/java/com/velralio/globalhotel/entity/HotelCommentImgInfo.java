/*
 * Describes one comment image: an image id and a list of URL items for it. fastjson maps the
 * accessors to JSON keys.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HotelCommentImgInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ImageId;
	private List<HotelCommentImgUrlItem> SpecificationImages;

	/**
	 * The name in the annotation fixes the key written when fastjson serializes this getter, so
	 * the output keeps the capitalised "ImageId" and "SpecificationImages" keys.
	 */
	@JSONField(name = "ImageId")
	public String getImageId() {
		return ImageId;
	}

	@JSONField(name = "SpecificationImages")
	public List<HotelCommentImgUrlItem> getSpecificationImages() {
		return SpecificationImages;
	}

	public void setImageId(String imageId) {
		ImageId = imageId;
	}

	public void setSpecificationImages(
			List<HotelCommentImgUrlItem> specificationImages) {
		SpecificationImages = specificationImages;
	}

}
