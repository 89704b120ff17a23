/*
 * Result of uploading a review video: a success flag and the id assigned on success.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class UploadHotelCommentVideoResponse extends BaseResponse {
    public boolean Success;
    public String videoId; // 上传成功之后会返回对应的id
}
