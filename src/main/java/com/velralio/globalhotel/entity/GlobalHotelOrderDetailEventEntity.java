/*
 * Serializable titled section holding a list of event items, each with a title, description and
 * image URL.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GlobalHotelOrderDetailEventEntity implements Serializable {

    public String title;
    //限时抢购的list数据
    public ArrayList<GlobalHotelOrderDetailEventItem> mList;

    public static class GlobalHotelOrderDetailEventItem implements Serializable {

        public String title;//标题
        public String desc;//提示信息
        public String url;//Image URL

    }

}
