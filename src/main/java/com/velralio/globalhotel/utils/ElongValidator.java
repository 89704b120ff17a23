/*
 * Holds a phone-number pattern and a whole-string regex check.
 */
package com.velralio.globalhotel.utils;

/*************************
 * 描述： 验证的公共方法 功能： 1、对相关信息的验证
 **********************************/
public class ElongValidator {


	/**
	 * With String.matches this accepts exactly 11 digits beginning with 1.
	 */
	public static final String REGEX_TELNUMBER = "^(1[0-9])\\d{9}";


	public static boolean checkStringWithRegex(String src, String regex) {
		return src.matches(regex);
	}

}
