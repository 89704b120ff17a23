/*
 * Bundles a sub-room's info entries and other facilities with the fragment callback and two
 * display flags for the room detail icon list. New items start folded and with no divider beside
 * the first row, so a caller must change these flags to show the full list or the divider.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalMotherSonRoomDetail;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 母子房详情图标列表Item
 */
public class MotherRoomIconListItem extends BaseItem {
    /**
     * 房型内某个子房型 其他信息列表
     */
    public List<IHotelDetailV2Result.RoomBaseDetailInfoItemOther> detailInfoList;
    /**
     * 其他设施列表
     */
    public List<String> otherFacilities;
    /**
     * 回调
     */
    public IGlobalMotherSonRoomDetail globalMotherSonRoomDetail;
    /**
     * 是收第一行图表右边是否展示分割线
     */
    public boolean isShowDivide = false;
    /**
     * 是收折叠图标列表
     */
    public boolean isFold = true;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_MOTHER_ICON_LIST;
    }
}
