/*
 * Request holding card, order and invoice title details plus an email address, all as strings.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class PostInvoiceForUserReq extends RequestOption {

    public String cardNo;
    public String gorderId;
    public String invoiceTitle;
    public String orderId;
    public String email;
    
    
}
