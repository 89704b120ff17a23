/*
 * Declares the callbacks that a hotel detail screen's views call on their host. Taps on booking,
 * filters, rooms, dates, policy text, images and nearby hotels arrive here with the item, position
 * or flag the view holds. The interface has no default methods, so an implementer must handle
 * every method. Views reach the host only through these calls.
 */
package com.velralio.globalhotel.activity.fragment.inter;

import android.view.View;

import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailMotherRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailMotherRoomMoreItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;

import java.util.List;

public interface IGlobalHotelRestructDetail {
    void onRoomBookClick();

    /**
     * 进入入住人 fragment
     *
     * @param view
     */
    void memberPersionClick(View view);

    /**
     * 切换显示含税价
     *
     * @param view
     */
    void switchTaxPriceClick(View view);

    /**
     * 酒店收藏点击
     */
    void onFavlistClick();

    void onStrateLayoutClick(IHotelDetailBase.IHotelDetailHotelStrategy mHotelStrate);

    void onMotherMoreClick(HotelDetailMotherRoomMoreItem item);

    void onMotherRoomPicClick(HotelDetailMotherRoomItem item);

    void onDetailLayoutClick();

    void onCommentLayoutClick();

    void onLocationLayoutClick();

    void AroundHotelItemClick(GlobalHotelListToDetailInfo info);

    void onJumpToImageListClick(int defaultPosition);

    void openFilterFragment();

    void onUnAggregationMoreClick();

    void onRankCupLayoutClick(IHotelDetailV2Result.HotelDetailRank rank);


    void filterClearAllClick();

    /**
     * The whole order entity is handed over in one call, so the implementer needs no view state to
     * start a booking.
     */
    void onBookingBtnClick(GlobalHotelDetailToOrderEntity entity);

    /**
     * v is the tapped view; isLeaveDate tells which of the two dates was tapped.
     */
    void checkInOutDataClick(View v, boolean isLeaveDate);

    /**
     * The policy text and its two times arrive as plain strings; nothing is parsed on this side of
     * the contract.
     */
    void hotelPolicyDataClick(String content, String startTime, String endTime);

    void onMotherRoomClick(HotelDetailMotherRoomItem motherItem);

    /**
     * showRoomDetailHeaderPic is passed through as the caller gives it, with the tapped product.
     */
    void onSonRoomItemClick(IHotelProduct product, boolean showRoomDetailHeaderPic);

    void onSonMoreItemClick(IHotelDetailV2Result.RoomProduct product);

    /**
     * The position is an index into the list the calling view shows.
     */
    void filterTagClick(int position);

    void moreHotelDetail(int position);

    void hotelAroundMoreClick();

    /**
     * The list arrives as the caller holds it.
     */
    void moreAroundHotel(List<IHotelListV2Result.IHotelInfo4List> list);

    void onAdGiftTextClick(String url);

    /**
     * The selection flag arrives with the item, so the implementer can tell a select from a
     * deselect.
     */
    void topFilterItemClick(ProductFilterItem filterItem, boolean isSelected);

}
