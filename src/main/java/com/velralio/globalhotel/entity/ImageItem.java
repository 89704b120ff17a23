package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * 图片item 类
 */
public class ImageItem implements Serializable {
  private static final long serialVersionUID = 1L;
  public String imageId;//本地图片资源ID
  public String thumbnailPath;//缩略图url path
  public String imagePath;//文件路径path
  /**
   * Starts unselected; the selection state is kept on the item itself.
   */
  public boolean isSelected = false;//selected
}
