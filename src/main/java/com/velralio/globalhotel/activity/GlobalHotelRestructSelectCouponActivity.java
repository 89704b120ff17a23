/*
 * Shows a two-tab page for picking a discount: one tab for bonus coupons and one for F-codes, each
 * hosted by its own fragment. The activity reads the two coupon lists and the currently chosen
 * coupon from its launching intent in initLocalData, then resetView hands them to the fragments as
 * arguments and writes each list's size into its tab label. Switching tabs sends a broadcast with
 * the new tab position, which the fragments use to scroll their page back to the top. The
 * fragments, not this activity, set the result and finish it once a coupon or "no discount" is
 * picked.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.activity.fragment.GlobalHotelRestructBonusFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelRestructFCodeFragment;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.navigatebar.NavigationBarView;
import com.velralio.globalhotel.widget.navigatebar.NavigationViewPager;

import java.util.ArrayList;

public class GlobalHotelRestructSelectCouponActivity extends BaseNetActivity<IResponse<?>> {

    /**
     * F-code coupons taken from the launching intent; may be null, in which case the F-code tab
     * shows a count of 0.
     */
    protected ArrayList<ActivityCode> mIhotelFCodeList;
    /**
     * Bonus coupons from the launching intent; may be null, in which case the bonus tab shows a
     * count of 0.
     */
    protected ArrayList<ActivityCode> mIhotelBonusList;
    /**
     * The coupon already chosen before this page opened; it is passed to both tabs so each can
     * pre-mark a matching entry.
     */
    protected ActivityCode mIhotelCouponCodeChecked;

    TextView mBonusTabText, mFcodeTabText;
    LinearLayout tabs;
    NavigationBarView barView;
    NavigationViewPager viewPager;
    /**
     * Action of the tab-change broadcast; both fragments register a receiver filtered on this
     * string.
     */
    public static final String COUPON_SCROLL_ACTION = "com.coupon.scroll.action";
    /**
     * BONUS_TYPE, FCODE_TYPE and CHECKED_COUPON_TYPE are used both as keys into the launching
     * intent and as argument keys read back by the fragments, so the two sides must stay in step.
     */
    public static final String BONUS_TYPE = "bonus";
    public static final String FCODE_TYPE = "fcode";
    public static final String CHECKED_COUPON_TYPE = "checked_coupon";

    @Override
    protected void initContentView() {
        setContentView(R.layout.discount_select);
        barView = (NavigationBarView) findViewById(R.id.tabHost);
        viewPager = (NavigationViewPager) findViewById(R.id.tabContent);
        viewPager.setScrollable(false);
        mBonusTabText = (TextView) findViewById(R.id.bonusTabText);
        mFcodeTabText = (TextView) findViewById(R.id.fcodeTabText);
        tabs = (LinearLayout) findViewById(android.R.id.tabs);
        // Each tab change is broadcast with the new position in the "coupon" extra; the bonus
        // fragment reacts to position 0 and the F-code fragment to position 1, matching the order
        // in which resetView adds the tabs.
        barView.setOnTabChangedListener(new NavigationBarView.OnTabChangeListener() {

            @Override
            public void onTabChanged(int position, String tag) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("coupon", position);
                intent.setAction(COUPON_SCROLL_ACTION);
                sendBroadcast(intent);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // resetView runs right after super.onCreate and needs barView and the text views from
        // initContentView and the lists from initLocalData to be set by then.
        super.onCreate(savedInstanceState);
        setHeader(R.string.discount_title);
        DataCollectUtils.recordShowEvent("discount_slct_page");
        resetView();
    }

    /**
     * Rebuilds both tabs from the current field values, selects the first (bonus) tab and
     * refreshes the counts in the tab labels.
     */
    public void resetView() {

        // Reset first so that each call starts from a bar without tabs from an earlier call.
        barView.reset();

        Bundle bonusb = new Bundle();
        // A null list is stored as is; the fragment then shows its empty view.
        bonusb.putSerializable(BONUS_TYPE, mIhotelBonusList);
        bonusb.putSerializable(CHECKED_COUPON_TYPE, mIhotelCouponCodeChecked);
        barView.addTab(BONUS_TYPE, GlobalHotelRestructBonusFragment.class, bonusb);

        Bundle fcodeb = new Bundle();
        fcodeb.putSerializable(FCODE_TYPE, mIhotelFCodeList);
        fcodeb.putSerializable(CHECKED_COUPON_TYPE, mIhotelCouponCodeChecked);
        barView.addTab(FCODE_TYPE, GlobalHotelRestructFCodeFragment.class, fcodeb);

        // The tabs must all be added before setup and setCurrentTab, which selects index 0, the
        // bonus tab.
        barView.setup(getFragmentManager());
        barView.setCurrentTab(0);
        // The count is formatted as a string into the label resource; for example a list of 3
        // F-codes puts "3" into fcode_tab, while a null or empty list puts "0".
        if (mIhotelFCodeList != null && mIhotelFCodeList.size() > 0) {
            mFcodeTabText.setText(String.format(getResources().getString(R.string.fcode_tab), mIhotelFCodeList.size() + ""));
        } else {
            mFcodeTabText.setText(String.format(getResources().getString(R.string.fcode_tab), 0 + ""));
        }
        if (mIhotelBonusList != null && mIhotelBonusList.size() > 0) {
            mBonusTabText.setText(String.format(getResources().getString(R.string.bonus_tab), mIhotelBonusList.size() + ""));
        } else {
            mBonusTabText.setText(String.format(getResources().getString(R.string.bonus_tab), 0 + ""));
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras are read before super.initLocalData so the fields are filled by the time onCreate
        // calls resetView.
        mIhotelFCodeList = (ArrayList<ActivityCode>) intent.getSerializableExtra(FCODE_TYPE);
        mIhotelBonusList = (ArrayList<ActivityCode>) intent.getSerializableExtra(BONUS_TYPE);
        mIhotelCouponCodeChecked = (ActivityCode) intent.getSerializableExtra(CHECKED_COUPON_TYPE);
        super.initLocalData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume event to the tracking agent with this app's package name.
        OnResumeListenerAgent.onResume(this, "com.velralio.android.globalhotel");
    }

}
