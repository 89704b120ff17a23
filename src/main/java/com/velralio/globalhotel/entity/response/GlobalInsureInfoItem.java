package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

/**
 * Description： 保单信息数组   ***Name:Value:Color属于一组***
 */
public class GlobalInsureInfoItem implements Serializable,Cloneable {

    /**
     * The three fields render together as one row; none is optional.
     */
    public String name;// 必填,保单信息名称  如：保险类型：境外旅游险
    public String value;// 必填,保单信息值	如. 符合资格
    public String color;// 必填,保单信息颜色  如. #8b8b8b
}
