/*
 * Deprecated record of one international hotel comment: title and text, publish time as both a
 * Date and a string, author, source and platform codes, score and rank, card number, origin,
 * travel value, video and image lists, room type and tag string. IHotelCommentResp holds these in
 * its list.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @des 国际点评实体
 */
@Deprecated
public class IHotelCommentItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public String Title;
    public String Content;
    public Date PublishTime;
    public String PublishTimeStr;
    public String Author;
    /**
     * 1：国内酒店, 2:周边酒店, 3:国际酒店(没有评分概念,Score,Rank是0)
     */
    public int Source;
    /**
     * 5:携程，6:艺龙，9:同业
     */
    public int FromOtaId;
    /**
     * 当FromOtaId为艺龙(6)时,<br>
     * 1：invoker,2：cookies
     */
    public int FromHotelId;
    public float Score;
    public int Rank;
    /**
     * Starts at 1, so an item never given a type counts as type 1.
     */
    public int type = 1;// 后台定义给类型1.最新2.精彩 3.有图
    public String CardNo;
    public String From;
    public short Travel;
    public List<Videos> videoList;
    public List<Images> Images;
    public String RoomTypeName; // 房型
    public String tagStr;
}
