/*
 * Serializable gift card with codes, descriptions, booking and check-in windows held as strings, a
 * theme and a priority. It has an on/off switch (1 on, 0 off), selection state and a nested detail
 * object.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class GiftCard implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * 礼品卡id
     */
    public String activity_id;
    /**
     * 礼品卡码
     */
    public String gift_code;
    
    /**
     * 礼品卡日期字符串
     */
    public String gift_time_minus;
    
    /**
     * 礼品卡类型文字说明
     */
    public String gift_note;
    
    /**
     * 赠品活动备注
     */
    public String gift_introduce;
    
    /**
     * The windows are strings in whatever format the server sends; nothing here parses them.
     */
    public String booking_time_start;
    public String booking_time_end;
    public String checkIn_time_start;
    public String checkIn_time_end;
    /**
     * 礼品类型
     */
    public String gift_theme;
    public String gift_priority;
    /**
     * 0为关闭，1为开启
     */
    public int gift_switch;
    public String dimension;
    
    /**
     * 1代表选中，0代表未选中
     */
    public String is_selected;
    
    /**
     * Boolean form of selection kept beside the string is_selected, where "1" means selected;
     * nothing in this class keeps the two in step.
     */
    public boolean isSelected;
    
    public GiftDetailInfo gift_detail_Info;
    

    /**
     * Detail holder with a single APP string.
     */
    public static class GiftDetailInfo implements Serializable {
        public String APP;
    }
    
}
