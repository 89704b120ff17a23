/*
 * Runs network requests for a dialog fragment and ties a loading dialog and a timeout dialog to
 * the requests that ask for them. requestHttp sends each request through RequestExecutor with this
 * fragment as the callback and records it in runningList. The onTask methods then show, swap or
 * close the dialogs and turn errors into toasts. onPause parks cancellable requests in
 * waitingList, onResume retries them, and onDestroy cancels what is left. checkResponseIsError
 * reads a JSON body's IsError flag, shows its message and sends the user to login when the session
 * has expired.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.dialogutil.BaseInfoDialog;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.dialogutil.HttpLoadingDialog;
import com.velralio.globalhotel.dialogutil.HttpTimeoutDialog;
import com.velralio.globalhotel.dialogutil.IHttpErrorConfirmListener;
import com.velralio.globalhotel.entity.NetLogReport;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.ToastSingleUtil;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNetDialogFragment<T extends IResponse<?>> extends DialogFragment implements IResponseCallback, IHttpErrorConfirmListener
{
	/** 未找到网络 */
	private static final int CODE_NETWORK_ERROR = 101;

	/*** 正在运行的请求队列列表 */
	protected List<ElongRequest> runningList = new ArrayList<ElongRequest>();

	/*** 等待运行的请求队列列表 */
	private List<ElongRequest>   waitingList = new ArrayList<ElongRequest>();

	/**
	 * 加载对话框
	 */
	private HttpLoadingDialog    loadingDialog;

	/**
	 * 超时对话框
	 */
	private HttpTimeoutDialog    timeoutDialog;

	private BaseInfoDialog mInfoDialog = null;

	/**
	 * Holds the session-expired dialog so that its own button listener can close it after starting
	 * the login screen.
	 */
	BaseInfoDialog mInfoCurDialog=null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The dialogs need a Context, so they are built only once the host activity is known.
		// Before attach, bindDialogRequest, showLoading, showTimeout and dismissAllDialog would
		// throw NullPointerException on the null dialog fields.
		this.initDialog(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 初始化各种对话框
	 * 
	 * @param mContext
	 *            相关的页面上下文内容
	 */
	private void initDialog(Context mContext)
	{
		loadingDialog = new HttpLoadingDialog(mContext);
		timeoutDialog = new HttpTimeoutDialog(mContext);
	}

	/**
	 * 绑定对话框相关联的请求
	 * 
	 * @param request
	 */
	public void bindDialogRequest(ElongRequest request)
	{
		// Both dialogs follow the same request. Registering this fragment as listener routes the
		// timeout dialog's callbacks to onHttpContinue and onHttpErrorConfirm below.
		loadingDialog.bindRequest(request);
		timeoutDialog.bindRequest(request);
		timeoutDialog.bindHttpErrorConfirmListener(this);
	}

	/*** 显示加载中的对话框 */
	public void showLoading()
	{
		if (!loadingDialog.isShowing())
		{
			// Closing everything first keeps at most one of the two dialogs on screen, so an open
			// timeout dialog is replaced by the loading dialog.
			dismissAllDialog();
			loadingDialog.show();
		}
	}

	/*** 显示超时的对话框 */
	public void showTimeout()
	{
		if (!timeoutDialog.isShowing())
		{
			// This is the same swap in the other direction: a visible loading dialog is closed
			// before the timeout dialog opens.
			dismissAllDialog();
			timeoutDialog.show();
		}
	}

	/*** 显示错误 */
	public void showError(boolean show)
	{
	}

	/*** 隐藏对话框 */
	public void dismissAllDialog()
	{
		if (loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}

		if (timeoutDialog.isShowing())
		{
			timeoutDialog.dismiss();
		}

	}

	@Override
	public void onHttpErrorConfirm(ElongRequest request)
	{

	}

	/*** 网络框架通知用户选择了继续访问网络 */
	@Override
	public void onHttpContinue(ElongRequest request)
	{
		// Goes through showLoading, which closes the timeout dialog and brings the loading dialog
		// back for the retried request.
		showLoading();
	}

	public ElongRequest requestHttp(RequestOption option, IHusky husky,
			Class<? extends IResponse<?>> beanClass)
	{
		// Requests made through this overload never show a dialog or an error toast.
		return requestHttp(option, husky, beanClass, false);
	}

	public ElongRequest requestHttp(RequestOption option, IHusky husky,
			Class<? extends IResponse<?>> beanClass, boolean dialogFlag)
	{
		// A null beanClass falls back to BaseResponse, so the response is still parsed into a base
		// response type.
		if (beanClass != null)
			option.setBeanClass(beanClass);
		else
			option.setBeanClass(BaseResponse.class);
		option.setHusky(husky);
		// This fragment is itself the callback, so the onTask methods below receive the
		// framework's events directly. Adding the request to runningList lets onPause and
		// onDestroy cancel it.
		ElongRequest request = RequestExecutor.executeRequest(option.process(),
				this);
		// onTaskReady, onTaskTimeoutMessage, onTaskError and onTaskPost read this flag. When it is
		// false, they leave the dialogs alone.
		request.setShowDialog(dialogFlag);
		runningList.add(request);
		if (GlobalDebugHelper.DEBUG_ON)
		{
			Log.e("elong request:head", option.getHttpHeader().toString());
			Log.e("elong request:api", husky.toString());
			Log.e("elong request:data", JSON.toJSONString(option));
		}
		return request;
	}

	/**
	 * 开始访问网络
	 * 
	 * @param request
	 */
	public void onTaskReady(ElongRequest request)
	{
		// A request without the dialog flag skips binding, so the dialogs stay bound to whichever
		// request used them last.
		if (!request.isShowDialog()) return;
		bindDialogRequest(request);
		showLoading();
	}

	/**
	 * 访问网络中
	 * 
	 * @param request
	 */
	public void onTaskDoing(ElongRequest request)
	{
	}

	/**
	 * 访问网络完成
	 * 
	 * @param request
	 * @param t
	 *            Http返回的实体对象， 由RequestOption中设置
	 */
	public void onTaskPost(ElongRequest request, IResponse<?> t)
	{
		// A null request or response ends handling before the dialogs are touched, so they stay as
		// they are.
		if (request == null || t == null)
		{
			return;
		}

		if (request.isShowDialog())
		{
			dismissAllDialog();
		}

		if (GlobalDebugHelper.DEBUG_ON)
		{
			Log.e("elong request:post", request.getRequestOption().getHusky()
					.getName()
					+ " " + t.toString());

		}
		// In debug builds, a report with the URL, the built request and the serialized response is
		// appended to the net log file. Its time difference is written as 0.
		if (GlobalDebugHelper.DEBUG_ON)
		{
			NetLogReport report = new NetLogReport();
			report.setUrl(request.getRequestOption().getHusky().toString());
			report.setAction(request.getRequestOption().build());
			report.setTimeDifference(0L);
			report.setResult(JSON.toJSONString(t));
			Log.e("elong network", request.getRequestOption().getHusky()
					.toString());
			Log.e("elong network", request.getRequestOption().build());
			Log.e("elong network", JSON.toJSONString(t));
			GlobalHotelRestructUtil.fileWriter(NetLogReport.NET_LOG_REPORT,
					report.getNetLogReport());
		}

	}

	/**
	 * 取消请求
	 * 
	 * @param request
	 */
	public void onTaskCancel(ElongRequest request)
	{

	}

	/**
	 * 超时
	 * 
	 * @param request
	 */
	public void onTaskTimeoutMessage(ElongRequest request)
	{
		if (!request.isShowDialog()) return;
		showTimeout();
	}

	/**
	 * 网络错误
	 */
	public void onTaskError(ElongRequest request, NetFrameworkError ex)
	{
		// Errors from requests without the dialog flag pass silently, with no dismiss and no
		// toast.
		if (!request.isShowDialog()) return;

		dismissAllDialog();
		// Error code 101 shows the payment_network_error message. Any other code, for example 500,
		// shows payment_network_link_error.
		switch (ex.getErrorCode())
		{
			case CODE_NETWORK_ERROR:
			{
				Utils.showToast(getActivity(),
						R.string.payment_network_error, true);
				break;
			}
			default:
			{
				Utils.showToast(getActivity(),
						R.string.payment_network_link_error, true);
				break;
			}
		}
	}

	@Override
	public void onResume()
	{
		// Requests are gathered in a temporary list and moved after the loop, because changing
		// waitingList while iterating it would throw ConcurrentModificationException. Every
		// waiting request is retried, whatever its queue level.
		List<ElongRequest> tempList = new ArrayList<ElongRequest>();
		for (ElongRequest request : waitingList)
		{
			request.retry();
			tempList.add(request);
		}
		if (!tempList.isEmpty())
		{
			runningList.addAll(tempList);
			waitingList.removeAll(tempList);
		}

		super.onResume();
	}

	@Override
	public void onPause()
	{
		List<ElongRequest> tempList = new ArrayList<ElongRequest>();
		// A request is cancelled here and moved to waitingList for onResume to retry only if its
		// queue level is non-zero, it is in process and it is not yet in its network stage.
		// Level-0 requests and requests already on the network keep running.
		for (ElongRequest request : runningList)
		{
			// 仅低优先级可以取消请求
			if (request.getRequestOption().getQueneLev() != 0
					&& request.isProcess() && !request.isInNetworkProcess())
			{
				request.cancel();
				tempList.add(request);
			}
		}
		if (tempList.size() > 0)
		{
			runningList.removeAll(tempList);
			waitingList.addAll(tempList);
		}

		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// Here, non-zero-level requests in process are cancelled even if they are on the network.
		// Level-0 requests are left to finish, and neither list is cleared.
		for (ElongRequest request : runningList)
		{
			// 仅低优先级可以取消请求
			if (request.getRequestOption().getQueneLev() != 0
					&& request.isProcess())
			{
				request.cancel();
			}
		}
		for (ElongRequest request : waitingList)
		{
			// 仅低优先级可以取消请求
			if (request.getRequestOption().getQueneLev() != 0)
			{
				request.cancel();
			}
		}
		dismissAllDialog();
		super.onDestroy();
	}

	/***
	 * @param isShowDialog
	 *            true 则显示dialog提示 ，否则按isToast决定是否Toast
	 */
	public boolean checkResponseIsError(String responseStr, boolean isShowDialog, boolean isToast)
	{
		// A parse exception is printed and true is returned, so a malformed body counts as an
		// error. An empty body parses to null and counts as no error.
		boolean mIsError = false;
		try
		{
			JSONObject response = JSON.parseObject(responseStr);
			mIsError = checkResponseIsError(response, isShowDialog, isToast);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			mIsError = true;
		}
		return mIsError;
	}

	/***
	 * @param isShowDialog
	 *            true 则显示dialog提示 ，否则按isToast决定是否Toast
	 */
	public boolean checkResponseIsError(JSONObject response, boolean isShowDialog, boolean isToast)
	{
		boolean mIsError = false;
		try
		{
			// getBooleanValue yields false when IsError is absent, so a body without the field
			// counts as success. A null response throws inside the try, and the method returns
			// false.
			boolean isSucceed = !response.getBooleanValue("IsError");
			if (!isSucceed)
			{ // 返回错误
				// This is set before any message is shown, so an exception from the dialog or
				// toast calls still returns true.
				mIsError = true;
				String tErrorCode = response.getString("ErrorCode");
				String tErrorMessage = response.getString("ErrorMessage");
				// A missing or empty ErrorMessage is replaced by the payment_unknown_error string.
				if (GlobalHotelRestructUtil.isEmptyString(tErrorMessage))
				{
					tErrorMessage = getString(R.string.payment_unknown_error);
				}
				// ErrorCode session_1001 adds a confirm dialog whose button logs the user out and
				// opens the login screen. The message chosen by the flags below is shown as well.
				if (tErrorCode != null && tErrorCode.equals("session_1001"))
				{
					mInfoCurDialog = DialogUtils.showInfoDialog(getActivity(), "", tErrorMessage,
							"确定", null, null,
							new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									loginForSessionTimeout();
									if(mInfoCurDialog!=null)mInfoCurDialog.dismiss();
								}
							}, null);
				}
				// isShowDialog takes precedence, and isToast counts only when it is false. With
				// both false nothing is shown, but the result is still true.
				if (isShowDialog)
				{
					GlobalHotelRestructUtil.showInfo(getActivity(), tErrorMessage);
				}
				else if (isToast)
				{
					ToastSingleUtil.showToast(getActivity(), tErrorMessage);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mIsError;
	}

	/** 清除为null取之前的值，显示登录页面 */
	protected void loginForSessionTimeout()
	{
		// 登陆过去，需要移除 以前保存的数据。
		User.getInstance().logout();
		// After User.logout(), LoginActivity is opened with isShowVupOrder and redirect both
		// false.
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtra("isShowVupOrder", false);
		intent.putExtra("redirect", false);
		startActivity(intent);
	}
}
