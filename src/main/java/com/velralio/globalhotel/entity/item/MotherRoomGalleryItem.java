/*
 * Holds what a room detail gallery shows: image strings, a page label and the caption of the
 * current image; the page indicator is kept as text, not a number.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 母子房详情Gallery Item
 */
public class MotherRoomGalleryItem extends BaseItem {

    /**
     * 当前第几页
     */
    public String page;

    /**
     * 当前展示的图片描述
     */
    public String desc;

    /**
     * 图片列表
     */
    public List<String> imgList;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_MOTHER_GALLERY;
    }
}
