/*
 * Shows a dialog with a hotel's policy: check-in and check-out lines above a block of HTML
 * content. openDailogFragment puts the policy entity into the arguments, onCreate reads it back,
 * and initView sets the header and then builds the content view. That view replaces whatever the
 * inherited scroll container held. The time part of each check-in or check-out line is drawn green
 * and bold by getCheckInOutSsb.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.GlobalHotelOrderDetailHotelPolicyEntity;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class HotelPolicyDialogFragment extends OrderFillinPageDialogFragment {

    GlobalHotelOrderDetailHotelPolicyEntity mGlobalHotelOrderDetailHotelPolicyEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The entity is read under its class name, the key openDailogFragment writes;
            // setContent reads its fields with no null check, so the arguments must carry it.
            mGlobalHotelOrderDetailHotelPolicyEntity = (GlobalHotelOrderDetailHotelPolicyEntity) bundle
                    .getSerializable(GlobalHotelOrderDetailHotelPolicyEntity.class.getName());
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        initHeader();
        setContent();
    }

    private void initHeader() {
        setHeader("酒店政策", "#000000", "#f2f3f8");
    }

    /**
     * Returns the text unchanged, or with everything after the first colon colored #009900 and
     * bold.
     */
    SpannableStringBuilder getCheckInOutSsb(String _checkinDataStr) {
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#009900"));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder builder = new SpannableStringBuilder(_checkinDataStr);
        // A full-width colon is looked for first and an ASCII colon only if none is found.
        int index = _checkinDataStr.indexOf("：");
        if (index < 0) {
            index = _checkinDataStr.indexOf(":");
        }
        // The span is kept only if splitting on ASCII colons gives at least three parts. For
        // example, "入住:14:00" splits into three parts, so the index stays at 2 and the span covers
        // "14:00". A line such as "入住：14:00" splits into two parts, so no span is set. A colon at
        // position 0 also gives no span.
        if (index > 0) {
            String[] strings = _checkinDataStr.split(":");
            if (strings == null || strings.length <= 2)
                index = -1;
        }
        if (index > 0) {
            builder.setSpan(blueSpan, index + 1, _checkinDataStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(styleSpan, index + 1, _checkinDataStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private void setContent() {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.global_hotel_policy_dialog_fragment, null);
        View checkinoutdate = v.findViewById(R.id.checkinoutdate);
        TextView checkindate = (TextView) v.findViewById(R.id.checkindate);
        TextView checkoutdate = (TextView) v.findViewById(R.id.checkoutdate);
        TextView content = (TextView) v.findViewById(R.id.content);
        // Null strings become "" so that getCheckInOutSsb always gets a string; an empty one gets
        // no span.
        checkindate.setText(getCheckInOutSsb(mGlobalHotelOrderDetailHotelPolicyEntity.checkinDataStr == null ? ""
                : mGlobalHotelOrderDetailHotelPolicyEntity.checkinDataStr));

        checkoutdate.setText(getCheckInOutSsb(mGlobalHotelOrderDetailHotelPolicyEntity.checkoutDataStr == null ? ""
                : mGlobalHotelOrderDetailHotelPolicyEntity.checkoutDataStr));

        // The policy content is parsed as HTML into styled text, and a null value is shown as
        // empty.
        content.setText(new HtmlSpanner()
                .fromHtml(mGlobalHotelOrderDetailHotelPolicyEntity.content == null ? ""
                        : mGlobalHotelOrderDetailHotelPolicyEntity.content));
        // The check-in/out block is hidden only when both strings are null or empty; if either has
        // text, both rows stay in the layout.
        if (TextUtils.isEmpty(mGlobalHotelOrderDetailHotelPolicyEntity.checkinDataStr)
                && TextUtils.isEmpty(mGlobalHotelOrderDetailHotelPolicyEntity.checkoutDataStr)) {
            checkinoutdate.setVisibility(View.GONE);
        } else {
            checkinoutdate.setVisibility(View.VISIBLE);
        }
        scrollview.removeAllViews();
        scrollview.addView(v);
    }

    /**
     * The context is cast to Activity to reach its fragment manager, so it must be an Activity.
     */
    public static void openDailogFragment(Context mContext,
                                          GlobalHotelOrderDetailHotelPolicyEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(GlobalHotelOrderDetailHotelPolicyEntity.class.getName(), entity);
        HotelPolicyDialogFragment mHotelPolicyDialogFragment = (HotelPolicyDialogFragment) Fragment
                .instantiate(mContext, HotelPolicyDialogFragment.class.getName(), bundle);
        mHotelPolicyDialogFragment.show(((Activity) mContext).getFragmentManager(),
                "hotelPolicyDialogFragment");
    }
}
