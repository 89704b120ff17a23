/*
 * Plain upload result: error code, over-limit counter and stored file ids; it has no BaseResponse
 * parent.
 */
package com.velralio.globalhotel.entity.response;

import java.util.ArrayList;

public class UploadHotelCommentResponse {
    public int errcode; // 0，上传成功，1：上传失败
    public int count; // 和errcode 搭配使用，用于用户上传视频超过上限的次数统计
    public ArrayList<String> fdfsid;
}
