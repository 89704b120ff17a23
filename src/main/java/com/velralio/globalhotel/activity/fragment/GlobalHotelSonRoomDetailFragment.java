/*
 * Shows the details of one room product and lets the user go on to fill in an order for it.
 * initDataFromIntent reads a serialized order entity and two flags from the bundle, and keeps the
 * entity's product in iHotelProduct. initData and makeUpData both read these fields without null
 * checks, so they need initDataFromIntent to have succeeded first. initData builds the bottom bar
 * with the price and booking button, and makeUpData turns the product into an ordered list of
 * BaseItem rows. A booking tap records an event and starts one of two order-fill activities,
 * chosen by login state.
 */
package com.velralio.globalhotel.activity.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelRestructOrderFillinActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructUnLoginOrderFillinActivity;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.ProductDesc;
import com.velralio.globalhotel.entity.item.MotherRoomBottomShadeSpaceItem;
import com.velralio.globalhotel.entity.item.MotherRoomGalleryItem;
import com.velralio.globalhotel.entity.item.MotherRoomHeaderSpaceItem;
import com.velralio.globalhotel.entity.item.MotherRoomIconListItem;
import com.velralio.globalhotel.entity.item.MotherRoomNoneItem;
import com.velralio.globalhotel.entity.item.SonRoomDescListItem;
import com.velralio.globalhotel.entity.item.SonRoomEventListItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.CreditCard;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.AndroidLWavesTextView;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelSonRoomDetailFragment extends GlobalHotelBaseRoomDetailFragment {

    /**
     * The product shown on the page, taken from mSubmitParams.globalHotelOrder.product; it stays
     * null when any link in that chain is missing.
     */
    private IHotelProduct iHotelProduct;
    private GlobalHotelDetailToOrderEntity mSubmitParams;
    private AndroidLWavesTextView mBookingView;
    private TextView mPriceView;
    private TextView mTaxiView;
    private TextView mPriceInfo;
    private LinearLayout mPriceLayout;
    /**
     * Read with a default of true; when false the bottom bar is hidden and no booking click
     * handler is attached, so booking cannot start from this fragment.
     */
    private boolean isShowPrice;
    /**
     * Chooses between the "mroom" and "room" variants of the click event names in
     * onBookingEvenClick and back.
     */
    private boolean isAggregation = false;

    @Override
    protected void initDataFromIntent(Bundle dataBundle) {
        // The entity is looked up under its own class name as the key; the booking intent later
        // re-sends it under a different key.
        mSubmitParams = (GlobalHotelDetailToOrderEntity) dataBundle.getSerializable(GlobalHotelDetailToOrderEntity.class.getName());
        isShowPrice = dataBundle.getBoolean("isShowPrice", true);
        isAggregation = dataBundle.getBoolean("isAggregation", false);
        // All three links are checked because initData and makeUpData read
        // mSubmitParams.globalHotelOrder.product and iHotelProduct directly.
        if (mSubmitParams != null && mSubmitParams.globalHotelOrder != null && mSubmitParams.globalHotelOrder.product != null) {
            iHotelProduct = mSubmitParams.globalHotelOrder.product;
        } else {
            // A missing entity, order or product leaves the page through back(), which also
            // records a close event.
            back();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The header title is the product's room name, read from the same chain that
        // initDataFromIntent checked.
        setHeader(mSubmitParams.globalHotelOrder.product.roomName);

        // 底部布局
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_son_room_bottom_booking, null);
        // Existing children are cleared first, so a repeated call replaces the bottom bar instead
        // of stacking a second one.
        rl_bottom_container.removeAllViews();
        rl_bottom_container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mPriceLayout = (LinearLayout) view.findViewById(R.id.room_detail_price_layout);
        mPriceView = (TextView) view.findViewById(R.id.room_detail_price);
        mTaxiView = (TextView) view.findViewById(R.id.room_detail_taxi);
        mPriceInfo = (TextView) view.findViewById(R.id.room_detail_info);
        mBookingView = (AndroidLWavesTextView) view.findViewById(R.id.room_detail_booking);

        // This has to come after the findViewById calls, because setRoomPriceInfo writes into all
        // five views.
        setRoomPriceInfo();

        GlobalMVTTools.recordShowEvent(getActivity(), "ihotelDetailRoomPage");
    }

    /**
     * 更新房间价格信息
     */
    private void setRoomPriceInfo() {
        // The whole bottom container follows isShowPrice; when the price is hidden, none of the
        // views below are filled and the click listener is not set.
        rl_bottom_container.setVisibility(isShowPrice ? View.VISIBLE : View.GONE);
        if (isShowPrice) {
            if (iHotelProduct.elongSalePrice != null) {
                // Without a sale price the average-price text is cleared rather than left at its
                // layout default.
                mPriceView.setText("" + "¥" + iHotelProduct.elongSalePrice.avgShowPrice);
            } else {
                mPriceView.setText("");
            }

            if (iHotelProduct.elongSalePrice != null) {
                // The tax-inclusive amount comes from getAvgShowTaxesAndFees, with a fixed label
                // and currency sign in front.
                mTaxiView.setText("含税" + "¥" + iHotelProduct.elongSalePrice.getAvgShowTaxesAndFees());
            } else {
                mTaxiView.setText("");
            }
            // The info line is hidden when there is no sale price or its display string is null or
            // empty.
            if (iHotelProduct.elongSalePrice == null || TextUtils.isEmpty(iHotelProduct.elongSalePrice.avgShowPriceStr)) {
                mPriceInfo.setVisibility(View.GONE);
            } else {
                mPriceInfo.setVisibility(View.VISIBLE);
                // Everything from the first yuan sign to the end is made bold. For "均价¥500", start
                // is 2 and the span covers "¥500". When the sign is missing (-1) or is the first
                // character (0), the text is shown without styling.
                int start = iHotelProduct.elongSalePrice.avgShowPriceStr.indexOf("¥");
                if (start > 0) {
                    SpannableString spannableString = new SpannableString(iHotelProduct.elongSalePrice.avgShowPriceStr);
                    int end = iHotelProduct.elongSalePrice.avgShowPriceStr.length();
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mPriceInfo.setText(spannableString);
                } else {
                    mPriceInfo.setText(iHotelProduct.elongSalePrice.avgShowPriceStr);
                }
            }

            // Each of payType 1, 2 and 3 gets its own button label; any other value keeps whatever
            // text the layout defines.
            if (iHotelProduct != null && iHotelProduct.payType == 1) {
                mBookingView.setText("预付");
            } else if (iHotelProduct != null && iHotelProduct.payType == 2) {
                mBookingView.setText("担保");
            } else if (iHotelProduct != null && iHotelProduct.payType == 3) {
                mBookingView.setText("预订");
            }

            mBookingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBookingEvenClick();
                }
            });
        }
    }

    /**
     * Runs only when the order entity carries ihotelInfo; otherwise the tap does nothing. payType
     * 2 and 3 record the same "afterbook" event names, and any other payType records no
     * type-specific event but still proceeds to the order page.
     */
    private void onBookingEvenClick() {
        if (mSubmitParams.globalHotelOrder.ihotelInfo != null) {
            if (iHotelProduct != null && iHotelProduct.payType == 1) {
                if (isAggregation) {
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_mroom_book");
                } else {
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_room_book");
                }
            } else if (iHotelProduct != null && iHotelProduct.payType == 2) {
                if (isAggregation) {
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_mroom_afterbook");
                } else {
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_room_afterbook");
                }
            } else if (iHotelProduct != null && iHotelProduct.payType == 3) {
                if (isAggregation) {
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_mroom_afterbook");
                } else {
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_room_afterbook");
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The whole order entity is passed on as-is under the key
            // "globalHotelDetailToOrderEntity".
            bundle.putSerializable("globalHotelDetailToOrderEntity", mSubmitParams);
            intent.putExtras(bundle);
            // Logged-in users go to the normal order-fill activity, and others to the one for
            // users who are not logged in. Both use request code 4.
            if (User.getInstance()
                    .isLogin()) {
                intent.setClass(getActivity(), GlobalHotelRestructOrderFillinActivity.class);
                // The request is started on the host activity, so the result is delivered to the
                // activity's onActivityResult and not to this fragment's.
                getActivity().startActivityForResult(intent, 4);
            } else {
                intent.setClass(getActivity(), GlobalHotelRestructUnLoginOrderFillinActivity.class);
                getActivity().startActivityForResult(intent, 4);
            }
            // This event is recorded after the launch for every pay type, in addition to any
            // type-specific event recorded above.
            GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_room_book");
        }

    }

    @Override
    ArrayList<BaseItem> makeUpData() {
        ArrayList<BaseItem> mList = new ArrayList<>();
        // 头预留位置为空
        if (!mSubmitParams.showRoomDetailHeaderPic) {
            MotherRoomHeaderSpaceItem headerSpaceItem = new MotherRoomHeaderSpaceItem();
            mList.add(headerSpaceItem);
        } else {
            // 头部大图
            ArrayList<String> mImagePollList = new ArrayList<>();
            if (iHotelProduct.imageIdList != null) {
                int imageUrlSize = iHotelProduct.imageIdList.size();
                // The i <= 8 bound keeps at most nine images (indices 0 to 8). A product with 12
                // image ids therefore shows 9.
                for (int i = 0; i < imageUrlSize && i <= 8; i++) {
                    mImagePollList.add(iHotelProduct.imageIdList.get(i));
                }
            }

            // A header space row is added in both branches; the gallery row follows it only when
            // at least one image id was collected.
            if (mImagePollList.size() == 0) {
                MotherRoomHeaderSpaceItem headerSpaceItem = new MotherRoomHeaderSpaceItem();
                mList.add(headerSpaceItem);
            } else {
                MotherRoomHeaderSpaceItem headerSpaceItem = new MotherRoomHeaderSpaceItem();
                mList.add(headerSpaceItem);

                MotherRoomGalleryItem galleryItem = new MotherRoomGalleryItem();
                galleryItem.imgList = mImagePollList;
                // The gallery caption is the bed-type description, and it is left unset when
                // bedTypesInfo is null.
                if (iHotelProduct.bedTypesInfo != null) {
                    galleryItem.desc = iHotelProduct.bedTypesInfo.bedTypesDesc;
                }
                mList.add(galleryItem);
            }
        }

        // 图标数据
        MotherRoomIconListItem iconListItem = new MotherRoomIconListItem();
        // The icon item is filled only when at least one of the two description lists is
        // non-empty. Only productDescList entries are copied into detailInfoList, each as an icon
        // URL with its text.
        if ((iHotelProduct.productDescList != null && iHotelProduct.productDescList.size() > 0) ||
                (iHotelProduct.secondaryProductDescList != null && iHotelProduct.secondaryProductDescList.size() > 0)) {
            iconListItem.detailInfoList = new ArrayList<>();
            if (iHotelProduct.productDescList != null && iHotelProduct.productDescList.size() > 0) {
                for (ProductDesc desc : iHotelProduct.productDescList) {
                    if (desc != null) {
                        IHotelDetailV2Result.RoomBaseDetailInfoItemOther item = new IHotelDetailV2Result.RoomBaseDetailInfoItemOther();
                        item.iconUrl = desc.showUrl;
                        item.desc = desc.showValue;
                        iconListItem.detailInfoList.add(item);
                    }
                }
            }

            // Facility names go into otherFacilities, and null items or items with an empty name
            // are skipped.
            iconListItem.otherFacilities = new ArrayList<>();
            if (iHotelProduct.facilityList != null && iHotelProduct.facilityList.size() > 0) {
                for (IHotelDetailV2Result.IHotelFacilityItem facilityItem : iHotelProduct.facilityList) {
                    if (facilityItem != null && !TextUtils.isEmpty(facilityItem.name)) {
                        iconListItem.otherFacilities.add(facilityItem.name);
                    }
                }
            }

            // The row is added only when something was collected. It gets a reference to this
            // fragment, and its isShowDivide flag is decided after all rows are in place.
            if (iconListItem.detailInfoList.size() > 0 || iconListItem.otherFacilities.size() > 0) {
                iconListItem.globalMotherSonRoomDetail = this;
                mList.add(iconListItem);
            }
        }

        // 取消规则
        List<SonRoomDescListItem.SonRoomDescEntity> mSonDescList = new ArrayList<>();
        if (iHotelProduct.elongSalePrice != null && iHotelProduct.elongSalePrice.cancenPolicyDesc != null) {
            SonRoomDescListItem.SonRoomDescEntity descEntity = new SonRoomDescListItem.SonRoomDescEntity();
            // The cancellation text is split on newlines, and lines that are empty or only
            // whitespace are dropped. Kept lines are stored untrimmed.
            String[] cancels = iHotelProduct.elongSalePrice.cancenPolicyDesc.split("\\n");
            descEntity.desc = new ArrayList<>();
            for (String cancel : cancels) {
                if (!TextUtils.isEmpty(cancel) && !TextUtils.isEmpty(cancel.trim())) {
                    descEntity.desc.add(cancel);
                }
            }
            // When the server gives no cancelStr, the title falls back to a fixed default.
            descEntity.title = iHotelProduct.elongSalePrice.cancelStr == null ? "取消政策" : iHotelProduct.elongSalePrice.cancelStr;
            descEntity.color = iHotelProduct.elongSalePrice.cancelStrColor;

            // The server-supplied color is kept only when cancelType is 2, so every other cancel
            // type shows in the default color.
            if (iHotelProduct.elongSalePrice.cancelType != 2) {
                descEntity.color = null;
            }
            mSonDescList.add(descEntity);
        }
        // 预定需知
        if (!TextUtils.isEmpty(iHotelProduct.taxesDesc) || !TextUtils.isEmpty(iHotelProduct.bookingDesc)) {
            ArrayList<String> itemList = new ArrayList<>();
            if (!TextUtils.isEmpty(iHotelProduct.taxesDesc)) {
                itemList.add(iHotelProduct.taxesDesc.trim());
            }

            if (!TextUtils.isEmpty(iHotelProduct.bookingDesc)) {
                String[] items = (iHotelProduct.bookingDesc).split("\\n");
                for (int i = 0; i < items.length; i++) {
                    String item = items[i].trim();
                    // A line is skipped when its trimmed text is already in the list, including
                    // the trimmed taxes text. The line itself is stored trimmed.
                    if (!TextUtils.isEmpty(item) && !itemList.contains(item)) {
                        itemList.add(item);
                    }
                }
            }

            SonRoomDescListItem.SonRoomDescEntity descEntity = new SonRoomDescListItem.SonRoomDescEntity();
            descEntity.title = "重要提示";
            descEntity.desc = itemList;
            mSonDescList.add(descEntity);
        }

        //支持信用卡
        SonRoomDescListItem.SonRoomDescEntity descEntity = new SonRoomDescListItem.SonRoomDescEntity();
        descEntity.title = "支持信用卡种";
        descEntity.desc = new ArrayList<>();
        // 支持信用卡
        if (iHotelProduct.payType != 1 && iHotelProduct.bookableCreditCard != null && iHotelProduct.bookableCreditCard.size() > 0) {
            String bookableCreditCard = "担保时支持";
            for (CreditCard creditCard : iHotelProduct.bookableCreditCard) {
                if (!TextUtils.isEmpty(creditCard.bankDesc)) {
                    bookableCreditCard = bookableCreditCard + creditCard.bankDesc.trim() + ",";
                }
            }
            // The last character is cut to drop the comma that follows each appended card name,
            // only when a card name was appended.
            descEntity.desc.add(bookableCreditCard.endsWith(",") ? bookableCreditCard.substring(0, bookableCreditCard.length() - 1) : bookableCreditCard);
        }
        // Front-desk cards follow the same pattern, but null cards and null names are skipped.
        if (iHotelProduct.acceptCreditCard != null && iHotelProduct.acceptCreditCard.size() > 0) {
            String acceptCreditCard = "酒店前台支持";
            for (CreditCard creditCard : iHotelProduct.acceptCreditCard) {
                if (creditCard != null && creditCard.bankDesc != null) {
                    acceptCreditCard = acceptCreditCard + creditCard.bankDesc.trim() + ",";
                }
            }
            // The trailing comma is removed in the same way as for the guarantee line.
            descEntity.desc.add(acceptCreditCard.endsWith(",") ? acceptCreditCard.substring(0, acceptCreditCard.length() - 1) : acceptCreditCard);
        }
        // The credit-card entry is added only when at least one of the two lines was produced.
        if (descEntity.desc.size() > 0) {
            mSonDescList.add(descEntity);
        }
        // 床型
        if (iHotelProduct.bedTypesInfo != null) {
            SonRoomDescListItem.SonRoomDescEntity descEntity1 = new SonRoomDescListItem.SonRoomDescEntity();
            descEntity1.title = "床型";
            descEntity1.desc = new ArrayList<>();
            descEntity1.desc.add(iHotelProduct.bedTypesInfo.bedTypesDesc);
            descEntity1.tips = iHotelProduct.bedTypesInfo.tips;
            mSonDescList.add(descEntity1);
        }

        // Each tag with a non-null titleDesc becomes its own entry, with the tag's title and color
        // and that text as its only line.
        if (iHotelProduct.tagList != null && iHotelProduct.tagList.size() > 0) {
            for (int i = 0; i < iHotelProduct.tagList.size(); i++) {
                IHotelProduct.IHotelDetailTagItem item = iHotelProduct.tagList.get(i);
                if (item.titleDesc != null) {
                    SonRoomDescListItem.SonRoomDescEntity descEntity2 = new SonRoomDescListItem.SonRoomDescEntity();
                    descEntity2.title = item.title;
                    descEntity2.color = item.color;
                    descEntity2.desc = new ArrayList<>();
                    descEntity2.desc.add(item.titleDesc);
                    mSonDescList.add(descEntity2);
                }
            }
        }

        // Order-needs items are turned into entries in the same way as tags, and they come after
        // the tags.
        if (iHotelProduct.subProductOrderNeeds != null && iHotelProduct.subProductOrderNeeds.size() > 0) {
            for (int i = 0; i < iHotelProduct.subProductOrderNeeds.size(); i++) {
                IHotelProduct.IHotelDetailTagItem item = iHotelProduct.subProductOrderNeeds.get(i);
                if (item.titleDesc != null) {
                    SonRoomDescListItem.SonRoomDescEntity descEntity2 = new SonRoomDescListItem.SonRoomDescEntity();
                    descEntity2.title = item.title;
                    descEntity2.color = item.color;
                    descEntity2.desc = new ArrayList<>();
                    descEntity2.desc.add(item.titleDesc);
                    mSonDescList.add(descEntity2);
                }
            }
        }

        // All collected entries share one description row; when there are none, the row is not
        // added at all.
        if (mSonDescList.size() > 0) {
            SonRoomDescListItem sonRoomDescListItem = new SonRoomDescListItem();
            sonRoomDescListItem.mDescList = mSonDescList;
            mList.add(sonRoomDescListItem);
        }

        // 酒店优惠
        if (iHotelProduct.promotionLabels != null && iHotelProduct.promotionLabels.size() > 0) {
            List<PromotionLabel> mDescList = new ArrayList<>();
            for (PromotionLabel label : iHotelProduct.promotionLabels) {
                // A promotion label is kept only when both its title and its description are
                // non-empty.
                if (!TextUtils.isEmpty(label.title) && !TextUtils.isEmpty(label.promotionDesc)) {
                    mDescList.add(label);
                }
            }
            if (mDescList.size() > 0) {
                SonRoomEventListItem sonRoomEventListItem = new SonRoomEventListItem();
                sonRoomEventListItem.mDescList = mDescList;
                mList.add(sonRoomEventListItem);
            }
        }

        // indexOf returns -1 when the icon row was never added, which leaves the flag false.
        // Because a header space always sits at index 0, the divider shows only when another row
        // follows the icon row. For example, [header, gallery, icon, desc] gives position 2
        // against a last index of 3, so the flag is true.
        int position = mList.indexOf(iconListItem);
        if (position > 0 && position < mList.size() - 1) {
            iconListItem.isShowDivide = true;
        } else {
            iconListItem.isShowDivide = false;
        }

        // When there are two rows or fewer, a placeholder row is appended. For example, a header
        // space plus a gallery and nothing else gets the placeholder.
        if (mList.size() <= 2) {
            MotherRoomNoneItem noneItem = new MotherRoomNoneItem();
            mList.add(noneItem);
        }

        // The bottom shade is always the last row, after any placeholder.
        MotherRoomBottomShadeSpaceItem motherRoomBottomShadeSpaceItem = new MotherRoomBottomShadeSpaceItem();
        mList.add(motherRoomBottomShadeSpaceItem);

        return mList;
    }

    @Override
    public void back() {
        // The close event name depends on isAggregation. It is recorded before delegating, and
        // this includes the early exit from initDataFromIntent.
        if (isAggregation) {
            GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_mroom_close");
        } else {
            GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_room_close");
        }
        super.back();

    }
}
