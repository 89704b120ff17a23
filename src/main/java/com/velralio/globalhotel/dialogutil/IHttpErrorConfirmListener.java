package com.velralio.globalhotel.dialogutil;

import com.velralio.framework.netmid.ElongRequest;

public interface IHttpErrorConfirmListener {
    /**
     * The request passed in is whatever was bound to the dialog and may be null.
     */
    void onHttpErrorConfirm(ElongRequest request);

    /**
     * 超时继续
     * 
     **/
    void onHttpContinue(ElongRequest request);
}
