package com.velralio.globalhotel.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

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
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.dialogutil.BaseInfoDialog;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.dialogutil.HttpLoadingDialog;
import com.velralio.globalhotel.dialogutil.HttpTimeoutDialog;
import com.velralio.globalhotel.dialogutil.IHttpErrorConfirmListener;
import com.velralio.globalhotel.entity.NetLogReport;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.utils.LargeLogCatUtil;
import com.velralio.globalhotel.utils.ToastSingleUtil;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.myelong.usermanager.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses override the onTask* methods of this class, but requests are given responseCallback,
 * which does the list and timing bookkeeping before calling them.
 */
public abstract class BaseNetActivity<T extends IResponse<?>> extends BaseActivity implements IResponseCallback,
        IHttpErrorConfirmListener {
    /**
     * The NetFrameworkError code that selects the network-error toast in onTaskError; any other
     * code gets the link-error toast.
     */
    private static final int CODE_NETWORK_ERROR = 101;// 网络错误
    private HttpLoadingDialog loadingDialog;
    private HttpTimeoutDialog timeoutDialog;

    /**
     * Requests sent to the network and not yet ended; responseCallback removes each one as it
     * ends, and onTaskPost closes the dialogs only once this list is empty.
     */
    protected List<ElongRequest> runningList = new ArrayList<ElongRequest>();
    /**
     * Requests cancelled by onPause before reaching the network; onResume retries them and moves
     * them back to runningList.
     */
    private List<ElongRequest> waitingList = new ArrayList<ElongRequest>();

    /**
     * One callback is shared by all requests of this screen, so its start and end times belong to
     * whichever request last started or ended.
     */
    protected ResponseCallbackImp responseCallback = new ResponseCallbackImp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showLoading, showTimeout and bindDialogRequest use these dialogs without null checks, so
        // they must not be called before onCreate.
        initDialog();

    }

    private void initDialog() {
        loadingDialog = new HttpLoadingDialog(this);
        timeoutDialog = new HttpTimeoutDialog(this);
    }

    /**
     * Ties both dialogs to the request and registers this activity to receive the timeout dialog's
     * onHttpErrorConfirm and onHttpContinue choices.
     */
    public void bindDialogRequest(ElongRequest request) {
        loadingDialog.bindRequest(request);
        timeoutDialog.bindRequest(request);
        timeoutDialog.bindHttpErrorConfirmListener(this);
    }

    public void showLoading() {
        if (!loadingDialog.isShowing()) {
            // Closing the other dialog first keeps at most one of the two on screen; nothing
            // happens if loading is already showing.
            dismissAllDialog();
            loadingDialog.show();
        }
    }

    public void showTimeout() {
        if (!timeoutDialog.isShowing()) {
            dismissAllDialog();
            timeoutDialog.show();
        }
    }

    public void showError(boolean forSave) {
        // 此处不在此Activity中处理，根据具体业务逻辑处理
    }

    public void dismissAllDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    @Override
    public void onHttpErrorConfirm(ElongRequest request) {
    }

    @Override
    public void onHttpContinue(ElongRequest request) {
        // Choosing to keep waiting on the timeout dialog brings the loading dialog back.
        showLoading();
    }

    public ElongRequest requestHttp(RequestOption requestOption, IHusky husky, Class<? extends IResponse<?>> cls) {
        return requestHttp(requestOption, husky, cls, false);
    }

    public ElongRequest requestHttp(RequestOption requestOption, IHusky husky, Class<? extends IResponse<?>> cls,
            boolean isShowDialog) {
        // option is the caller's own object, so the bean class, husky and headers set below stay
        // on the RequestOption passed in.
        RequestOption option = requestOption;
        if (cls != null) {
            option.setBeanClass(cls);
        } else {
            // With no class given, the reply is parsed as BaseResponse.
            option.setBeanClass(BaseResponse.class);
        }
        option.setHusky(husky);
        ElongRequest request;
        if (requestOption.getTag() != null && requestOption.getTag() instanceof String && ((String) requestOption.getTag()).startsWith("file://")) {
            // 读取文件
            String fileName = ((String) requestOption.getTag()).substring(("file://").length());
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            StringResponse sRes = new StringResponse();
            try {
                is = getAssets().open(fileName);                
                // Reads 5 KB chunks until read returns -1, then decodes all the bytes as UTF-8 in
                // one go, so multi-byte characters split across chunks stay intact.
                byte[] buf = new byte[5 * 1024];
                baos = new ByteArrayOutputStream();
                while (true) {
                    int r = is.read(buf);
                    if (r == -1) {
                        break;
                    }
                    baos.write(buf, 0, r);
                }
                byte[] array = baos.toByteArray();

                String str = new String(array, "utf-8");

                baos.close();
                sRes.setContent(str);
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != baos) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            HashMap<String, String> hashMap = new HashMap<String, String>();
            option.setHttpHeader(hashMap);
            responseCallback.initStartTime();
            // This request is never executed or added to runningList; onTaskPost runs right away,
            // so the reply is handled before requestHttp returns.
            request = new ElongRequest(option, responseCallback);
            responseCallback.onTaskPost(request, sRes);
        } else {
            responseCallback.initStartTime();
            request = RequestExecutor.executeRequest(option.process(), responseCallback);
            // onTaskReady, onTaskTimeoutMessage and onTaskError read this flag to decide whether
            // to show dialogs or toasts.
            request.setShowDialog(isShowDialog);
            // Tracked so that responseCallback can remove it when it ends and onPause can park it.
            runningList.add(request);
        }
        if (GlobalDebugHelper.DEBUG_ON) {
            L.e("=====elong request=====");
            L.e("==elong request:head==");
            L.e(transMapToString(option.getHttpHeader()));
            L.e("==elong request:api==");
            L.e(husky.toString());
            L.e("==elong request:data==");
            L.e(JSON.toJSONString(option));
        }
        return request;
    }

    /**
     * Joins entries as key'value with ^ between them and nothing after the last, and a null value
     * becomes empty; for example, {a=1, b=null} gives a'1^b', in the map's iteration order.
     */
    private static String transMapToString(Map map) {
        StringBuffer sb = new StringBuffer();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            sb.append(entry.getKey().toString() + "'" + (null == entry.getValue() ? "" : entry.getValue().toString()) + (iterator.hasNext() ? "^" : ""));
        }
        return sb.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskReady(ElongRequest request) {
        if (request.isShowDialog()) {
            bindDialogRequest(request);
            showLoading();
        }
    }

    @Override
    public void onTaskDoing(ElongRequest request) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        // Only non-null replies whose husky class is exactly GlobalHotelApi are handled here.
        if (request != null && t != null && request.getRequestOption().getHusky().getClass().equals(GlobalHotelApi.class)) {
            // responseCallback has already removed this request, so an empty list means it was the
            // last one and the dialogs can close; while others still run, the loading dialog
            // stays.
            if (runningList.isEmpty()) {
                dismissAllDialog();
            }
            if (GlobalDebugHelper.DEBUG_ON) {
                LargeLogCatUtil.LargeLog("", request.getRequestOption().getHusky().getName() + " " + t.toString());
            }
            
            if (GlobalDebugHelper.DEBUG_ON) {
                // In debug builds each reply is also appended to the net log file, with the time
                // difference fixed at zero.
                NetLogReport netLogReport = new NetLogReport();
                netLogReport.setUrl(request.getRequestOption().getHusky().toString());
                netLogReport.setAction(request.getRequestOption().build());
                netLogReport.setTimeDifference(0l);
                netLogReport.setResult(JSON.toJSONString(t));
                GlobalHotelRestructUtil.fileWriter(NetLogReport.NET_LOG_REPORT, netLogReport.getNetLogReport());
            }
        }
    }

    @Override
    public void onTaskCancel(ElongRequest request) {
    }

    public void onTaskTimeoutMessage(ElongRequest request) {
        // Silent requests time out without any UI here.
        if (request.isShowDialog()) {
            showTimeout();
        }
    }

    @SuppressWarnings("unchecked")
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        // Silent requests get no toast; for the others the loading dialog closes and code 101
        // shows the network-error text, while every other code shows the link-error text.
        if (request.isShowDialog()) {
            dismissAllDialog();
            int errorCode = ex.getErrorCode();
            switch (errorCode) {

                case CODE_NETWORK_ERROR:
                    Utils.showToast(this, R.string.payment_network_error, true);
                    break;
                default:
                    Utils.showToast(this, R.string.payment_network_link_error, true);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In debug builds the menu or volume-down key opens the environment helper, and the key
        // still goes on to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && GlobalDebugHelper.DEBUG_ON) {
            // 弹出dialog，选择设置环境
            GlobalDebugHelper helper = new GlobalDebugHelper(this);
            helper.popupDebugHelper();
        }
        return super.onKeyDown(keyCode, event);
    }

    class ResponseCallbackImp implements IResponseCallback {
        /**
         * Set only in debug builds, so outside debug both stay zero and logRequestTime prints
         * nothing.
         */
        private long startTime, endTime;

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskTimeoutMessage(ElongRequest request) {
            // Each ending callback removes the request first, so the activity hooks already see
            // runningList without it.
            if (runningList.contains(request)) {
                runningList.remove(request);
            }
            if (GlobalDebugHelper.DEBUG_ON) {
                endTime = System.currentTimeMillis();
            }
            // The logged time runs from the most recent initStartTime to now, which is this
            // request's own duration only when no other request started in between.
            logRequestTime();
            BaseNetActivity.this.onTaskTimeoutMessage(request);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskReady(ElongRequest request) {
            BaseNetActivity.this.onTaskReady(request);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> response) {
            if (runningList.contains(request)) {
                runningList.remove(request);
            }
            if (GlobalDebugHelper.DEBUG_ON) {
                endTime = System.currentTimeMillis();
            }
            logRequestTime();
            try {
                // Exceptions thrown by the activity's handling are printed here rather than passed
                // back to the network framework.
                BaseNetActivity.this.onTaskPost(request, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskError(ElongRequest request, NetFrameworkError error) {
            if (runningList.contains(request)) {
                runningList.remove(request);
            }
            if (GlobalDebugHelper.DEBUG_ON) {
                endTime = System.currentTimeMillis();
            }
            logRequestTime();
            BaseNetActivity.this.onTaskError(request, error);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskDoing(ElongRequest request) {
            BaseNetActivity.this.onTaskDoing(request);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskCancel(ElongRequest request) {
            if (runningList.contains(request)) {
                runningList.remove(request);
            }
            if (GlobalDebugHelper.DEBUG_ON) {
                endTime = System.currentTimeMillis();
            }
            logRequestTime();
            BaseNetActivity.this.onTaskCancel(request);
        }

        public void initStartTime() {
            if (GlobalDebugHelper.DEBUG_ON) {
                startTime = System.currentTimeMillis();
            }
        }

        private void logRequestTime() {
            if (GlobalDebugHelper.DEBUG_ON) {
                L.e("==elong request:time==");
                L.e("start:" + startTime+" end:"+endTime);
                L.e("Time-consuming:" + (endTime - startTime));
            }
        }
    }

    @Override
    protected void onResume() {
        // Retried requests are gathered in a separate list so waitingList is not changed while it
        // is being iterated.
        List<ElongRequest> tempList = new ArrayList<ElongRequest>();
        for (ElongRequest request : waitingList) {
            request.retry();
            tempList.add(request);
        }
        if (!tempList.isEmpty()) {
            runningList.addAll(tempList);
            waitingList.removeAll(tempList);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        List<ElongRequest> tempList = new ArrayList<ElongRequest>();
        for (ElongRequest request : runningList) {
            // Only requests with a non-zero queue level whose isProcess is true and
            // isInNetworkProcess is false are cancelled and parked; requests already on the
            // network carry on.
            if (request.getRequestOption().getQueneLev() != 0 && request.isProcess()
                && !request.isInNetworkProcess()) {
                request.cancel();
                tempList.add(request);
            }
        }
        if (tempList.size() > 0) {
            runningList.removeAll(tempList);
            waitingList.addAll(tempList);
        }
        super.onPause();
    }

    /*********************** 错误弹框处理公用start ************************/
    BaseInfoDialog mInfoCurDialog = null;

    @Override
    protected void onDestroy() {
        // Closes the info box kept by checkResponseIsError before the window goes away.
        if (mInfoCurDialog != null && mInfoCurDialog.isShowing()) {
            mInfoCurDialog.dismiss();
        }
        for (ElongRequest request : runningList) {
            // Running requests are cancelled only if their queue level is non-zero and they are
            // still processing; waiting ones need only the non-zero level.
            if (request.getRequestOption().getQueneLev() != 0 && request.isProcess()) {
                request.cancel();
            }
        }
        for (ElongRequest request : waitingList) {
            if (request.getRequestOption().getQueneLev() != 0) {
                request.cancel();
            }
        }
        dismissAllDialog();
        super.onDestroy();
    }

    /**
     * Parses the text with fastjson and delegates to the JSONObject version; text that fails to
     * parse is printed and counted as no error, so the result is false.
     */
    public boolean checkResponseIsError(String responseStr, boolean isShowIsError, boolean isShowToast) {
        boolean isDialog = false;
        try {
            JSONObject response = JSON.parseObject(responseStr);
            isDialog = checkResponseIsError(response, isShowIsError, isShowToast);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDialog;
    }

    /** The check with the error toasted, as most screens ask for it. */
    public boolean checkResponseIsError(String responseStr) {
        return checkResponseIsError(responseStr, false, true);
    }

    public boolean checkResponseIsError(JSONObject response, boolean isShowIsError, boolean isShowToast) {

        boolean isDialog = false;
        try {
            // 检查是不是sessionTimeout,如果是跳到登录页面
            if (!response.getBooleanValue("IsError")) {
            }else{
                String errorCode = response.getString("ErrorCode");
                String errorMsg = response.getString("ErrorMessage");
                // A missing or empty message falls back to the unknown-error text.
                if (GlobalHotelRestructUtil.isEmptyString(errorMsg)) {
                    errorMsg = this.getString(R.string.payment_unknown_error);
                }
                // 登录信息超时
                if (errorCode != null && errorCode.equals("session_1001")) {
                    // For session_1001, an info box whose button logs the user out and opens
                    // login; the message is still shown or toasted below as well.
                    mInfoCurDialog = DialogUtils.showInfoDialog(this, "", errorMsg, "确定", null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginForSessionTimeout();
                            if (mInfoCurDialog != null)
                                mInfoCurDialog.dismiss();
                        }
                    }, null);
                }
                // 显示错误信息或者toast出来
                if (isShowIsError)
                    GlobalHotelRestructUtil.showInfo(this, errorMsg);
                else if (isShowToast) {
                    ToastSingleUtil.showToast(this, errorMsg);
                }
                // True only when IsError is set; a null response throws inside the try and yields
                // false.
                isDialog = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDialog;
    }

    /**
     * Clears the stored user, then opens LoginActivity with isShowVupOrder and redirect both
     * false, without finishing this screen.
     */
    protected void loginForSessionTimeout() {
        // 清除登录信息
        User.getInstance().logout();
        // 调整到登录页面
        Intent intent = new Intent(BaseNetActivity.this, LoginActivity.class);
        intent.putExtra("isShowVupOrder", false);
        intent.putExtra("redirect", false);
        startActivity(intent);
    }
    /*********************** 错误弹框处理公用 end************************/

}
