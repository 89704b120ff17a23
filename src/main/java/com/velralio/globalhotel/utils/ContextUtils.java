package com.velralio.globalhotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {

	/**
	 * 获取创建该 context 的 Activity
	 * 
	 * @param cont
	 * @return 创建该 context 的 Activity
	 */
	public static Activity scanForActivity(Context cont) {
		// Unwraps ContextWrapper layers recursively. Application or Service contexts end at a base
		// that is not a wrapper, so they return null.
		if (cont == null)
			return null;
		else if (cont instanceof Activity)
			return (Activity) cont;
		else if (cont instanceof ContextWrapper)
			return scanForActivity(((ContextWrapper) cont).getBaseContext());

		return null;
	}
}
