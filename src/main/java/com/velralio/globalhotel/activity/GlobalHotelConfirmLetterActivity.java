/*
 * Shows an order's confirmation letter in the inherited web view and lets the user share it.
 * initData reads the ConfirmationLetter extra and hands its url to the base class through
 * mloadUrl. It also turns the header's right icon into a share button. Tapping that button records
 * a click event and runs onShareBtnClick, which opens the share list and logs which channel is
 * picked; back also logs a cancel event.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.ConfirmationLetter;
import com.velralio.globalhotel.entity.response.IHotelShareInfo;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.ShareUtils;

/**
 * 查看确认函
 * 
 */
public class GlobalHotelConfirmLetterActivity extends
        GlobalHotelBaseWebViewActivity {
    private ImageView mShare;
    private String mShareContent;
    private ConfirmationLetter mConfirmationLetter;

    @Override
    protected void initData() {
        super.initData();
        mHeaderName = "查看确认函";
        Intent intent = getIntent();
        // The extra is keyed by the class name. When it is missing, mloadUrl keeps whatever the
        // base class set, and the share button still shows but a tap only records the click event.
        mConfirmationLetter = (ConfirmationLetter) intent
                .getSerializableExtra(ConfirmationLetter.class.getName());
        if (mConfirmationLetter != null) {
            mloadUrl = mConfirmationLetter.url;
            mShareContent = mConfirmationLetter.content;
        }
        // Reuses the common header's right image view as the share button, so the layout must
        // contain common_head_right_ivf.
        mShare = (ImageView) findViewById(R.id.common_head_right_ivf);
        mShare.setImageResource(R.drawable.ic_action_share);
        mShare.setVisibility(View.VISIBLE);
        mShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataCollectUtils.recordClickEvent(
                        "ihotelOrderinformationConfirmation",
                        "ihotel_orderinfoCon_share");
                onShareBtnClick();
            }
        });
    }

    @Override
    public void back() {
        // The cancel event is recorded after the base class has handled the back action.
        super.back();
        DataCollectUtils.recordClickEvent(
                "ihotelOrderinformationConfirmation",
                "ihotel_orderinfoCon_cancel");
    }

    /**
     * 分享功能
     */
    private void onShareBtnClick() {
        try {
            ShareUtils share = new ShareUtils(this, null, true);
            share.setmOnShareItemClickListener(new ShareUtils.onShareItemClickListener() {
                @Override
                public void onShareItemClick(ShareUtils.ShareType mShareType) {
                    // Each known channel records its own event; any other share type records
                    // nothing.
                    switch (mShareType) {
                    case WXShare:// 微信
                        DataCollectUtils
                                .recordClickEvent(
                                        "ihotelOrderinformationConfirmation",
                                        "ihotel_orderinfoCon_share_wx ");
                        break;

                    case QqShare:// qq
                        DataCollectUtils.recordClickEvent(
                                "ihotelOrderinformationConfirmation",
                                "ihotel_orderinfoCon_share_qq");
                        break;

                    case EmailShare:// 邮箱
                        DataCollectUtils.recordClickEvent(
                                "ihotelOrderinformationConfirmation",
                                "ihotel_orderinfoCon_share_mail");
                    default:
                        break;
                    }
                }
            });
            if (mConfirmationLetter != null) {
                IHotelShareInfo iHotelShareInfo = new IHotelShareInfo();
                iHotelShareInfo.title = "查看确认函";
                // The same letter text and url fill both the general and the WeChat fields, so
                // every channel shares identical content.
                iHotelShareInfo.content = iHotelShareInfo.wxContent = mConfirmationLetter.content;
                iHotelShareInfo.url = iHotelShareInfo.wxUrl = mConfirmationLetter.url;
                share.getOrderInfoShareList(iHotelShareInfo, this);
            }
        } catch (Exception e) {
            // Any exception while building the share list is only printed, so a failed share
            // leaves the screen as it was.
            e.printStackTrace();
        }
    }

}
