package com.velralio.globalhotel.utils;

import android.util.Log;

public class LargeLogCatUtil {
	private static int LOG_LINE_MAXLENGTH = 1300;// 每一行输出的字符个数
	private static int LOG_LINE_MAXNUM_ = 200000;// 最多可以输出的总字符个数的行数
	
	/**
	 * Logs str in 1300-character lines, at most 3900 bytes each, under logcat's line limit. For
	 * length 3000: "_CON_(3000|1300)0" for 0-1300, "_CON_...1" for 1300-2600, "_END_(3000|900)2"
	 * for 2600-3000; 900 is the unused room in the last line. An empty string logs one empty END
	 * line.
	 */
	public static void LargeLog(String type,String str){
		int strLength = str.length();
		int start = 0;
		int end = LOG_LINE_MAXLENGTH;
		for (int i = 0; i < LOG_LINE_MAXNUM_; i++) {
			// 剩下的文本还是大于规定长度则继续重复截取并输出
			if (strLength > end) {
				Log.e(type + "_CON_("+strLength+"|" + LOG_LINE_MAXLENGTH + ")" + i,
						str.substring(start, end));
				start = end;
				end = end + LOG_LINE_MAXLENGTH;
			} else {
				Log.e(type + "_END_("+strLength+"|" + (end-strLength) + ")" + i, str.substring(start, strLength));
				break;
			}
		}
	}
}
