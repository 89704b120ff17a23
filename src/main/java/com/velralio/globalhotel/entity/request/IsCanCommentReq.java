/*
 * Request naming an order and a card number, both held as long values.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class IsCanCommentReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    public long gorderId;
    public long cardNo;

}
