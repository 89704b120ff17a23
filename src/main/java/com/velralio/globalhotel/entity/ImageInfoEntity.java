/*
 * Serializable image metadata that also implements ElongTravelEntity, with private fields reached
 * through plain getters and setters.
 */
package com.velralio.globalhotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

/**
 * 图片信息类
 */
public class ImageInfoEntity implements Serializable,ElongTravelEntity {

	/**
	 * Fixed at 1, so the serialized form of this class is treated as compatible with any other
	 * build of it.
	 */
	private static final long serialVersionUID = 1L;

	/** 图片文件大小 */
	private int imageSize;

	/** 图片中文名称 */
	private String imageNameCn;

	/** 图片类型 */
	private int imageType;

	/** 上传图片路径 */
	private String uploadImagePath;

	/** 图片的路径 */
	private String imagePath;

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public String getImageNameCn() {
		return imageNameCn;
	}

	public void setImageNameCn(String imageNameCn) {
		this.imageNameCn = imageNameCn;
	}

	public int getImageType() {
		return imageType;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public String getUploadImagePath() {
		return uploadImagePath;
	}

	public void setUploadImagePath(String uploadImagePath) {
		this.uploadImagePath = uploadImagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public String toString() {
		// Lists all five fields; String.valueOf turns the ints into text, and a null string field
		// prints as "null".
		return "ImageInfoEntity [imageSize=" + String.valueOf(imageSize)
				+ ", imageNameCn=" + imageNameCn + ", imageType="
				+ String.valueOf(imageType) + ", uploadImagePath="
				+ uploadImagePath + ", imagePath=" + imagePath + "]";
	}
}
