/*
 * Holds the values of a hotel order form, such as bed descriptions and ids, email, mobile phone,
 * invoice title, special needs, travellers and confirmation info, as a Serializable bean. Plain
 * fields are stored exactly as given. The traveller array and the confirmation object are kept
 * only as JSON text: each setter turns its fastjson value into a string, and each getter parses
 * that string back into a new object on every call.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;

public class GlobalHotelOrderEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The bed arrays are stored and returned as the same array references, so an edit made through
	 * either side shows up in both.
	 */
	private String[] bedDestciption;
	private int[] bedIds;
	private String email;
	private String mobileTelephone;
	private String invoiceTitle;
	private String specialNeedsDisplay;
	private String specialNeedsInStr;
	/**
	 * TAG is an instance field, not static, so it is written out with every serialized entity.
	 */
	private String TAG = "GlobalHotelOrderEntity";
	/**
	 * 原先的JSONArray对象，无法直接序列化保存，只能作为String保存其值
	 * 针对每一个JSONArray对象，增加一个String类型成员变量进行保存
	 * */
	private String strTravellers;
	private String strOrderConfirmInfo;

    public int[] getBedIds() {
        return bedIds;
    }

    public void setBedIds(int[] bedIds) {
        this.bedIds = bedIds;
    }

	public String[] getBedDestciption() {
		return bedDestciption;
	}

	public void setBedDestciption(String[] bedDestciption) {
		this.bedDestciption = bedDestciption;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobileTelephone() {
		return mobileTelephone;
	}

	public void setMobileTelephone(String mobileTelephone) {
		this.mobileTelephone = mobileTelephone;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getSpecialNeedsDisplay() {
		return specialNeedsDisplay;
	}

	public void setSpecialNeedsDisplay(String specialNeedsDisplay) {
		this.specialNeedsDisplay = specialNeedsDisplay;
	}
	
	public String getSpecialNeedsInStr() {
		return specialNeedsInStr;
	}

	public void setSpecialNeedsInStr(String specialNeedsInStr) {
		this.specialNeedsInStr = specialNeedsInStr;
	}
	
	/**
	 * Each call parses strTravellers again, so changes to the returned array are lost unless it is
	 * passed back through setTravellers. Null text gives null, and so does text that fails to
	 * parse, after the failure is logged under TAG.
	 */
	public JSONArray getTravellers() {
		JSONArray travellers = null;
		if (strTravellers != null) {
			try {
				travellers = JSONArray.parseArray(strTravellers);
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
			}
		}
		return travellers;
	}

	/**
	 * Stores the array's JSON text: an array holding one object with key a set to 1 is kept as
	 * [{"a":1}]. Null clears the stored text.
	 */
	public void setTravellers(JSONArray travellers) {
		if (travellers == null) {
			strTravellers = null;
		} else {
			strTravellers = travellers.toString();
		}
	}

	/**
	 * Follows the same parse-on-read rule as getTravellers, but the text is parsed as a JSON
	 * object.
	 */
	public JSONObject getOrderConfirmInfo() {
		JSONObject orderConfirmInfo = null;
		if (strOrderConfirmInfo != null) {
			try {
				orderConfirmInfo = JSONObject.parseObject(strOrderConfirmInfo);
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
			}
		}
		return orderConfirmInfo;
	}

	public void setOrderConfirmInfo(JSONObject orderConfirmInfo) {
		if (orderConfirmInfo == null) {
			strOrderConfirmInfo = null;
		} else {
			strOrderConfirmInfo = orderConfirmInfo.toString();
		}
	}


}
