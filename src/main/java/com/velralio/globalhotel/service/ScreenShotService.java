/*
 * Passes screenshot settings to an activity: whether screenshots are enabled and shared, plus the
 * screenShotWeiXinUrl and screenShotQQUrl values from a common response.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.entity.response.BaseResult;

/**
 * 截屏相关内容
 */
public class ScreenShotService {

	/**
	 * 设置screenInfo
	 * @param baseActivity
	 * @param _response
	 * @param isEnableSS
	 * @param isShare
	 */
	public static void setScreenShotInfo(BaseActivity baseActivity,BaseResult.GlobalHotelCommonObject _response,boolean isEnableSS,boolean isShare){
		// A missing or finishing activity is skipped; a null response still applies both flags,
		// with both URLs null.
		if(baseActivity == null || baseActivity.isFinishing()){
			return;
		}
		baseActivity.setSupportScreenInfo(isEnableSS, isShare, _response!=null?_response.screenShotWeiXinUrl:null,_response!=null?_response.screenShotQQUrl:null);
	}

}
