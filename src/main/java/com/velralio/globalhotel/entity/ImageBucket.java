/*
 * Groups image items under a bucket name; count is set separately, not derived from the list.
 */
package com.velralio.globalhotel.entity;

import java.util.List;

/**
 * 图片richinfo 分类的实体
 */
public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
