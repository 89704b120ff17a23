/*
 * Dialog fragment that shows a hotel's description in four tabs, with collect and book buttons.
 * The arguments give the request, the collected flag and the starting tab. onViewCreated draws the
 * collect button, sets the title, then adds the tabs, each carrying its index and the request, and
 * selects the starting tab. Collect and book clicks go to the host activity, which must be a
 * GlobalHotelRestructDetailsActivity, and booking dismisses the dialog first.
 */
package com.velralio.globalhotel.activity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.navigatebar.NavigationBarView;

import java.util.ArrayList;

/**
 * ihotel 房型列表改版后的验个酒店页面总描述的页面
 */
public class GlobalHotelRestructDetailsSummaryFragment extends BaseNetDialogFragment<IResponse<?>> {
    /**
     * Number of description tabs; the tab indexes run from 0 to TAB_NUMBER - 1.
     */
    private final int TAB_NUMBER = 4;
    /**
     * Tab selected after setup, read from the arguments with 0 as the default.
     */
    private int mCurrentTabIndex = 0;

	@BindView(R.id.tabHost)
	NavigationBarView barView;

    /** 收藏酒店,进入下单页面 */
    @BindView(R.id.add_collection)
    TextView add_collection;
	@BindView(R.id.common_head_title)
	TextView common_head_title;

    /** 各个介绍Tab对应的Fragment */
    private ArrayList<GlobalHotelIntroduceFragment> mFragmentList;
    /**
     * Passed to every tab under the request class's name as key.
     */
    private GlobalHotelDetailsRequest mReq;

    /**
     * Sets the text and icon of the collect button in updateCollect.
     */
    boolean mIsCollected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen style without a title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
        // Requires an arguments bundle; a missing one throws here.
        mReq = (GlobalHotelDetailsRequest) getArguments().getSerializable("globalHotelDetailsRequest");
        mIsCollected = getArguments().getBoolean("isCollected", false);
        mCurrentTabIndex = getArguments().getInt("mCurrentTabIndex", 0);
    }

    /** 初始化四个fragment的数据 */
    public void initFragmentData() {
        // Below API 17 no tabs are built and mFragmentList stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            mFragmentList = new ArrayList<GlobalHotelIntroduceFragment>();
            GlobalHotelIntroduceFragment currentFragment;
            Bundle bundle = null;
            for (int i = 0; i < TAB_NUMBER; i++) {
                currentFragment = new GlobalHotelIntroduceFragment();
                mFragmentList.add(currentFragment);

                // 加载数据的时候提供数据源
                bundle = new Bundle();
                // Each tab gets its index under "tabIndex" and a tag such as "tab2" for i = 2.
                bundle.putInt("tabIndex", i);
                bundle.putSerializable(GlobalHotelDetailsRequest.class.getName(), mReq);
                barView.addTab("tab" + i, GlobalHotelIntroduceFragment.class, bundle);
            }

			// setup runs after all four addTab calls, and the current tab is chosen only after
			// setup.
			barView.setup(getChildFragmentManager());
			barView.setCurrentTab(mCurrentTabIndex);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_hotel_restruct_details_summary_new, null);
        // Binds the @BindView fields and @OnClick methods, which onViewCreated then uses.
        InjectViewUtils.inject(this, view, getClass());
        GlobalMVTTools.recordShowEvent(getActivity(),
                "ihotelDetailInfoPage");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Draws the collect button from the argument flag before the tabs are built.
        updateCollect(mIsCollected);

        common_head_title.setText(R.string.global_hotel_restruct_details_summary_title);

        initFragmentData();
    }

    /**
     * Stores the flag and swaps the label and left icon. setCompoundDrawables uses the bounds
     * already on each drawable, so both get their minimum size first.
     */
    public void updateCollect(boolean isCollected) {
        mIsCollected = isCollected;
        Drawable drawable0 = getResources().getDrawable(R.drawable.hotel_collect);
        drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
        Drawable drawable1 = getResources().getDrawable(R.drawable.hotel_collected);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        if(mIsCollected){
            add_collection.setText("已收藏");
            add_collection.setCompoundDrawables(drawable1,null, null, null);
        }else{
            add_collection.setText("收藏该酒店");
            add_collection.setCompoundDrawables(drawable0,null, null, null);
        }
    }

    @OnClick(R.id.add_collection)
    private void addCollection(View view) {
        // Only forwards the click; mIsCollected changes only through updateCollect.
        GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detail_hotel_collect");
        ((GlobalHotelRestructDetailsActivity)getActivity()).onFavlistClick();
    }

    @OnClick(R.id.order_now)
    private void order_now(View view) {
        GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detail_hotel_book");
        // The dialog is dismissed before the host activity starts booking.
        dismiss();
        ((GlobalHotelRestructDetailsActivity)getActivity()).onRoomBookClick();
    }

	@OnClick(R.id.headerReturnButtonBg)
	public void onHeadBackClick(View view) {
		// The header back button only dismisses; it does not tell the activity.
		dismiss();
	}

	@Override
	public void onDestroy() {
		// Logs the back event on every destroy, including after booking.
		super.onDestroy();
	      GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detail_hotel_back");
	}

}
