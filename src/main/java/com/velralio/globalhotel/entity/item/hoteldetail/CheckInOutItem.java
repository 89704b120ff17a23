/*
 * Hotel-detail row for stay dates and guest counts, all held as display strings. It also carries
 * the top and regular room filters, the chosen filters keyed by Integer, tax-price flags and the
 * detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.HashMap;
import java.util.List;

/**
 *  酒店详情
 * 入离时间
 */
public class CheckInOutItem extends BaseItem{

    public String adultNum;
    public String childNum;

    public String checkinDate;
    public String checkinWeek;
    public String checkoutDate;
    public String checkoutWeek;
    public String checkInNightCount;

    public List<ProductFilterItem> mTopFilters;
    public List<ProductFilterItem> mFilters;
    /**
     * Maps an Integer key to the ProductFilterItem chosen for it. The same shape appears in
     * HotelDetailFilterNoRoomItem.
     */
    public HashMap<Integer, ProductFilterItem> mFilterRes;

    public IGlobalHotelRestructDetail detailImp;

    /**
     * Both tax flags start false: one marks the tax-price option as enabled, the other as
     * selected.
     */
    public boolean isShowTaxPricerEnable = false;
    public boolean isShowTaxPriceSelected = false;

    /**
     * Returns false for a null list and for an empty one alike, so callers need no separate null
     * check. Any list with one or more entries gives true.
     */
    public boolean isHasTopFilter(){
        if(mTopFilters == null || mTopFilters.size() == 0){
            return  false;
        }
        else {
            return true;
        }
    }

    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_CHECKINOUT;
    }
}
