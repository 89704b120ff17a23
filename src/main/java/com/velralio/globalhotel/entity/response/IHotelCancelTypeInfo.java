package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class IHotelCancelTypeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only 1 to 4 are listed; an absent key leaves 0.
     */
    public int cancelType;// 取消类型：  1.免费取消 2.任意取消 3.限期免费的取消 4.不可免费取消

    public String title;// 列表cancelInfos任意一项有点开功能时显示

    public List<String> cancelInfos;// 取消信息

    public String titleDesc;// 任意取消须知信息标题
}
