package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

/**
 * An unset type is 0, which matches no listed button. An unset isCanClick is 0, meaning the button
 * cannot be clicked.
 */
public class OrderDetailButton implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 按钮类型: 1 全额预授权支付, 2 预签保证购买保险, 3 上传身份证信息, 4 上传护照信息, 5 全款支付, 6 支付担保金
     */
    public int type;

    /**
     * 状态描述
     */
    public String statusDesc;

    /**
     * 是否可以点击, 0 不可以, 1 可以
     */
    public int isCanClick;
}
