/*
 * A plain holder that pairs a display text with its display color.
 */
package com.velralio.globalhotel.ui.calendar;

public class ExtendEntity {
	/**
	 * 显示语
	 */
	public String text;
	
	/**
	 * 显示颜色
	 */
	public int color;
}
