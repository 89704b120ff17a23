/*
 * Full-screen dialog listing nearby hotels for a given hotel, opened through openDailogFragment.
 * The hotel name and the list travel in the arguments, while the request parameters and the detail
 * callback are assigned straight onto the instance. After the views are injected, initView sets
 * the title from the list size and a tip with the hotel name. It then builds the adapter from the
 * list, the request parameters and the callback.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.adapter.HotelDetailAroundHotelFragmentAdapter;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;

import java.io.Serializable;
import java.util.List;

public class GlobalHotelDetailAroundHotelListDialogFragment2 extends BaseDialogFragment {

    @BindView(R.id.common_head_back)
    ImageView common_head_back;
    @BindView(R.id.common_head_title)
    TextView common_head_title;
    @BindView(R.id.ihotel_list_results)
    ListView ihotel_list_results;
    @BindView(R.id.no_results_tip)
    TextView no_results_tip;
    @BindView(R.id.ihotel_list_tip)
    TextView ihotel_list_tip;
    @BindView(R.id.ihotel_refresh_price_layout)
    LinearLayout ihotel_refresh_price_layout;
    @BindView(R.id.ihotel_refresh_price_content)
    LinearLayout ihotel_refresh_price_content;

    public GlobalHotelDetailsRequest m_requestParams;
    String hotelName;
    /**
     * m_requestParams and iGlobalHotelRestructDetail are set only by openDailogFragment,
     * not read back from arguments; hotelList is read back from arguments in onCreate when unset.
     * initView needs hotelList to be non-null.
     */
    public List<IHotelListV2Result.IHotelInfo4List> hotelList;
    public IGlobalHotelRestructDetail iGlobalHotelRestructDetail;

    @OnClick(R.id.common_head_back)
    public void onHeadBackClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the black no-title theme regardless of API level.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
        // hotelName, and hotelList when unset, are read from the arguments.
        hotelName = getArguments().getString("hotelName");
        if (hotelList == null) {
            hotelList = (List<IHotelListV2Result.IHotelInfo4List>) getArguments().getSerializable("hotelList");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail_around_hotel_list2, null);
        // Binds the fields declared on the runtime class itself.
        InjectViewUtils.inject(this, v, getClass());
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * A null hotelName falls back to the fixed default word in the tip text.
     */
    private void initView() {
        setTitle(hotelList.size());
        ihotel_list_tip.setText(getString(R.string.hotel_around_list_tip, hotelName == null ? "该" : hotelName));
        // The no-results text is shown whenever the adapter holds no rows.
        ihotel_list_results.setEmptyView(no_results_tip);
        HotelDetailAroundHotelFragmentAdapter adapter = new HotelDetailAroundHotelFragmentAdapter(
                getActivity());
        adapter.setM_requestParams(m_requestParams);
        adapter.setmIGlobalHotelRestructDetail(iGlobalHotelRestructDetail);
        adapter.build(hotelList);
        ihotel_list_results.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * A positive count fills the formatted title, e.g. 5 becomes the string "5". Zero or less uses
     * the fixed default title.
     */
    private void setTitle(int num) {
        if (num > 0)
            common_head_title.setText(String.format(getResources().getString(R.string.around_hotel_num), num + ""));
        else {
            common_head_title.setText("周边同星级酒店");
        }
    }

    /**
     * mContext must be an Activity, because the dialog is shown on its fragment manager under a
     * fixed tag.
     */
    public static GlobalHotelDetailAroundHotelListDialogFragment2 openDailogFragment(Context mContext, String hotelName,
                                                                                  List<IHotelListV2Result.IHotelInfo4List> hotelList,
                                                                                  IGlobalHotelRestructDetail iGlobalHotelRestructDetail,
                                                                                  GlobalHotelDetailsRequest m_requestParams) {
        Bundle b = new Bundle();
        b.putString("hotelName", hotelName);
        // The cast throws ClassCastException when the list's runtime class is not Serializable.
        b.putSerializable("hotelList", (Serializable) hotelList);
        GlobalHotelDetailAroundHotelListDialogFragment2 fragment = (GlobalHotelDetailAroundHotelListDialogFragment2) Fragment.instantiate(mContext,
                GlobalHotelDetailAroundHotelListDialogFragment2.class.getName(), b);
        fragment.iGlobalHotelRestructDetail = iGlobalHotelRestructDetail;
        fragment.m_requestParams = m_requestParams;
        // Set directly so that onCreate does not read the list back from the arguments.
        fragment.hotelList = hotelList;
        fragment.show(((Activity) mContext)
                .getFragmentManager(), "globalHotelDetailAroundHotelListDialogFragment");
        return fragment;
    }

}
