/*
 * Wraps MVT experiment lookups and event recording. Each record method shows a toast when
 * debugging and toasts are both on, always stores a copy through MvtRecordDebugHelper, and then
 * forwards the event to the MVT library. Value lookups let a locally stored debug value override
 * the server configuration.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velralio.countly.MVTUtils;
import com.velralio.countly.bean.Event;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.countly.net.MvtConfigResp;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.debug.MvtRecordDebugHelper;
import com.velralio.utils.MVTTools;

import java.util.List;

public class GlobalMVTTools {
	
	public static List<MvtConfigResp.MvtConfigItem> getMvtVarList(String expId) {
		return MVTUtils.getMvtVarList(expId);
	}
	
	/**
	 * A value is chosen in this order: the debug override, then the first config item whose varId
	 * matches and whose mvtValue is non-empty, then defaultValue. With items [(v1, empty), (v1,
	 * B)] and varId v1, the result is B. If no item has v1, defaultValue is returned.
	 */
	public static String getMvtExpVarValue( Context mContext,String expId,String varId,String defaultValue) {
		if (GlobalDebugHelper.DEBUG_ON && mContext != null) {
			String value = new MvtRecordDebugHelper(mContext).getMvtExpVarValueForLocal(expId, varId );
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		List<MvtConfigResp.MvtConfigItem> items = getMvtVarList(expId);
		String result = defaultValue;
		if (items != null && items.size() > 0) {
			for (MvtConfigResp.MvtConfigItem item : items) {
				if(item.varId.equals(varId) && !TextUtils.isEmpty(item.mvtValue)){
					result = item.mvtValue;
					break;
				}
			}
		}
		return result;
	}
	
	public static void recordClickEvent(Context mContext,String page, String cspot) {
		if (GlobalDebugHelper.DEBUG_ON && MvtRecordDebugHelper.isToast()) {
			Toast.makeText(mContext, "MVT-Click \n"+page+"\n"+cspot, Toast.LENGTH_SHORT).show();
		}
		// This runs on every call, not only when DEBUG_ON is set.
		new MvtRecordDebugHelper(mContext).addMvtRecordDebugClickData(page, cspot);
		
		MVTTools.recordClickEvent( page  , cspot);
	}

	public static void recordShowEvent(Context mContext,String page) {
		if (GlobalDebugHelper.DEBUG_ON && MvtRecordDebugHelper.isToast()) {
			Toast.makeText(mContext, "MVT-Show \n"+page, Toast.LENGTH_SHORT).show();
		}
		new MvtRecordDebugHelper(mContext).addMvtRecordDebugShowData(page);
		
		MVTTools.recordShowEvent( page );
	}
	
	public static void recordShowEventHasCity(Context mContext,String page, int hcty) {
		if (GlobalDebugHelper.DEBUG_ON && MvtRecordDebugHelper.isToast()) {
			Toast.makeText(mContext, "MVT-Show \n"+page, Toast.LENGTH_SHORT).show();
		}
		new MvtRecordDebugHelper(mContext).addMvtRecordDebugShowData(page);
		
		// Unlike recordShowEvent, this builds the event itself. It fills pt, if, of, ch and chid
		// from MVTTools, adds hcty, and hands the event to MVTUtils directly.
		Event mevent = new Event();
		mevent.put("pt", page);
		mevent.put("if", com.velralio.utils.MVTTools.IF);
		mevent.put("of", com.velralio.utils.MVTTools.OF);
		mevent.put("ch", com.velralio.utils.MVTTools.CH);
		mevent.put("chid", com.velralio.utils.MVTTools.CHID);
		mevent.put("hcty", hcty);
		if(GlobalDebugHelper.DEBUG_ON) Log.e("mvt", "page--"+page+" hcty--"+hcty);
		MVTUtils.recordShowEvent(mevent);
	}

	public static void recordInfoEvent(Context mContext,String clickPage, String actionName, InfoEvent infoEvent) {
		if (GlobalDebugHelper.DEBUG_ON && MvtRecordDebugHelper.isToast()) {
			Toast.makeText(mContext, "MVT-Info \n"+clickPage+"\n"+actionName, Toast.LENGTH_SHORT).show();
		}
		new MvtRecordDebugHelper(mContext).addMvtRecordDebugInfoData(clickPage, actionName, infoEvent);
		MVTTools.recordInfoEvent(clickPage, actionName, infoEvent);
	}

}
