/*
 * Result of uploading a review image: a success flag and, for review types 1 and 4, the hotel
 * image info.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.HotelCommentImgInfo;

public class UploadHotelCommentImgResponse extends BaseResponse {
    public boolean Success;
    public HotelCommentImgInfo ImgInfo; // 如果ReviewType = 1 和 ReviewType = 4 可使用。表示酒店图片
}
