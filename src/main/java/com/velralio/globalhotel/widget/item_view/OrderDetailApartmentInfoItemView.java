/*
 * Renders one order-detail block of up to six kinds of tappable row (invoice, room type, booking,
 * activity, hotel policy and insurance) from an OrderDetailApartmentInfoItem, and routes taps to
 * the matching page. bindData stores the item and its sourceFrom. Each row is then shown only when
 * its info object is non-null; the invoice, activity and policy rows also need sourceFrom 0, and
 * insurance switches between two alternative rows by sourceFrom. onClick reads the stored item
 * back, so bindData must have run before any tap, and each tap records a click event with
 * DataCollectUtils before calling a GlobalHotelOrderDetailLogicService navigation method.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.OrderDetailApartmentInfoItem;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class OrderDetailApartmentInfoItemView extends BaseItemView<OrderDetailApartmentInfoItem> {

    TextView invoice_info_title;
    TextView invoice_info_more;
    View invoice_info_wrapper;

    TextView apartment_info_title;
    TextView apartment_info_more;
    View apartment_info_wrapper;

    TextView reserve_info_title;
    TextView reserve_info_more;
    View reserve_info_wrapper;

    TextView activity_info_title;
    TextView activity_info_more;
    View activity_info_wrapper;

    TextView hotel_policy_title;
    TextView hotel_policy_more;
    View hotel_policy_wrapper;
    /**
     * Spacer above the insurance rows. bindData ties its visibility to insureInfo alone, not to
     * the policy row, so it can show even when the policy row above it is hidden.
     */
    View hotel_policy_space;

    TextView hotel_insurance_title;
    TextView hotel_insurance_more;
    View hotel_insurance_wrapper;
    /**
     * Alternative insurance row used when sourceFrom is non-zero. After bindData at most one of
     * the two insurance wrappers is visible: both are hidden with no insureInfo, the first is
     * shown for sourceFrom 0, and the second for any other value.
     */
    View hotel_insurance_wrapper2;
    TextView hotel_insurance_title2;
    TextView hotel_insurance_more2;

    OrderDetailApartmentInfoItem orderDetailApartmentInfoItem;

    /**
     * One navigation helper per view instance, created with the view and used by every case of
     * onClick.
     */
    GlobalHotelOrderDetailLogicService logicService = new GlobalHotelOrderDetailLogicService();

    /**
     * Copy of the bound item's sourceFrom. 0 selects the full set of rows; any other value hides
     * the invoice, activity and policy rows and uses the second insurance row. It is also passed
     * on to gotoReserveDetail.
     */
    int sourceFrom = 0;

    public OrderDetailApartmentInfoItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_order_detail_item_apartment_info;
    }

    /**
     * Looks up every row. It must run before initListener, which dereferences the wrappers found
     * here, and before bindData, which writes into all of them.
     */
    @Override
    protected void initView() {
        invoice_info_wrapper = findViewById(R.id.invoice_info_wrapper);
        invoice_info_title = (TextView) findViewById(R.id.invoice_info_title);
        invoice_info_more = (TextView) findViewById(R.id.invoice_info_more);

        apartment_info_wrapper = findViewById(R.id.apartment_info_wrapper);
        apartment_info_title = (TextView) findViewById(R.id.apartment_info_title);
        apartment_info_more = (TextView) findViewById(R.id.apartment_info_more);

        reserve_info_wrapper = findViewById(R.id.reserve_info_wrapper);
        reserve_info_title = (TextView) findViewById(R.id.reserve_info_title);
        reserve_info_more = (TextView) findViewById(R.id.reserve_info_more);

        activity_info_wrapper = findViewById(R.id.activity_info_wrapper);
        activity_info_title = (TextView) findViewById(R.id.activity_info_title);
        activity_info_more = (TextView) findViewById(R.id.activity_info_more);

        hotel_policy_wrapper = findViewById(R.id.hotel_policy_wrapper);
        hotel_policy_title = (TextView) findViewById(R.id.hotel_policy_title);
        hotel_policy_more = (TextView) findViewById(R.id.hotel_policy_more);
        hotel_policy_space = findViewById(R.id.hotel_policy_space);

        hotel_insurance_wrapper = findViewById(R.id.hotel_insurance_wrapper);
        hotel_insurance_title = (TextView) findViewById(R.id.hotel_insurance_title);
        hotel_insurance_more = (TextView) findViewById(R.id.hotel_insurance_more);

        hotel_insurance_wrapper2 = findViewById(R.id.hotel_insurance_wrapper2);
        hotel_insurance_title2 = (TextView) findViewById(R.id.hotel_insurance_title2);
        hotel_insurance_more2 = (TextView) findViewById(R.id.hotel_insurance_more2);

    }

    /**
     * Registers this view for the six first-set wrappers, whose ids are the cases onClick switches
     * on; hotel_insurance_wrapper2 has no case there.
     */
    @Override
    protected void initListener() {
        invoice_info_wrapper.setOnClickListener(this);
        apartment_info_wrapper.setOnClickListener(this);
        reserve_info_wrapper.setOnClickListener(this);
        activity_info_wrapper.setOnClickListener(this);
        hotel_policy_wrapper.setOnClickListener(this);
        hotel_insurance_wrapper.setOnClickListener(this);
    }

    /**
     * Every row's visibility is set on each call, in every branch, so a view rebound to another
     * item shows no row left over from the previous bind. Null names and details are written as
     * empty text. For example, a non-null invoiceInfo with sourceFrom 1 still ends with the
     * invoice row hidden.
     */
    @Override
    public void bindData(OrderDetailApartmentInfoItem baseItem) {
        this.orderDetailApartmentInfoItem = baseItem;
        sourceFrom = baseItem.sourceFrom;
        if (baseItem.invoiceInfo == null) {
            invoice_info_wrapper.setVisibility(View.GONE);
        } else {
            // The invoice row needs both a non-null invoiceInfo and sourceFrom 0; failing either,
            // it is hidden.
            if (baseItem.sourceFrom == 0) {
                invoice_info_wrapper.setVisibility(View.VISIBLE);
                invoice_info_title.setText(baseItem.invoiceInfo.infoName == null ? "" : baseItem.invoiceInfo.infoName);
                invoice_info_more.setText(baseItem.invoiceInfo.detailType == null ? "" : baseItem.invoiceInfo.detailType);
            } else {
                invoice_info_wrapper.setVisibility(View.GONE);
            }
        }

        // The room type and booking rows depend only on their info object, not on sourceFrom, so
        // they still show for a non-zero sourceFrom.
        if (baseItem.roomTypeInfo == null) {
            apartment_info_wrapper.setVisibility(View.GONE);
        } else {
            apartment_info_wrapper.setVisibility(View.VISIBLE);
            apartment_info_title.setText(baseItem.roomTypeInfo.infoName == null ? "" : baseItem.roomTypeInfo.infoName);
            apartment_info_more.setText(baseItem.roomTypeInfo.detailType == null ? "" : baseItem.roomTypeInfo.detailType);
        }

        if (baseItem.preOrderInfo == null) {
            reserve_info_wrapper.setVisibility(View.GONE);
        } else {
            reserve_info_wrapper.setVisibility(View.VISIBLE);
            reserve_info_title.setText(baseItem.preOrderInfo.infoName == null ? "" : baseItem.preOrderInfo.infoName);
            reserve_info_more.setText(baseItem.preOrderInfo.detailType == null ? "" : baseItem.preOrderInfo.detailType);
        }

        if (baseItem.activityInfo == null) {
            activity_info_wrapper.setVisibility(View.GONE);
        } else {
            if (baseItem.sourceFrom == 0) {
                activity_info_wrapper.setVisibility(View.VISIBLE);
                activity_info_title.setText(baseItem.activityInfo.infoName == null ? "" : baseItem.activityInfo.infoName);
                activity_info_more.setText(baseItem.activityInfo.detailType == null ? "" : baseItem.activityInfo.detailType);
            } else {
                activity_info_wrapper.setVisibility(View.GONE);
            }
        }

        if (baseItem.hotelPolicy == null) {
            hotel_policy_wrapper.setVisibility(View.GONE);
        } else {
            if (baseItem.sourceFrom == 0) {
                hotel_policy_wrapper.setVisibility(View.VISIBLE);
                hotel_policy_title.setText(baseItem.hotelPolicy.infoName == null ? "" : baseItem.hotelPolicy.infoName);
                hotel_policy_more.setText(baseItem.hotelPolicy.detailType == null ? "" : baseItem.hotelPolicy.detailType);
            } else {
                hotel_policy_wrapper.setVisibility(View.GONE);
            }
        }
        // hotel_policy_space is shown only when insurance info is present.
        if (baseItem.insureInfo == null) {
            hotel_policy_space.setVisibility(View.GONE);
            hotel_insurance_wrapper.setVisibility(View.GONE);
            hotel_insurance_wrapper2.setVisibility(View.GONE);
        } else {
            hotel_policy_space.setVisibility(View.VISIBLE);
            // With sourceFrom 0 the first insurance row is filled and shown and the second is
            // hidden; the texts are set before the row becomes visible.
            if (baseItem.sourceFrom == 0) {
                hotel_insurance_wrapper2.setVisibility(View.GONE);
                hotel_insurance_title.setText(baseItem.insureInfo.infoName == null ? "" : baseItem.insureInfo.infoName);
                hotel_insurance_more.setText(baseItem.insureInfo.detailType == null ? "" : baseItem.insureInfo.detailType);
                hotel_insurance_wrapper.setVisibility(View.VISIBLE);
            } else {
                if (baseItem.insureInfo != null) {
                    hotel_insurance_wrapper2.setVisibility(View.VISIBLE);
                    hotel_insurance_wrapper.setVisibility(View.GONE);
                    // A null name or detail is written as empty text, as in the first row.
                    hotel_insurance_title2.setText(baseItem.insureInfo.infoName == null ? "" : baseItem.insureInfo.infoName);
                    hotel_insurance_more2.setText(baseItem.insureInfo.detailType == null ? "" : baseItem.insureInfo.detailType);
                } else {
                    hotel_insurance_wrapper2.setVisibility(View.GONE);
                    hotel_insurance_wrapper.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each case records the click under the page name ihotelOrderDetailPage with a row-specific
     * event name, then navigates with that row's info object taken from the item stored by
     * bindData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invoice_info_wrapper:
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_invoice");
                logicService.gotoInvoiceDetail(getContext(), orderDetailApartmentInfoItem.invoiceInfo);
                break;
            case R.id.apartment_info_wrapper:
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_roominfo");
                logicService.gotoRoomDetail(getContext(), orderDetailApartmentInfoItem.roomTypeInfo);
                break;
            case R.id.reserve_info_wrapper:
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_bookinfo");
                // The booking page is the only destination that also receives sourceFrom.
                logicService.gotoReserveDetail(getContext(), sourceFrom, orderDetailApartmentInfoItem.preOrderInfo);
                break;
            case R.id.activity_info_wrapper:
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_activity");
                logicService.gotoEventInfoDetail(getContext(), orderDetailApartmentInfoItem.activityInfo);
                break;
            case R.id.hotel_policy_wrapper:
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_policy");
                // The policy page gets both hotelPolicy and preOrderInfo; preOrderInfo can be null
                // here, because the policy row's visibility does not depend on it.
                logicService.gotoHotelPolicyInfo(getContext(), orderDetailApartmentInfoItem.hotelPolicy, orderDetailApartmentInfoItem.preOrderInfo);
                break;
            case R.id.hotel_insurance_wrapper:
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_insurance");
                logicService.gotoHotelInsuranceInfo(getContext(), orderDetailApartmentInfoItem.insureInfo);
                break;
        }
    }
}
