/*
 * Hotel-detail row for one room product. It holds the product, the parameters passed on to the
 * order page, a tax-inclusive price flag and the detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 *  详情 房型item
 */
public class HotelDetailRoomItem extends BaseItem {

    public IHotelProduct hotelProduct;
    public GlobalHotelDetailToOrderEntity m_submitParams;
    /**
     * Starts false until the builder turns it on.
     */
    public boolean isShowPriceContainTax = false;
    public IGlobalHotelRestructDetail detailImp;


    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_ROOM;
    }
}
