/*
 * Groups the customer service phone list with the online service settings; either one may be null
 * until set.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class IhotelOrderDetailTel implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * 客服电话列表
     */
    public List<TelItem> telList;

    /**
     * 在线客服配置
     */
    public OnLineService onLineService ;

}
