/*
 * Writes tracking debug events and reads A/B test overrides through the two debug DAOs, all gated
 * by GlobalDebugHelper.DEBUG_ON. The DAOs are created only when the flag is on at construction,
 * and each method checks the flag again before using them. Events are stored with the current time
 * in milliseconds and a type of click, show or info.
 */
package com.velralio.globalhotel.debug;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.globalhotel.db.bean.MvtRecordDebugABTestItemBean;
import com.velralio.globalhotel.db.bean.MvtRecordDebugItemBean;
import com.velralio.globalhotel.db.dao.MvtRecordDebugABTestItemDao;
import com.velralio.globalhotel.db.dao.MvtRecordDebugItemDao;

public class MvtRecordDebugHelper {
	
	public static void setToast(boolean toast) {
		MvtRecordDebugHelper.isToast = toast;
	}
	public static boolean isToast() {
		return isToast;
	}
	/**
	 * Static, so one toast setting is shared by all instances.
	 */
	static boolean isToast = false;
	
	MvtRecordDebugItemDao dao;
	MvtRecordDebugABTestItemDao abDao;
	
	public MvtRecordDebugHelper(Context mContext) {
		super();
		if(GlobalDebugHelper.DEBUG_ON){
			dao = new MvtRecordDebugItemDao(mContext);
			abDao = new MvtRecordDebugABTestItemDao(mContext);
		}
	}
	
	public void addMvtRecordDebugClickData(String pageName,String cspot){
		if(GlobalDebugHelper.DEBUG_ON){
			MvtRecordDebugItemBean bean = new MvtRecordDebugItemBean();
			bean.cspot=cspot;
			bean.eventTime=System.currentTimeMillis();
			bean.eventType="click";
			bean.page=pageName;
			dao.insert(bean);
		}
		
	}
	
	public void addMvtRecordDebugShowData(String pageName){
		if(GlobalDebugHelper.DEBUG_ON){
			MvtRecordDebugItemBean bean = new MvtRecordDebugItemBean();
			bean.eventTime=System.currentTimeMillis();
			bean.eventType="show";
			bean.page=pageName;
			dao.insert(bean);
		}
	}
	
	public void addMvtRecordDebugInfoData(String pageName,String tri,InfoEvent info){
		if(GlobalDebugHelper.DEBUG_ON){
			MvtRecordDebugItemBean bean = new MvtRecordDebugItemBean();
			bean.eventTime=System.currentTimeMillis();
			bean.eventType="info";
			bean.page=pageName;
			bean.tri=tri;
			// The whole InfoEvent is kept as a fastjson string in the event field.
			bean.event=JSON.toJSONString(info);
			dao.insert(bean);
		}
	}
	
	public String getMvtExpVarValueForLocal(String expId,String varId){
		if(GlobalDebugHelper.DEBUG_ON){
			// Returns the stored type for the pair, or null when debug is off or no row matches.
			MvtRecordDebugABTestItemBean bean =abDao.query(expId, varId);
			if(bean!=null){
				return bean.type;
			}
		}
		return null;
	}
	
}
