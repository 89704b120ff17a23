/*
 * Travel insurance offer shown when booking: status, selectable count limit, detail link, price
 * text and split title texts.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class TravelInsurance implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;

    public int maxSize; // 最大可选数量

    public String url; // 链接详情

    public String desc;
    
    /**
     * Keeps this fixed starting-price text unless deserialization overwrites it.
     */
    public String priceDesc = "￥50起"; // 价格描述，默认固定50起

    /**
     * 切割后半段用于显示的文案
     * */
    public String descNew = "";

    /**
     * 切割前半段文案，对比显示
     * */
    public String titleDesc = "";

    /**
     * 所需替换下划线的字符，该字符和renderTitleDesc 相关联的，例如活动标题内容为：XXXXXX -ded-XXX
     * */
    public String titleDescReplaceStr = "";

    public String readedInsureItemDesc;
}
