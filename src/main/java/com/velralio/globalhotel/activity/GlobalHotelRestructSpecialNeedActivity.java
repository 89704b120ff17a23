/*
 * Lets the guest choose the hotel's special-need options and a bed type, and type a free-text
 * note, then returns all three to the calling screen. onCreate reads the option lists and their
 * checked states from the intent extras, then initData builds the adapters and adds a tip header,
 * an optional bed-type header and a note footer. The Done button in the title bar puts the
 * checked-state list, the chosen bed type and the trimmed note into the result and closes the
 * page.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.BedTypeAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelRestructSpecialNeedBlockAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.widget.LinearListView;

import java.io.Serializable;
import java.util.List;

/**
 * 新人特殊需求填写页
 */
public class GlobalHotelRestructSpecialNeedActivity extends BaseNetActivity<IResponse<?>> {
    private TextView mCompleteView;
    private ListView mLvSpecialNeed;
    List<IHotelDetailV2Result.IHotelSpecialNeed> mSpecialNeedList;
    private GlobalHotelRestructSpecialNeedBlockAdapter mSpecialNeedBlockAdapter;
    /**
     * One Boolean list per special-need group, read from the intent and given to the block
     * adapter; the same object is returned on Done.
     */
    private List<List<Boolean>> mSpecialNeedCheckedList;
    /**
     * Header holding the bed-type list; it is only added to the list view when bed types were
     * passed in.
     */
    private View mBedHeaderView;
    /**
     * Footer holding the free-text note field.
     */
    private View mEditBottomView;
    private LinearListView mBedTypeList;
    private EditText mEditText;
    private List<IHotelDetailV2Result.IHotelBedType> mBedTypes;
    /**
     * Checked states for mBedTypes, handed to BedTypeAdapter.
     */
    private List<Boolean> mBedTypeCheckedList;
    private BedTypeAdapter mBedTypeAdapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_hotel_restruct_special_need);

        mCompleteView = (TextView) findViewById(R.id.common_head_right_tv);
        mCompleteView.setText("完成");
        mCompleteView.setTextColor(Color.parseColor("#4499ff"));
        mCompleteView.setVisibility(View.VISIBLE);
        mLvSpecialNeed = (ListView) findViewById(R.id.global_hotel_special_need_list);

        // Header and footer views are inflated here, but they are attached to the list later, in
        // initData.
        mBedHeaderView = LayoutInflater.from(this).inflate(R.layout.item_order_fillin_special_need_beds_layout, null);
        mBedTypeList = (LinearListView) mBedHeaderView.findViewById(R.id.bed_type_list);
        mEditBottomView = LayoutInflater.from(this).inflate(R.layout.item_order_fillin_special_need_bottom_edit_layout,
                null);
        mEditText = (EditText) mEditBottomView.findViewById(R.id.editText);
        mCompleteView.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpecialNeedList = (List<IHotelDetailV2Result.IHotelSpecialNeed>) getIntent().getSerializableExtra("specialNeed");
        mSpecialNeedCheckedList = (List<List<Boolean>>) getIntent().getSerializableExtra("specialNeedCheckedList");
        setHeader("住客偏好");
        initData();
    }

    /**
     * Relies on the views found in initContentView, so it must run after them.
     */
    private void initData() {
        mSpecialNeedBlockAdapter = new GlobalHotelRestructSpecialNeedBlockAdapter(this, mSpecialNeedList,
                mSpecialNeedCheckedList);
        mLvSpecialNeed.setAdapter(mSpecialNeedBlockAdapter);

        mBedTypes = (List<IHotelDetailV2Result.IHotelBedType>) getIntent().getSerializableExtra("bedTypes");
        mBedTypeCheckedList = (List<Boolean>) getIntent().getSerializableExtra("bedTypeCheckList");
        // 初始化 备注内容
        String specialNeedsContent = (String) getIntent().getSerializableExtra("specialNeedsContent");

        View mTipHeaderView = LayoutInflater.from(this).inflate(
                R.layout.item_order_fillin_special_need_header_tip_layout, null);
        // The tip header is added first, so it sits above the bed-type header.
        mLvSpecialNeed.addHeaderView(mTipHeaderView);
        // Without bed types there is no bed adapter and no bed header, and onClick then leaves out
        // "selectBedType".
        if (mBedTypes != null) {
            mBedTypeAdapter = new BedTypeAdapter(this, mBedTypes, mBedTypeCheckedList);
            mBedTypeList.setAdapter(mBedTypeAdapter);
            mLvSpecialNeed.addHeaderView(mBedHeaderView);
        }
        // Prefills the note with text from an earlier visit.
        if (!TextUtils.isEmpty(specialNeedsContent)) {
            mEditText.setText(specialNeedsContent);
        }

        // 设置底部comment
        mLvSpecialNeed.addFooterView(mEditBottomView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.common_head_right_tv) {
            Intent intent = new Intent();
            intent.putExtra("specialNeedCheckedList", (Serializable) mSpecialNeedCheckedList);
            if (mBedTypeAdapter != null) {
                intent.putExtra("selectBedType", mBedTypeAdapter.getSelectBedType());
            }
            // Only a note that is non-blank after trimming is returned; otherwise
            // "specialNeedsContent" is absent from the result.
            if (mEditText.getText().toString() != null && !TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                intent.putExtra("specialNeedsContent", mEditText.getText().toString().trim());
            }

            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
