/*
 * Gives the host library fixed settings: the shared API key constant, the debug flag from
 * GlobalDebugHelper, a null WeChat key, the root text "home", container id 0, and false for
 * isCrashDefaulUnChecked.
 */
package com.velralio.globalhotel.mantis;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.mantis.IHostConfig;
import com.velralio.globalhotel.debug.GlobalDebugHelper;

public class MantisHostConfig implements IHostConfig {

	@Override
	public String getAPIKey() {
		return AppConstants.NEW_API_SECRET_KEY;
	}

	@Override
	public boolean isDebugOn() {
		return GlobalDebugHelper.DEBUG_ON;
	}

	@Override
	public String getWechatKey() {
		return null;
	}

	@Override
	public String getCountlyRootText() {
		return "home";
	}

	/**
	 * Ignores its argument, so getCountlyRootText keeps returning "home".
	 */
	@Override
	public void setCountlyRootText(String rootText) {

	}

	@Override
	public boolean isCrashDefaulUnChecked() {
		return false;
	}

	@Override
	public int getIndexContainerId() {
		return 0;
	}

}
