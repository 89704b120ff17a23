/*
 * Holds the online service entry: a title with a preset Chinese default, and an int show flag that
 * is 0 unless set.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class OnLineService implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * 标题
     */
    public String title = "在线客服";

    /**
     * 是否显示
     */
    public int isShow ;

}
