/*
 * Loading dialog that inflates item_loadview_loading_elong over a transparent, non-cancelable
 * window; if the layout has a close button, pressing it cancels the bound request and dismisses.
 */
package com.velralio.globalhotel.dialogutil;

import android.content.Context;
import android.view.View;

import com.velralio.android.globalhotel.R;

public class HttpLoadingDialog extends BaseHttpDialog{

    public HttpLoadingDialog(Context context) {
        super(context);
        if (mainView != null) {
            // 布局中存在关闭按钮时，添加关闭监听
            if (mainView.findViewById(R.id.dialog_close_button) != null) {
                mainView.findViewById(R.id.dialog_close_button).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Requires bindRequest to have been called first, since request is used
                        // here without a null check.
                        request.cancel();
                        HttpLoadingDialog.this.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void setParentView() {
        parentViewId=R.layout.item_loadview_loading_elong;
    }

    @Override
    public void show() {
            super.show();

    }
}
