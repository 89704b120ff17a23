/*
 * Hosts fragments that return results the way started activities do. replaceFragment stores each
 * tag's request code and passes it in the fragment's arguments. setFragmentResult turns a
 * fragment's result back into onActivityResult.
 */
package com.velralio.globalhotel.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;

import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.base.BaseNetActivity;

import java.util.HashMap;

public class BaseNetFragmentActivity extends BaseNetActivity<IResponse<?>> implements BaseFragmentCallBack
{
	public static final String RequestCodeKey = "requestCode-Key";

	protected HashMap<String, FragmentHolder> mFragmentsRequsetTagsMap = new HashMap<String, FragmentHolder>();

	@SuppressLint("ResourceType")
	public void replaceFragment(FragmentTransaction ft, int containerViewId, Fragment fragment, String tag, int requestCode,
			Intent intent)
	{
		FragmentHolder holder = new FragmentHolder();
		holder.requestCode = requestCode;
		holder.intent = intent;
		mFragmentsRequsetTagsMap.put(tag, holder);
		// With requestCode 7, the extras carry 7 under requestCode-Key, so the fragment can echo
		// it in its result Intent. The intent must be non-null, and the caller commits the
		// transaction.
		intent.putExtra(RequestCodeKey, requestCode);
		fragment.setArguments(intent.getExtras());
		ft.replace(containerViewId, fragment, tag);
	}

	@Override
	public void setFragmentResult(int resultCode, Intent data, String tag)
	{
		int requestCode = 0;
		// Null data, or data without the key, gives request code 0.
		if (data != null)
			requestCode = data.getIntExtra(RequestCodeKey, 0);
		onActivityResult(requestCode, resultCode, data);
	}

	class FragmentHolder
	{
		public int	requestCode;

		public Intent	intent;
	}
}
