/*
 * Plain holder for one preload table row, as read back by the database helper's taskState.
 */
package com.velralio.globalhotel.service.preload;

import java.io.Serializable;

/**
 * 返回首页传递的预加载信息
 */
public class PreLoadListData implements Serializable {
    public String req_key;
    public String result;
    // 0表示请求中，1表示请求成功，2表示请求失败
    public int state;
    public int auto_id;
    public long request_time;
}
