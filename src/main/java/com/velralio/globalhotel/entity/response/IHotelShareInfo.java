/*
 * Holds the text and links used to share a hotel by message, email and WeChat, as plain strings
 * with no defaults.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class IHotelShareInfo implements Serializable {
    // 短信地址
    public String url;
    // 短信内容
    public String content;
    public String title;
    // 邮件标题
    public String emailTitle;
    // 微信、lite地址。最终调用方进行处理
    public String appLiteUrl;
    // 微信地址
    public String wxUrl;
    // 微信内容
    public String wxContent;
}
