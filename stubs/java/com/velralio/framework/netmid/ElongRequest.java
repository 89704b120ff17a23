package com.velralio.framework.netmid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velralio.framework.net.driver.HttpTask;
import com.velralio.framework.net.driver.NetFrameworkManager;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * Stand-in for the host's network library: one request in flight. It sends its option through an
 * HttpTask and reports each stage to its callback on the main thread; a cancelled request reports
 * nothing more until it is retried.
 */
public class ElongRequest {

    protected RequestOption requestOption;
    protected IResponseCallback callback;
    protected HttpTask request;
    /** Message 0 reports a timeout while the request is still running. */
    protected Handler requestHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && process && !cancelled) {
                callback.onTaskTimeoutMessage(ElongRequest.this);
            }
        }
    };

    /** Carries the stages; kept apart from requestHandler, whose message 0 may be removed. */
    private final Handler main = new Handler(Looper.getMainLooper());

    private boolean showDialog;
    private volatile boolean process;
    private volatile boolean inNetworkProcess;
    private volatile boolean cancelled;

    public ElongRequest(RequestOption requestOption, IResponseCallback callback) {
        this.requestOption = requestOption;
        this.callback = callback;
    }

    public static ElongRequest create(RequestOption requestOption, IResponseCallback callback) {
        return new ElongRequest(requestOption, callback);
    }

    public ElongRequest executeRequest() {
        if (requestOption == null) {
            throw new IllegalArgumentException("requestOption can not be null.");
        }
        request = NetFrameworkManager.getInstance().getRequestDriver().getRequest(requestOption, this);
        request.execute();
        return this;
    }

    /** Called by the task when it starts; posts onTaskReady. */
    public void onStarted(final HttpTask task) {
        cancelled = false;
        process = true;
        inNetworkProcess = false;
        post(task, new Runnable() {
            public void run() {
                callback.onTaskReady(ElongRequest.this);
            }
        });
    }

    /** Called by the task on its thread when the HTTP exchange begins. */
    public void onSending(final HttpTask task) {
        inNetworkProcess = true;
        post(task, new Runnable() {
            public void run() {
                callback.onTaskDoing(ElongRequest.this);
            }
        });
    }

    /** Called by the task on its thread with the answer or the error. */
    public void onFinished(final HttpTask task, final IResponse<?> response, final NetFrameworkError error) {
        post(task, new Runnable() {
            public void run() {
                process = false;
                inNetworkProcess = false;
                requestHandler.removeMessages(0);
                if (error != null) {
                    callback.onTaskError(ElongRequest.this, error);
                } else {
                    callback.onTaskPost(ElongRequest.this, response);
                }
            }
        });
    }

    /** Runs r on the main thread unless the task has since been cancelled or replaced. */
    private void post(final HttpTask task, final Runnable r) {
        main.post(new Runnable() {
            public void run() {
                if (task == request && !cancelled) {
                    r.run();
                }
            }
        });
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        process = false;
        inNetworkProcess = false;
        requestHandler.removeMessages(0);
        if (request != null) {
            request.cancel();
        }
        // Reported later, so that callers may cancel while walking their request lists.
        main.post(new Runnable() {
            public void run() {
                if (cancelled) {
                    callback.onTaskCancel(ElongRequest.this);
                }
            }
        });
    }

    /** Sends the request again, as a new exchange. */
    public void retry() {
        executeRequest();
    }

    public RequestOption getRequestOption() {
        return requestOption;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /** True from the start until the answer, error or cancel. */
    public boolean isProcess() {
        return process;
    }

    /** True while the HTTP exchange itself is going on. */
    public boolean isInNetworkProcess() {
        return inNetworkProcess;
    }
}
