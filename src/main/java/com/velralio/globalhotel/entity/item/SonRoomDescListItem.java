/*
 * Sub-room feature row in which each entry of mDescList holds a title, several description lines,
 * a color string and a tip. It reports the son-room desc-list view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.io.Serializable;
import java.util.List;

/**
 * 特色
 */
public class SonRoomDescListItem extends BaseItem{
    public List<SonRoomDescEntity> mDescList;
    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_SON_ROOM_DESC_LIST;
    }

    /**
     * The entries must be Serializable because BaseItem makes every item Serializable, and
     * serializing the item also writes this list.
     */
    public static class SonRoomDescEntity implements Serializable{
        public String title;
        public List<String> desc;
        public String color;
        public String tips;
    }


}
