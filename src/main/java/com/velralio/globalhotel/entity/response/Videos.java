package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

/**
 * auditStatus defaults to 1, so an object never given a status reads as approved.
 */
public class Videos implements Serializable {
    private static final long serialVersionUID = 1L;
    public String videoId;// 视频id
    public String videoUrl;// 视频url
    public String videoImgUrl;// 视频封面图
    public int width;// 视频宽(ios离线评论里才要)
    public int height;// 视频高（ios离线评论要的）

    /**
     * 视频审核状态 0 审核中 1 通过 2 未通过
     */
    public int auditStatus = 1;
}
