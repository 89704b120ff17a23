/*
 * Holds one recommended nearby service: a name, an id, a category and an H5 link. typeId is a
 * byte, so only values from -128 to 127 fit.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class IhotelSurroundingServiceRecommendedItem implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * 标题
     */
    public String name;

    /**
     * 主ID
     */
    public String did;

    /**
     * 二级分类
     */
    public byte typeId;

    /**
     * H5外链
     */
    public String h5Url ;

}
