/*
 * Timeout prompt on the shared dialog layout with a preset message and continue/cancel labels.
 * Continue reports the bound request to the listener, cancel cancels that request, and both
 * dismiss.
 */
package com.velralio.globalhotel.dialogutil;

import android.content.Context;
import android.view.View;

import com.velralio.android.globalhotel.R;

/**
 * 超时提示
 * 
 */
public class HttpTimeoutDialog extends BaseHttpDialog implements View.OnClickListener{

    private IHttpErrorConfirmListener confirmlistener;
    
    public HttpTimeoutDialog(Context context) {
        super(context);
        mainView.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
        mainView.findViewById(R.id.dialog_negative_button).setOnClickListener(this);
        // These defaults can be replaced afterwards through the inherited setters, since those
        // only write the text views.
        setPositiveText("继续");
        setNegativeText("取消");
        setMessage("网络不给力");
    }

    @Override
    public void setParentView() {
        this.parentViewId = R.layout.dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_positive_button) {
            if (confirmlistener != null) {
                confirmlistener.onHttpContinue(request);
            }
            this.dismiss();
        } else if (v.getId() == R.id.dialog_negative_button) {
            // Cancel tolerates a missing request, so the dialog may be shown without bindRequest.
            if (request != null) {
                request.cancel();
            }
            this.dismiss();
        }
    }
    
    public HttpTimeoutDialog bindHttpErrorConfirmListener(IHttpErrorConfirmListener confirmlistener){
        this.confirmlistener=confirmlistener;
        return this;
    }

}
