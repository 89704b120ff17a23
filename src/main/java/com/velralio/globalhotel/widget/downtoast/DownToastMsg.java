/*
 * Plain data for one drop-down banner message: text, display time in milliseconds, a level that
 * picks the background color, a queue priority and in/out animations, which the manager loads when
 * left null.
 */
package com.velralio.globalhotel.widget.downtoast;

import android.view.animation.Animation;

public class DownToastMsg {

	/**
	 * DownToastMsg显示的文本
	 */
	public String text;
	/**
	 * 显示时间
	 */
	public static final int LENGTH_LONG = 5000;
	public static final int LENGTH_SHORT = 3000;

	public int mDuration = LENGTH_SHORT;

	/**
	 * 重要等级，用不同的颜色表示
	 */
	public static final int LEVEL_INFO = 0;
	public static final int LEVEL_CONFIRM = 1;
	public static final int LEVEL_ALERT = 2;
	/**
	 * 显示优先级
	 */
	public static final int PRIORITY_NORMAL = 0;
	public static final int PRIORITY_HIGH = Integer.MAX_VALUE;

	public boolean showing = false;

	public Animation mInAnimation, mOutAnimation;

	public int mPriority = PRIORITY_NORMAL;
	public int level = LEVEL_INFO;

}
