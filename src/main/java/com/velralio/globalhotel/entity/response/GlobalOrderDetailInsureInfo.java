/*
 * Insurance section of an order's detail: a list of travel insurance entries and a single cancel
 * insurance entry.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Description：订单详情保险信息
 */
public class GlobalOrderDetailInsureInfo implements Serializable,Cloneable {
    public String detailType;//必填,地址，不带http，不能传空
    public String infoName;// 名称，必填   如. 保险
    public List<GlobalAllInsureInfo> travelInsureInfos;// 旅游保险
    public GlobalAllInsureInfo cancelInsureInfo;//取消保险
}
