/*
 * Error dialog on the shared R.layout.dialog. ShowConfirmEx creates it, binds a request and an
 * optional listener, fills the message, and shows or hides each button depending on whether its
 * label is empty, then shows the dialog. The dialog handles its own button clicks, and both
 * buttons dismiss it after their action.
 */
package com.velralio.globalhotel.dialogutil;

import android.content.Context;
import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.globalhotel.utils.StringUtils;

public class HttpErrorDialog extends BaseHttpDialog implements View.OnClickListener{

    private IHttpErrorConfirmListener errConfirmListener;

    public HttpErrorDialog(Context context) {
        super(context);
        // mainView already exists here because the superclass constructor inflated it in init.
        mainView.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
        mainView.findViewById(R.id.dialog_negative_button).setOnClickListener(this);

    }

    @Override
    public void setParentView() {
        parentViewId = R.layout.dialog;
    }

    @Override
    public void onClick(View v) {
        // Confirm passes the bound request, which may be null, to the listener when one is set.
        if (v.getId() == R.id.dialog_positive_button) {
            if (errConfirmListener != null) {
                errConfirmListener.onHttpErrorConfirm(request);
            }
            this.dismiss();
        } else if (v.getId() == R.id.dialog_negative_button) {
            dail();
            this.dismiss();
        }

    }

    private void dail(){
    }
    public void setErrConfirmListener(IHttpErrorConfirmListener errConfirmListener) {
        this.errConfirmListener = errConfirmListener;
    }

    /**
     * 显示Dialog
     * 
     ***/
    public static void ShowConfirmEx(Context context, ElongRequest request, String ErrorMessage, String positiveText,
            String negetiveText, IHttpErrorConfirmListener errConfirmListener) {

        HttpErrorDialog dlg = new HttpErrorDialog(context);
        dlg.setErrConfirmListener(errConfirmListener);
        dlg.bindRequest(request);
        dlg.setMessage(ErrorMessage);
        // A label that StringUtils.isEmpty reports as empty hides its button and also the shared
        // divider.
        if (!StringUtils.isEmpty(positiveText)) {
            dlg.setPositiveText(positiveText);
        } else {
            dlg.hidePositiveText();
        }
        if (!StringUtils.isEmpty(negetiveText)) {
            dlg.setNegativeText(negetiveText);
        } else {
            dlg.hideNegativeText();
        }
        dlg.show();
    }
}
