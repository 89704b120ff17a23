/*
 * Wraps an invoice info object with a preset section name and preset detail type text.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class OrderDetailInvoiceInfo implements Serializable {

    public String infoName = "发票相关";

    public String detailType = "invoice 下载、快递信息";
    
    public OrderInvoiceInfo invoiceInfo;

}
