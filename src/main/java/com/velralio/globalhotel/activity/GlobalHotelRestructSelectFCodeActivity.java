/*
 * Lets the user pick a coupon for a hotel order or choose to use none. initLocalData reads the
 * coupon list and the current choice from intent extras, and onCreate passes both to the list
 * adapter and sets the no-discount checkbox. A callback given to the adapter unchecks that box.
 * Tapping the no-discount row returns an empty ActivityCode to the caller with RESULT_OK and
 * closes the screen.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.GlobalHotelRestructSelectFCodeAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.IhotelActivityList;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.MaxHeightListView;

import java.util.List;

public class GlobalHotelRestructSelectFCodeActivity extends BaseNetActivity<IResponse<?>> {

    /**
     * Coupon selected when the screen opens, read from the checkedFCode extra; it decides the
     * starting state of the no-discount checkbox and is replaced by a new ActivityCode when that
     * row is tapped.
     */
    private ActivityCode mFCodeChecked;
    /**
     * Coupon groups from the fCodeList extra, handed to the adapter as they are.
     */
    private List<IhotelActivityList> mFCodeList;
    private MaxHeightListView mLvFcode;
    private GlobalHotelRestructSelectFCodeAdapter mSpecialNeedBlockAdapter;
    private LinearLayout mselectunusedFCode;// 不使用促销活动
    private CheckBox mCheckBox;

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_hotel_restruct_select_fcode);
        mLvFcode = (MaxHeightListView) findViewById(R.id.global_hotel_select_fcode_list);
        mCheckBox = (CheckBox) findViewById(R.id.cb_select_unusedfcode_check);
        mselectunusedFCode = (LinearLayout) findViewById(R.id.ll_select_unusedfcode);
        // Registers this activity as the row's listener, so taps on it reach onClick below.
        mselectunusedFCode.setOnClickListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("优惠券");
        DataCollectUtils.recordShowEvent("discount_slct_page");
        initLocalData(savedInstanceState);
        mSpecialNeedBlockAdapter = new GlobalHotelRestructSelectFCodeAdapter(this,
                mFCodeList,mFCodeChecked);
        // mLvFcode and mCheckBox are assigned only in initContentView, which must already have run
        // when these lines execute.
        mLvFcode.setAdapter(mSpecialNeedBlockAdapter);
        mLvFcode.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The no-discount box starts checked unless a coupon with a non-empty description came in.
        if (mFCodeChecked != null && !StringUtils.isEmpty(mFCodeChecked.getCouponDesc())) {
            mCheckBox.setChecked(false);
        } else {
            mCheckBox.setChecked(true);
        }
        mSpecialNeedBlockAdapter.setUnusedViewListener(new GlobalHotelRestructSelectFCodeAdapter.OnListViewItemClickListener() {
            @Override
            public void OnUpdateUnusedFocdeView() {
                mCheckBox.setChecked(false);
            }
        });
    }
    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getSerializableExtra yields null for a missing extra, so both fields may stay null.
        mFCodeList = (List<IhotelActivityList>) intent.getSerializableExtra("fCodeList");
        mFCodeChecked = (ActivityCode) intent.getSerializableExtra("checkedFCode");
        super.initLocalData(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_unusedfcode:
                // Returns a new ActivityCode instead of null, so the caller gets a checkedFCode
                // extra for the no-discount choice too.
                mFCodeChecked = new ActivityCode();
                mCheckBox.setChecked(true);
                DataCollectUtils.recordClickEvent(
                        "ihotel_order_filling",
                        "no_discount");
                Intent intent = new Intent();
                intent.putExtra("checkedFCode", mFCodeChecked);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        super.onClick(v);
    }

}
