/*
 * Base for every list row: each subclass names its view holder type through getItemType, and rows
 * sort by ascending sortSn through compareTo.
 */
package com.velralio.globalhotel.entity.item.base;

import android.view.View;

import java.io.Serializable;

public abstract class BaseItem implements Serializable, Comparable<BaseItem> {
	private final static long serialVersionUID = 1L;
	public long orderNumber;
	@Deprecated
	public View convertView;
	public int sortSn = 0;
	public String notifyUrl;

	/**
	 * 获得itemlist显示holder的类型
	 * 
	 * @return 类型值
	 */
	public abstract int getItemType();

	/**
	 * 用于排序
	 * 
	 */
	@Override
	public int compareTo(BaseItem another) {

		// A null argument counts as smaller, so this item sorts after it.
		if (another == null) {
			return 1;
		}
		// A negative sortSn on the other item makes this one greater whatever its own value, so 5
		// against -1 gives 1.
		if (another.sortSn < 0) {
			return 1;
		}
		return this.sortSn > another.sortSn ? 1 : (this.sortSn < another.sortSn ? -1
				: 0);
	}
}
