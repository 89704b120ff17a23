/*
 * Carries a list of common phrase items and two translation link strings.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

public class OpenTranslateResp extends BaseResponse {
    public List<InfoItem> phraseList;//问题常用语列表
    public String translateUrl;//转换成其他语言地址
    public String foreignTranslateUrl;//转换成英语
}
