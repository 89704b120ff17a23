/*
 * Callback that receives the name of a clicked region tag.
 */
package com.velralio.globalhotel;

public interface RegionTagClickCallBack {
	public void regionTagClick(String tagName);
}
