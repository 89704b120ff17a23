/*
 * Lets the user pick one bonus coupon from a list, or choose no discount, and returns the choice
 * to the hosting activity as its result. onViewCreated reads the list and the prior choice from
 * the fragment arguments, then posts showBonus, which marks the prior choice, fills the list and
 * toggles between the list and the empty view. A tap on an item or on the "unused" row sets the
 * activity result under the "checkedCoupon" extra and finishes the activity. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, scrolls the page to the top when the tab
 * bar reports position 0.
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
import com.velralio.globalhotel.adapter.GlobalHotelRestructSelectBonusAdapter;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.MaxHeightListView;

import java.util.ArrayList;

public class GlobalHotelRestructBonusFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    private TextView mNoneTv;
    private MaxHeightListView mLvBonus;
    private ScrollView mScrollViewNone;
    private CheckBox mCheckBox;

    /**
     * The bonus list from the arguments; its items' isChecked flags are changed in place and read
     * by the adapter.
     */
    private ArrayList<ActivityCode> mBonusList;

    private GlobalHotelRestructSelectBonusAdapter mBonusAdapter;

    /**
     * The coupon chosen earlier, from the arguments; replaced by a code-type -1 instance when "no
     * discount" is picked.
     */
    private ActivityCode mBonusChecked;

    protected ActivityCode mIhotelCouponCodeChecked;

    private BroadcastReceiver mBroadcastReceiver;

    private LinearLayout mSelectUnusedBonus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here, at creation, and stays active until onDestroy, so it
        // receives tab changes even while this tab is not shown.
        registBroadcastReceiver();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_restruct_select_bonus, container, false);
        initView(v);
        return v;
    }
    
    @Override
    public void onDestroy() {
        unregistBroadcastReceiver();
        super.onDestroy();
    }
    
    private void initView(View v) {
        mNoneTv = (TextView) v.findViewById(R.id.textViewNone);
        mLvBonus = (MaxHeightListView) v.findViewById(R.id.global_hotel_select_bonus_list);
        mCheckBox = (CheckBox) v.findViewById(R.id.cb_select_unusedbonus_check);
        mSelectUnusedBonus = (LinearLayout) v.findViewById(R.id.ll_select_unused_bonus);
        // Clicks on the "unused" row go through the tracking agent, which is constructed with this
        // fragment, to onClick.
        mSelectUnusedBonus.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.globalhotel"));
        mScrollViewNone = (ScrollView) v.findViewById(R.id.scrollViewNone);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and prior choice are read here rather than in onCreate, so they are set before
        // the posted showBonus below runs.
        mBonusList = (ArrayList<ActivityCode>) getArguments().getSerializable(GlobalHotelRestructSelectCouponActivity.BONUS_TYPE);
        mBonusChecked = (ActivityCode) getArguments().getSerializable(GlobalHotelRestructSelectCouponActivity.CHECKED_COUPON_TYPE);
        // showBonus is posted to run on a later pass of the main-thread queue instead of directly
        // inside onViewCreated.
        mScrollViewNone.post(new Runnable() {
            
            @Override
            public void run() {
                showBonus();
            }
        });
    }
    
    /**
     * With a non-empty list, shows the list page and pre-marks the entry whose coupon code equals
     * the prior choice's code; the first match wins. The "unused" checkbox is ticked only when
     * nothing was matched, so a null prior choice, an empty code or a code not in the list all
     * leave "no discount" shown as selected.
     */
    public void showBonus() {
        if (mBonusList != null && mBonusList.size() > 0) {
            mScrollViewNone.setVisibility(View.VISIBLE);
            mNoneTv.setVisibility(View.GONE);
           
            boolean isBonusChecked = false;
            if (mBonusChecked != null && !TextUtils.isEmpty(mBonusChecked.getCouponCode())) {
                for (ActivityCode bonus : mBonusList) {
                    if (bonus.getCouponCode().equals(mBonusChecked.getCouponCode())) {
                        isBonusChecked = true;
                        bonus.isChecked = true;
                        break;
                    }
                }
            } 
            mCheckBox.setChecked(!isBonusChecked);
            
            // A new adapter is built on each call, wrapping the same list whose flags were just
            // set.
            mBonusAdapter = new GlobalHotelRestructSelectBonusAdapter(getActivity(), mBonusList);
            mLvBonus.setAdapter(mBonusAdapter);
            mLvBonus.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.globalhotel"));
            
            // Posted so the scroll to the top runs after the list has been given its adapter.
            mScrollViewNone.post(new Runnable() {

                @Override
                public void run() {
                    mScrollViewNone.scrollTo(0, 0);
                }
            });
        } else {
            // A null or empty list shows only the "none" text.
            mScrollViewNone.setVisibility(View.GONE);
            mNoneTv.setVisibility(View.VISIBLE);
        }
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_select_unused_bonus:
            // Picking "no discount" clears every item's mark, ticks the checkbox, records a click
            // event and returns an ActivityCode whose code type is -1 and whose other fields are
            // left as its constructor makes them.
            for (ActivityCode bonus : mBonusList) {
                bonus.isChecked = false;
            }
            mBonusAdapter.notifyDataSetChanged();
            mBonusChecked = new ActivityCode();
            mBonusChecked.setCodeType(-1);
            mCheckBox.setChecked(true);
            DataCollectUtils
            .recordClickEvent("ihotel_order_filling", "no_discount");
            Intent intent = new Intent();
            intent.putExtra("checkedCoupon", mBonusChecked);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            break;
        default:
            break;
        }
    }
    
    /**
     * Builds the receiver once and registers it with the activity; if no activity is attached yet,
     * nothing is registered and onDestroy then has nothing to unregister.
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
                            // Only position 0, the bonus tab, triggers the scroll; the null check
                            // covers a broadcast that arrives before onCreateView has set the
                            // scroll view.
                            if (position == 0) {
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
        // Exactly one item ends up marked: all flags are cleared, then the tapped item is set and
        // the adapter redrawn.
        mCheckBox.setChecked(false);
        for (ActivityCode bonus : mBonusList) {
            bonus.isChecked = false;
        }
        final ActivityCode activityCode = (ActivityCode) parent.getItemAtPosition(position);
        activityCode.isChecked = true;
        mBonusAdapter.notifyDataSetChanged();
        // The result and finish are posted to a later pass of the main-thread queue rather than
        // done inside the click callback; the same ActivityCode instance from the list is
        // returned.
        mLvBonus.post(new Runnable() {
            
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
