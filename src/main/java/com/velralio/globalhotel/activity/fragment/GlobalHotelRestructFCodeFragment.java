/*
 * Lets the user pick one F-code coupon from a list, or choose no discount, and returns the choice
 * to the hosting activity as its result. onViewCreated reads the list and the prior choice from
 * the fragment arguments, then posts showFCode, which marks the prior choice, fills the list and
 * toggles between the list and the empty view. A tap on an item or on the "unused" row sets the
 * activity result under the "checkedCoupon" extra and finishes the activity. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, scrolls the page to the top when the tab
 * bar reports position 1.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.globalhotel.activity.GlobalHotelRestructSelectCouponActivity;
import com.velralio.globalhotel.adapter.GlobalHotelRestructSelectFCodeAdapter;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.MaxHeightListView;

import java.util.ArrayList;

public class GlobalHotelRestructFCodeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    private MaxHeightListView mLvFcode;
    private TextView mNoneTv;
    private ScrollView mScrollViewNone;
    private CheckBox mCheckBox;

    /**
     * The F-code list from the arguments; each item's isChecked flag is changed in place and read
     * by the adapter.
     */
    private ArrayList<ActivityCode> mFCodeList;
    private GlobalHotelRestructSelectFCodeAdapter mFCodeAdapter;

    /**
     * The prior choice from the arguments; replaced by a code-type -1 instance when "no discount"
     * is picked.
     */
    private ActivityCode mFCodeChecked;

    private BroadcastReceiver mBroadcastReceiver;

    private LinearLayout mSelectUnusedFCode;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered at creation and kept until onDestroy, so this receiver also hears tab changes
        // while the bonus tab is shown.
        registBroadcastReceiver();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_restruct_select_fcode, container, false);
        initView(v);
        return v;
    }
    
    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while getActivity can still supply the activity to
        // unregister from.
        unregistBroadcastReceiver();
        super.onDestroy();
    }
    
    private void initView(View v) {
        mLvFcode = (MaxHeightListView) v.findViewById(R.id.global_hotel_select_fcode_list);
        mCheckBox = (CheckBox) v.findViewById(R.id.cb_select_unusedfcode_check);
        mSelectUnusedFCode = (LinearLayout) v.findViewById(R.id.ll_select_unusedfcode);
        // Clicks on the "unused" row are routed through the tracking agent, which is constructed
        // with this fragment, to onClick.
        mSelectUnusedFCode.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.globalhotel"));
        mScrollViewNone = (ScrollView) v.findViewById(R.id.scrollViewNone);
        mNoneTv = (TextView) v.findViewById(R.id.textViewNone);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and prior choice must be set here, before the posted showFCode runs.
        mFCodeList = (ArrayList<ActivityCode>) getArguments().getSerializable(GlobalHotelRestructSelectCouponActivity.FCODE_TYPE);
        mFCodeChecked = (ActivityCode) getArguments().getSerializable(GlobalHotelRestructSelectCouponActivity.CHECKED_COUPON_TYPE);
        mScrollViewNone.post(new Runnable() {
            
            @Override
            public void run() {
                showFCode();
            }
        });
    }
    

    /**
     * With a non-empty list, marks the first entry whose coupon code equals the prior choice's
     * code and shows the list. For example, if the prior code matches the second F-code, that item
     * is flagged and the "unused" checkbox is cleared; if no code matches, the checkbox is ticked
     * instead.
     */
    private void showFCode() {
        if (mFCodeList != null && mFCodeList.size() > 0) {
            mScrollViewNone.setVisibility(View.VISIBLE);
            mNoneTv.setVisibility(View.GONE);
           
            boolean isFCodeChecked = false;

            if (mFCodeChecked != null && !TextUtils.isEmpty(mFCodeChecked.getCouponCode())) {
                for (ActivityCode ihotelFCode : mFCodeList) {
                    if (ihotelFCode.getCouponCode().equals(mFCodeChecked.getCouponCode())) {
                        isFCodeChecked = true;
                        ihotelFCode.isChecked = true;
                        break;
                    }
                }
            }
            mCheckBox.setChecked(!isFCodeChecked);
            
            // A fresh adapter wraps the same list, so the flags set above are what it draws.
            mFCodeAdapter = new GlobalHotelRestructSelectFCodeAdapter(getActivity(), mFCodeList);
            mLvFcode.setAdapter(mFCodeAdapter);
            mLvFcode.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.globalhotel"));
            
            // The scroll to the top is posted so it runs after the adapter is attached.
            mScrollViewNone.post(new Runnable() {

                @Override
                public void run() {
                    mScrollViewNone.scrollTo(0, 0);
                }
            });
        } else {
            // A null or empty list leaves only the "none" text visible.
            mScrollViewNone.setVisibility(View.GONE);
            mNoneTv.setVisibility(View.VISIBLE);
        }
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_select_unusedfcode:
            // "No discount" clears all marks, ticks the checkbox, records the same click event as
            // the bonus tab, then returns an ActivityCode with code type -1 and finishes the
            // activity.
            for (ActivityCode ihotelFCode : mFCodeList) {
                ihotelFCode.isChecked = false;
            }
            mFCodeAdapter.notifyDataSetChanged();
            mFCodeChecked = new ActivityCode();
            mFCodeChecked.setCodeType(-1);
            mCheckBox.setChecked(true);
            DataCollectUtils
            .recordClickEvent("ihotel_order_filling", "no_discount");
            Intent intent = new Intent();
            intent.putExtra("checkedCoupon", mFCodeChecked);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            break;
        default:
            break;
        }
    }
    
    /**
     * The receiver object is created once; registration happens only when an activity is attached.
     */
    public void registBroadcastReceiver() {
        if (getActivity() != null) {
            if (mBroadcastReceiver == null) {
                mBroadcastReceiver = new BroadcastReceiver() {
                    
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        int position = intent.getIntExtra("coupon", 0);
                        String action = intent.getAction();
                        if (GlobalHotelRestructSelectCouponActivity.COUPON_SCROLL_ACTION.equals(action)) {
                            // This fragment scrolls only for position 1, the F-code tab; the null
                            // check guards against a broadcast that comes before the view exists.
                            if (position == 1) {
                                if (mScrollViewNone != null) {
                                    mScrollViewNone.post(new Runnable() {
                                        
                                        @Override
                                        public void run() {
                                            mScrollViewNone.scrollTo(0, 0);
                                        }
                                    });
                                }
                            }
                        }
                    }
                };
            }
            
            IntentFilter intentFilter = new IntentFilter(GlobalHotelRestructSelectCouponActivity.COUPON_SCROLL_ACTION);
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }
    
    public void unregistBroadcastReceiver() {
        if (getActivity() != null && mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every flag, then marks only the tapped item, so one F-code at most is flagged
        // when the adapter redraws.
        mCheckBox.setChecked(false);
        for (ActivityCode ihotelFCode : mFCodeList) {
            ihotelFCode.isChecked = false;
        }
        final ActivityCode activityCode = (ActivityCode) parent.getItemAtPosition(position);
        activityCode.isChecked = true;
        mFCodeAdapter.notifyDataSetChanged();
        // Posting defers setting the result and finishing to a later main-thread pass; the
        // returned object is the list item itself.
        mLvFcode.post(new Runnable() {
            
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("checkedCoupon", activityCode);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }
}
