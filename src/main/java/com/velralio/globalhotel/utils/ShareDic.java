/*
 * Holds the share text for each channel (WeChat, QQ/Qzone, mail, Weibo), along with the link,
 * thumbnail URL, coordinates and callback/page fields, as public Strings with no logic.
 */
package com.velralio.globalhotel.utils;

public class ShareDic {
    //适配微信 qq qzone
    public String shareLink;
    public String shareMessage;
    public String shareThumbImageUrl;
    public String wxShareTitle;
    public String wxShareMessage;
    public String mailTitle;
    public String shareMessageMail;// mail邮箱
    public String qqShareTitle;//qqZone所需字段
    public String qqShareMessage;//qqZone所需字段
    public String wxFriendTitle;
    public String wxFriendMessage;
    public String shareMessageWB;//weibo微博字段
    public String lon;
    public String lat;

    public String needCallback;
    public String mvtPageName;
    public ShareDic() {
    }

}
