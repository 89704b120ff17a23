/*
 * Hosts one hotel detail fragment and relays the screen's callbacks to it. initContentView
 * requests the action-bar overlay feature, inflates the layout and places a new
 * GlobalHotelDetailFragment2 in R.id.fragment_area under the tag "detail1", handing it the
 * launching intent. Each callback method shown here passes its arguments unchanged to that
 * fragment, so this activity holds no detail state of its own. Activity results and key presses
 * are also offered to the fragment first.
 */
package com.velralio.globalhotel.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.BaseNetFragmentActivity;
import com.velralio.globalhotel.activity.fragment.GlobalHotelDetailBaseFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelDetailFragment2;
import com.velralio.globalhotel.activity.fragment.GlobalHotelMotherRoomDetailFragment;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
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

public class GlobalHotelRestructDetailsActivity extends BaseNetFragmentActivity implements IGlobalHotelRestructDetail,
        GlobalHotelMotherRoomDetailFragment.IGlobalHotelMotherRoomDetailCallBack {
    /**
     * These are request codes for activities started from the detail screen; their results come
     * back through onActivityResult, which passes them on unchanged.
     */
    public static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT_DATE = 1;
    public static final int ACTIVITY_SELECT_ADULT_CHILD = 2;
    public static final int ACTIVITY_ORDERFILLIN_FOR_ORDER = 4;
    public static final int ACTIVITY_SELECT_COLLECT = 5;
    public static final int ACTIVITY_SELECT_CANCEL_COLLECT = 6;
    public static final int ACTIVITY_FILTER_LIST = 7;
    public static final int ACTIVITY_NEARBY_HOTEL_DETAIL = 8;
    public static final int ACTIVITY_FILTER_PROVIDERINFO = 9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException, so this order cannot be swapped.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.global_hotel_restruct_details2);
        // Every forwarding method below dereferences this field, so none of them may run before
        // initContentView has assigned it.
        fragment = new GlobalHotelDetailFragment2();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The launching intent is passed along so that the fragment receives the same extras this
        // activity was started with.
        replaceFragment(ft, R.id.fragment_area, fragment, "detail1", 0, getIntent());
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // transaction may then be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    GlobalHotelDetailBaseFragment fragment;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved here, so after recreation the fragment field is filled again only
        // by initContentView.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super.onActivityResult is not called, so every result, whatever its request code, goes
        // only to the fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The rank, location, comment, detail and strategy clicks from the header views are relayed
     * without any handling here.
     */
    @Override
    public void onRankCupLayoutClick(IHotelDetailV2Result.HotelDetailRank mHotelDetailRank) {
        fragment.onRankCupLayoutClick(mHotelDetailRank);

    }

    @Override
    public void onLocationLayoutClick() {
        fragment.onLocationLayoutClick();
    }

    @Override
    public void onCommentLayoutClick() {
        fragment.onCommentLayoutClick();
    }

    @Override
    public void onDetailLayoutClick() {
        fragment.onDetailLayoutClick();
    }

    @Override
    public void onStrateLayoutClick(IHotelDetailBase.IHotelDetailHotelStrategy mIHotelDetailHotelStrategy) {
        fragment.onStrateLayoutClick(mIHotelDetailHotelStrategy);
    }

    @Override
    public void onJumpToImageListClick(int position) {
        fragment.onJumpToImageListClick(position);
    }

    @Override
    public void onAdGiftTextClick(String url) {
        fragment.onAdGiftTextClick(url);
    }

    @Override
    public void onSeePriceClick(int position) {
        fragment.onSeePriceClick(position);
    }

    @Override
    public void onFavlistClick() {
        fragment.onFavlistClick();
    }

    @Override
    public void onRoomBookClick() {
        fragment.onRoomBookClick();
    }

    /**
     * Clicks on a mother room, its picture, or its "more" row are relayed to the fragment as they
     * arrive.
     */
    @Override
    public void onMotherRoomClick(HotelDetailMotherRoomItem motherRoomItem) {
        fragment.onMotherRoomClick(motherRoomItem);
    }

    @Override
    public void onMotherRoomPicClick(HotelDetailMotherRoomItem motherRoomItem) {
        fragment.onMotherRoomPicClick(motherRoomItem);
    }

    @Override
    public void onMotherMoreClick(HotelDetailMotherRoomMoreItem item) {
        fragment.onMotherMoreClick(item);
    }

    /**
     * The booking parameters built by the room views are handed over untouched; the fragment
     * decides how the order is started.
     */
    @Override
    public void onBookingBtnClick(GlobalHotelDetailToOrderEntity m_submitParams) {
        fragment.onBookingBtnClick(m_submitParams);
    }

    @Override
    public void onSonRoomItemClick(IHotelProduct data, boolean showRoomDetailHeaderPic) {
        fragment.onSonRoomItemClick(data, showRoomDetailHeaderPic);
    }

    @Override
    public void onSonMoreItemClick(IHotelDetailV2Result.RoomProduct roomProduct) {
        fragment.onSonMoreItemClick(roomProduct);
    }


    /**
     * The date, guest and tax-price controls pass the clicked view itself along, so the fragment
     * can use it to anchor its response.
     */
    @Override
    public void checkInOutDataClick(View v, boolean isLeaveDate) {
        fragment.checkInOutDataClick(v, isLeaveDate);

    }

    @Override
    public void memberPersionClick(View v) {
        fragment.memberPersionClick(v);
    }

    @Override
    public void switchTaxPriceClick(View v) {
        fragment.switchTaxPriceClick(v);

    }

    /**
     * Filter selection, tag removal, clear-all and opening the filter panel all reach the same
     * fragment, which keeps the filter state.
     */
    @Override
    public void topFilterItemClick(ProductFilterItem item, boolean isSelected) {
        fragment.topFilterItemClick(item, isSelected);
    }

    @Override
    public void filterTagClick(int position) {
        fragment.filterTagClick(position);

    }

    @Override
    public void filterClearAllClick() {
        fragment.filterClearAllClick();
    }

    @Override
    public void hotelPolicyDataClick(String checkinDataStr, String checkoutDataStr, String hotelPolicyDetail) {
        fragment.hotelPolicyDataClick(checkinDataStr, checkoutDataStr, hotelPolicyDetail);
    }

    @Override
    public void moreHotelDetail(int position) {
        fragment.moreHotelDetail(position);
    }

    /**
     * Nearby-hotel clicks and the "more" actions reuse the fragment instance already on screen.
     */
    @Override
    public void AroundHotelItemClick(GlobalHotelListToDetailInfo globalHotelListToDetailInfo) {
        fragment.AroundHotelItemClick(globalHotelListToDetailInfo);
    }

    @Override
    public void moreAroundHotel(List<IHotelListV2Result.IHotelInfo4List> hotelList) {
        fragment.moreAroundHotel(hotelList);
    }

    @Override
    public void hotelAroundMoreClick() {
        fragment.hotelAroundMoreClick();
    }

    @Override
    public void openFilterFragment() {
        fragment.openFilterFragment();
    }

    @Override
    public void onUnAggregationMoreClick() {
        fragment.onUnAggregationMoreClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first, and returning true consumes it; otherwise the
        // activity's default handling runs, for example finishing on back.
        if (fragment.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }
}
