/*
 * A titled block of restriction items shown before booking a room type; detailType is a string, 1
 * placing it in the header and 2 in the footer.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class RoomTypePreOrderActivityInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 是否在页头（1） 页尾（2）出现
     */
    public String detailType;

    /**
     * 信息名称
     */
    public String infoName;

    /**
     * 限制信息
     */
    public List<InfoItem> info;
}
