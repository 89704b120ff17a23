/*
 * Plain data holder for the head item of the hotel detail list, with public fields for pictures,
 * hotel names, addresses, star level, gifts, brand, ranks, comment summary, hot facilities,
 * coordinates, a map url and the detail-page callback. getItemType ties it to a fixed view type
 * from ItemViewFactory.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.GiftPromotion;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and have no defaults, so object fields start null and the numeric ones start
 * at 0 until the caller sets them.
 */
public class HotelDetailHeadItem extends BaseItem {

    public ArrayList<String> defaultPicList;
    public String hotelNameCn;
    public String hotelNameEn;
    public String hotelAddressCn;
    public String hotelAddressEn;
    public String topicTitle;
    public String startLevel;
    public ArrayList<GiftPromotion> mGiftPromotion;
    public IHotelListV2Result.HotelBrand hotelBrand;
    public IHotelDetailV2Result.HotelDetailRank mHotelDetailRank;
    public ArrayList<IHotelDetailV2Result.HotelDetailRankItem> mHotelDetailRankList;
    public IHotelDetailBase.IHotelCommentSimple mIHotelCommentSimple;
    public List<GlobalHotelDetailsStaticResp.IHotelFacilityItem> hotelHotFacilities;
    /**
     * Callback reference carried with the data, so the view that renders this item can report
     * actions back to the detail page.
     */
    public IGlobalHotelRestructDetail mIGlobalHotelRestructDetail;
    public int hotelPicNum;
    public int hotelRegionId;
    public String hotel_name;
    public double latitude;
    public double longitude;
    public String mapurl;


    @Override
    public int getItemType() {
        // Fixed item type. Changing it changes which view type this item is matched with.
        return ItemViewFactory.DETAIL_ITEM_TYPE_HEAD;
    }
}
