/*
 * Carries bed-type and special-need state for the order fill-in page: the product, the chosen bed
 * type, a summary string, selectable needs with their check states, a delay flag and a listener.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelSpecailNeedSelect;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.inner.IOrderFillinItemViewListener;

import java.util.List;

/**
 * 填写页特殊需求（床型）
 */
public class OrderFillinSpecailNeedItem extends BaseItem {

    public IHotelProduct mHotelProduct;

    /**
     * 已选的床型 ---房量报价系统
     */
    public IHotelDetailV2Result.IHotelBedType mSelectBedType;

    public String specialNeedsInfoStr;
    public List<IHotelSpecailNeedSelect> mSpecialNeedList;
    /**
     * Two-level list of flags with one inner list per outer entry; the inner lists hold Boolean
     * objects, so an element can be null where a plain boolean could not.
     */
    public List<List<Boolean>> mSpecialNeedCheckedList;
    public boolean mSpecialNeedDelayCheckStatus;

    /**
     * 回调
     */
    public IOrderFillinItemViewListener orderFillinItemViewListener;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_FILLIN_SPECAIL_NEED;
    }
}
