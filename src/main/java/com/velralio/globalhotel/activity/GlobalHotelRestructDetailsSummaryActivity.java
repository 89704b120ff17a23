/*
 * Shows the static details of a hotel: its facilities, notices, nearby points of interest,
 * introduction and selling points. onCreate binds the views and fixes the initial tab and
 * visibility state, then requests the details using a request object taken from the intent. When
 * the response arrives, onTaskPost parses it, stores it in mResult, and setViewsValue fills each
 * section in turn. Click handling then toggles fold and tab state on the views already filled.
 * switchFold rebuilds the facility list from mResult, so it must not run before a response has
 * been stored.
 */
package com.velralio.globalhotel.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.FacilityGridViewAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.ui.MaxHeightGridView;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.ListSortUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRestructDetailsSummaryActivity extends
        BaseNetActivity<IResponse<?>> {
    /**
     * Fold state of the facility list. It stays NONE until a response arrives, so a click on the
     * facility area before then does nothing and records no event.
     */
    ShowMoreBtnType mMoreBtnType = ShowMoreBtnType.NONE;
    /**
     * False while the intro tab on the left is selected. True while the tab that shows nearby
     * points of interest is selected.
     */
    private boolean mTabIsOnRight = false;
    private boolean mHotelRuleIsExpand;
    private boolean mHotelNearbyIsExpand;
    private LinearLayout mFacilityLinearLayout, mHotelNearbyPOIsLinearLayout,
            mHotelNearbyPOIsTop3LinearLayout, mHotelNearbyPOIsElseLinearLayout, mHotelNearbyPOIsArrowLinearLayout;
    private ImageView mHotelRuleArrowImage, mFacilityArrowImage, mHotelNearbyArrowImage;
    private LinearLayout mHotelRuleLinearLayout;
    private TextView mHotelRuleTextView;
    private TextView mHotelIntroTitleTextView;
    private TextView mHotelIntroTextView;
    private RelativeLayout mHotelIntroRelative;
    private TextView mHotelTransferTitleTextView;
    private View mHotelIntroLeftFlagView;
    private View mHotelIntroRightFlagView;
    private View mHotelIntroLeftFlagGrayView;
    private View mHotelIntroRightFlagGrayView;
    private GlobalHotelDetailsStaticResp mResult;
    private boolean mHotelSellingPointIsExpand = false;
    private boolean mSellingPointIsExpand;
    private LinearLayout mSellingPointLayout, mSellingPointListView;
    private ImageView mSellingPointArrowImage;
    private View mFacilityLine;
    /**
     * Fold specification returned by Utils.getIndexAndLine. It is kept so that collapsing the
     * selling points can restore the same folded state.
     */
    private int[] mSellingPoint;
    private Context mContext = this;
    private TextView tv_global_hotel_details_summary_intro_no_tip;
    private TextView tv_global_hotel_details_summary_nearbypois_no_tip;

    private final int mBlackColor = Color.parseColor("#333333");
    private final int mGrayColor = Color.parseColor("#CCCCCC");
    /**
     * These three layout params objects are shared by every row that fillControlText builds. Each
     * call resets the same margins before reuse, so all rows get identical values.
     */
    private final LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    private final LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private final LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views are bound before the request is sent, so the response handlers always find their
        // fields set.
        initViews();
        initParams();
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        // Only the detailStatic response is handled here; any other API id falls through to the
        // default and is ignored.
        switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
            case detailStatic:
                if (t != null) {
                    try {
                        // The string response is parsed as JSON. Any parse or fill exception is
                        // only printed, and the page keeps its initial state.
                        String jsonString = t.toString();
                        // mResult must be set before setViewsValue runs, because switchFold reads
                        // the facility list from this field rather than from its argument.
                        mResult = JSON.parseObject(jsonString,
                                GlobalHotelDetailsStaticResp.class);
                        setViewsValue(mResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_hotel_restruct_details_summary);
        DataCollectUtils.recordShowEvent("ihotelDetailInfoPage");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are dropped entirely while the window is locked, including the statistics events
        // below.
        if (isWindowLocked())
            return;

        switch (v.getId()) {
            case R.id.facility_container:
            case R.id.imageViewArrow:
                if (mMoreBtnType == ShowMoreBtnType.SHOW) {
                    mMoreBtnType = ShowMoreBtnType.HIDE;
                    switchFold();
                } else if (mMoreBtnType == ShowMoreBtnType.HIDE) {
                    mMoreBtnType = ShowMoreBtnType.SHOW;
                    switchFold();
                } else {
                    // With NONE, meaning fewer than three facility groups, the click neither
                    // redraws the list nor records the click event.
                    break;
                }
                DataCollectUtils.recordClickEvent("ihotelDetailInfoPage","detail_hotel_fac");
                break;
            case R.id.ll_global_hotel_restruct_details_summary_desc:
                switchHotelRuleExpandStatus();
                DataCollectUtils.recordClickEvent("ihotelDetailInfoPage","detail_hotel_reminder");
                break;
            case R.id.tv_global_hotel_restruct_details_summary_hotel_intro_title:
            case R.id.tv_global_hotel_restruct_details_summary_transfer_title:
                switchHotelIntroTabStatus();
                DataCollectUtils.recordClickEvent("ihotelDetailInfoPage","detail_hotel_introd");
                break;
            case R.id.ll_global_hotel_restruct_details_nearbypois_top3:
            case R.id.ll_global_hotel_restruct_details_nearbypois_else:
            case R.id.ll_global_hotel_restruct_details_nearbypois_arrow:
                switchHotelNearbyExpandStatus();
                DataCollectUtils.recordClickEvent("ihotelDetailInfoPage","detail_hotel_nearby");
                break;
            default:
                break;
        }
    }

    private void initParams() {

        // The request object comes from the "globalHotelDetailsRequest" extra and is sent
        // unchanged as the detailStatic call, with the response read as a plain string.
        GlobalHotelDetailsRequest req = (GlobalHotelDetailsRequest) getIntent().getSerializableExtra("globalHotelDetailsRequest");
        requestHttp(req, GlobalHotelApi.detailStatic,
                StringResponse.class, true);
    }

    private void initViews() {
        setHeader(getString(R.string.global_hotel_restruct_details_summary_title));
        mFacilityLinearLayout = (LinearLayout) findViewById(R.id.facility_container);
        mFacilityLinearLayout.setOnClickListener(this);
        mSellingPointListView = (LinearLayout) findViewById(R.id.selling_point_list);
        mSellingPointLayout = (LinearLayout) findViewById(R.id.hotel_selling_point_layout);
        mFacilityLine = (View) findViewById(R.id.facility_splite);
        mFacilityArrowImage = (ImageView) findViewById(R.id.imageViewArrow);
        mFacilityArrowImage.setOnClickListener(this);
        mHotelRuleLinearLayout = (LinearLayout) findViewById(R.id.ll_global_hotel_restruct_details_summary_desc);
        mHotelRuleLinearLayout.setOnClickListener(this);
        mHotelRuleTextView = (TextView) findViewById(R.id.tv_global_hotel_restruct_details_summary_desc);
        mHotelRuleArrowImage = (ImageView) findViewById(R.id.iv_global_hotel_restruct_details_summary_desc);
        mHotelIntroRelative = (RelativeLayout) findViewById(R.id.rl_global_hotel_restruct_details_summary_hotel_intro);
        mHotelIntroLeftFlagView = (View) findViewById(R.id.view_global_hotel_restruct_details_left_flag);
        mHotelIntroLeftFlagGrayView = (View) findViewById(R.id.view_global_hotel_restruct_details_left_flag_gray);
        mHotelIntroRightFlagView = (View) findViewById(R.id.view_global_hotel_restruct_details_right_flag);
        mHotelIntroRightFlagGrayView = (View) findViewById(R.id.view_global_hotel_restruct_details_right_flag_gray);
        mHotelNearbyPOIsLinearLayout = (LinearLayout) findViewById(R.id.ll_global_hotel_restruct_details_nearbypois);
        mHotelNearbyPOIsTop3LinearLayout = (LinearLayout) findViewById(R.id.ll_global_hotel_restruct_details_nearbypois_top3);
        mHotelNearbyPOIsElseLinearLayout = (LinearLayout) findViewById(R.id.ll_global_hotel_restruct_details_nearbypois_else);
        mHotelNearbyPOIsArrowLinearLayout = (LinearLayout) findViewById(R.id.ll_global_hotel_restruct_details_nearbypois_arrow);
        mHotelNearbyPOIsArrowLinearLayout.setOnClickListener(this);
        mHotelNearbyArrowImage = (ImageView) findViewById(R.id.iv_global_hotel_restruct_details_nearbypois);
        mHotelTransferTitleTextView = (TextView) findViewById(R.id.tv_global_hotel_restruct_details_summary_transfer_title);
        mHotelTransferTitleTextView.setOnClickListener(this);
        mHotelIntroTitleTextView = (TextView) findViewById(R.id.tv_global_hotel_restruct_details_summary_hotel_intro_title);
        mHotelIntroTitleTextView.setOnClickListener(this);
        mHotelIntroTextView = (TextView) findViewById(R.id.tv_global_hotel_restruct_details_summary_hotel_intro);

        mSellingPointArrowImage = (ImageView) findViewById(R.id.selling_point_toggle);

        // This initial state must match the branch of switchHotelIntroTabStatus taken when
        // mTabIsOnRight is false. Otherwise the first tab click would leave the flags and colors
        // inconsistent.
        mHotelIntroRelative.setVisibility(View.VISIBLE);
        mHotelNearbyPOIsLinearLayout.setVisibility(View.GONE);
        mHotelIntroLeftFlagView.setVisibility(View.GONE);
        mHotelIntroRightFlagView.setVisibility(View.VISIBLE);
        mHotelIntroLeftFlagGrayView.setVisibility(View.VISIBLE);
        mHotelIntroRightFlagGrayView.setVisibility(View.GONE);
        mHotelIntroTitleTextView.setTextColor(Color.parseColor("#4499ff"));
        mHotelTransferTitleTextView.setTextColor(Color.parseColor("#333333"));

        tv_global_hotel_details_summary_intro_no_tip = (TextView) findViewById(R.id.tv_global_hotel_details_summary_intro_no_tip);
        tv_global_hotel_details_summary_intro_no_tip.setVisibility(View.GONE);
        tv_global_hotel_details_summary_nearbypois_no_tip = (TextView) findViewById(R.id.tv_global_hotel_details_summary_nearbypois_no_tip);
        tv_global_hotel_details_summary_nearbypois_no_tip.setVisibility(View.GONE);

    }

    private void setViewsValue(final GlobalHotelDetailsStaticResp result) {

        // Each setter below reads result.staticInfo without checking it, so this guard is what
        // keeps them from failing on a null response body.
        if (result == null || result.staticInfo == null) {
            return;
        }

        // All sections share one try block. An exception in an early section skips every later
        // one; for example, a failure in setFacilityValue leaves the notices, nearby points, intro
        // and selling points unfilled.
        try {
            // 设施
            setFacilityValue(result);
            // 酒店提示
            setHotelRuleValue(result);
            // 周边设施
            setPOIsValue(result);
            // 简介
            setHotelIntroValue(result);
            // 宾馆优势
            setSellingPoint(result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * With one or two groups, every group is listed and the arrow is hidden. With three or more,
     * the list starts folded to two groups behind a down arrow; for example, 5 groups show 2 until
     * the arrow is clicked. With no groups, the container, its separator line and the arrow are
     * all hidden, and switchFold is not called.
     */
    private void setFacilityValue(GlobalHotelDetailsStaticResp result) {
        if (result.staticInfo.hotelFacilities != null
                && result.staticInfo.hotelFacilities.size() > 0) {
            if (result.staticInfo.hotelFacilities.size() < 3) {
                mMoreBtnType = ShowMoreBtnType.NONE;
                mFacilityArrowImage.setVisibility(View.GONE);
            } else {
                mMoreBtnType = ShowMoreBtnType.HIDE;
                mFacilityArrowImage.setVisibility(View.VISIBLE);
            }
            switchFold();
        } else {
            mFacilityArrowImage.setVisibility(View.GONE);
            mFacilityLine.setVisibility(View.GONE);
            mFacilityLinearLayout.setVisibility(View.GONE);
        }
    }

    private void switchFold() {

        // The whole list is rebuilt on every toggle, so old rows must be cleared first to avoid
        // duplicates.
        mFacilityLinearLayout.removeAllViews();
        GlobalHotelDetailsStaticResp.IHotelFacilityItem facility;
        // when folded, only the first two facility groups are shown
        for (int i = 0; i < mResult.staticInfo.hotelFacilities.size(); i++) {
            // The cut is by index, not by rows shown. A null or unnamed entry at index 0 or 1 is
            // skipped but still counts, so the folded list can show fewer than two groups.
            if (mMoreBtnType == ShowMoreBtnType.HIDE && i > 1){
                break;
            }
            facility = mResult.staticInfo.hotelFacilities.get(i);
            if (facility != null && !StringUtils.isEmpty(facility.name)) {
                View fatherNode = LayoutInflater.from(this).inflate(
                        R.layout.facility_item, null);
                ((TextView) fatherNode.findViewById(R.id.hotel_facility_title)).setText(facility.name);
                // Only groups with hasNode equal to 1 and a non-null item list get a filled grid;
                // other groups show just their title.
                if (facility.hasNode == 1 && facility.facilityItems != null) {
                    setData(fatherNode, facility.facilityItems);
                }
                mFacilityLinearLayout.addView(fatherNode);
            }

        }

        // NONE leaves the arrow image unchanged, since the arrow is hidden in that case.
        switch (mMoreBtnType) {
            case HIDE:
                mFacilityArrowImage.setImageResource(R.drawable.global_down_arrow);
                break;
            case SHOW:
                mFacilityArrowImage.setImageResource(R.drawable.global_up_arrow);
                break;

            default:
                break;
        }

    }

    private void setData(View fatherNode,
                         List<GlobalHotelDetailsStaticResp.IHotelFacilityItem> list) {
        MaxHeightGridView childGridView = (MaxHeightGridView) fatherNode
                .findViewById(R.id.gridView);
        // Each facility group gets its own adapter over that group's items, bound to the grid
        // inside the group's inflated row.
        FacilityGridViewAdapter facilityGridViewAdapter = new FacilityGridViewAdapter(
                this, list);
        childGridView.setAdapter(facilityGridViewAdapter);
        facilityGridViewAdapter.notifyDataSetChanged();
    }

    private void setHotelRuleValue(GlobalHotelDetailsStaticResp result) {
        // Non-empty contents are joined with no separator; for example, "A" and "B" become "AB". A
        // null or empty list leaves the text view as the layout defined it.
        if (result.staticInfo.hoteDescs != null
                && result.staticInfo.hoteDescs.size() > 0) {
            String str = "";
            for (GlobalHotelDetailsStaticResp.IHotelDescItem item : result.staticInfo.hoteDescs) {

                if (item != null && !StringUtils.isEmpty(item.content)) {
                    str = str + item.content;
                }
            }
            mHotelRuleTextView.setText(str);
        }
    }

    private void setPOIsValue(GlobalHotelDetailsStaticResp result) {
        // With no nearby data, the empty-state tip is shown and the expand arrow is hidden, and no
        // rows are built.
        if (result == null || result.staticInfo == null || result.staticInfo.hotelNearbyPOIs == null || result.staticInfo.hotelNearbyPOIs.size() <= 0) {
            tv_global_hotel_details_summary_nearbypois_no_tip.setVisibility(View.VISIBLE);
            mHotelNearbyArrowImage.setVisibility(View.GONE);
            return;
        }
        List<PoiEntity> poiEntityList = new ArrayList<>();
        int poiRootSize = result.staticInfo.hotelNearbyPOIs.size();
        for (int i = 0; i < poiRootSize; i++) {
            GlobalHotelDetailsStaticResp.IHotelNearbyPOI poiRoot = result.staticInfo.hotelNearbyPOIs.get(i);
            // Only groups with poiType 1 or 3 that have at least one entry contribute points; all
            // other groups are skipped.
            if (poiRoot == null || (poiRoot.poiType != 1 && poiRoot.poiType != 3) || poiRoot.poiDatas == null || poiRoot.poiDatas.size() <= 0) {
                continue;
            }

            int poiDataSize = poiRoot.poiDatas.size();
            for (int j = 0; j < poiDataSize; j++) {
                GlobalHotelDetailsStaticResp.IHotelPOIData poiData = poiRoot.poiDatas.get(j);
                if (poiData == null) {
                    continue;
                }
                String name = poiData.poiNameCn;
                String enName = poiData.poiNameEn;
                String dist = poiData.distance;
                if (StringUtils.isEmpty(name) && StringUtils.isEmpty(enName) && StringUtils.isEmpty(dist)) {
                    continue;
                }
                // If there is no Chinese name, the English name is used. If both exist and the
                // Chinese name does not contain the English one, both are shown; for example, "A"
                // and "B" give "A（B）". If the Chinese name already contains the English name, the
                // Chinese name stays alone.
                if (StringUtils.isEmpty(name) && StringUtils.isNotEmpty(enName)) {
                    name = enName;
                } else if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(enName) && !(name.indexOf(enName) >= 0)) {
                    name = String.format("%s（%s）", name, enName);
                }
                // A missing distance or one that isn't a valid float drops just that entry, not the
                // whole list.
                try {
                    float distance = Float.parseFloat(dist);
                    poiEntityList.add(new PoiEntity(name, distance));
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                    continue;
                }
            }
        }

        // Points from all groups are merged and then sorted by ascending distance. The getter is
        // named here as a string, so renaming getDistance requires changing this argument.
        new ListSortUtils<GlobalHotelRestructDetailsSummaryActivity.PoiEntity>().sort(poiEntityList, "getDistance", "asc");

        for (int i = 0; i < poiEntityList.size(); i++) {
            // The index after sorting decides placement: the three nearest points go in the
            // always-visible block, and the rest go in the expandable block.
            fillControlText(poiEntityList.get(i).getName(), poiEntityList.get(i).getDistance(), i);
        }

        // If every entry was filtered out, no rows are added and the tip still stays hidden, which
        // leaves the section empty.
        tv_global_hotel_details_summary_nearbypois_no_tip.setVisibility(View.GONE);
        // The arrow appears only when there is a fourth point to reveal; for example, 3 points
        // hide it and 4 show it.
        mHotelNearbyArrowImage.setVisibility(poiEntityList.size() > 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * One nearby point, holding its display name and its distance parsed from the response, used
     * only for sorting and rendering.
     */
    private class PoiEntity {
        private String name;
        private float distance;

        public String getName() {
            return name;
        }

        public float getDistance() {
            return distance;
        }

        public PoiEntity(String name, float distance) {
            this.name = name;
            this.distance = distance;
        }
    }

    /**
     * Builds one row with the name on the left taking the spare width and the distance on the
     * right, followed by a 2 pixel gray divider. step is the row's index in the sorted list.
     */
    private void fillControlText(String name, float dist, int step) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setPadding(0, 40, 0, 0);
        TextView textLeft = new TextView(mContext);
        textLeft.setText(name);
        textLeft.setTextColor(mBlackColor);
        lpLeft.setMargins(40, 0, 40, 0);
        textLeft.setLayoutParams(lpLeft);
        linearLayout.addView(textLeft);
        TextView textRight = new TextView(mContext);
        // The float is formatted through its string form; for example, 1.5f shows "1.5 公里" and 2f
        // shows "2.0 公里".
        textRight.setText(String.format("%s 公里", dist));
        textRight.setTextColor(mBlackColor);
        lpRight.setMargins(40, 0, 40, 0);
        textRight.setLayoutParams(lpRight);
        linearLayout.addView(textRight);
        View line = new View(mContext);
        lpLine.setMargins(0, 40, 0, 0);
        lpLine.height = 2;
        line.setLayoutParams(lpLine);
        line.setBackgroundColor(mGrayColor);
        if (step < 3) {
            mHotelNearbyPOIsTop3LinearLayout.addView(linearLayout);
            mHotelNearbyPOIsTop3LinearLayout.addView(line);
        } else {
            mHotelNearbyPOIsElseLinearLayout.addView(linearLayout);
            mHotelNearbyPOIsElseLinearLayout.addView(line);
        }
    }

    private void setHotelIntroValue(GlobalHotelDetailsStaticResp result) {
        // The Chinese summary is rendered as HTML. An empty or null summary shows the no-intro tip
        // instead.
        if (TextUtils.isEmpty(result.staticInfo.hotelSummaryCn)) {
            tv_global_hotel_details_summary_intro_no_tip.setVisibility(View.VISIBLE);
        } else {
            String intro = result.staticInfo.hotelSummaryCn;
            mHotelIntroTextView.setText(Html.fromHtml(intro));
        }

    }

    private void onSellingPointClick() {
        // Collapsing passes the fold specification saved by showSellingPointLayout. Expanding
        // passes Integer.MAX_VALUE so that no limit applies. The flag starts false, so the first
        // click expands.
        if (mSellingPointIsExpand) {
            mSellingPointIsExpand = false;
            mSellingPointArrowImage.setImageResource(R.drawable.global_down_arrow);
            Utils.expandingViewGroup(mSellingPointListView, mSellingPoint);
        } else {
            mSellingPointIsExpand = true;
            mSellingPointArrowImage.setImageResource(R.drawable.global_up_arrow);
            Utils.expandingViewGroup(mSellingPointListView, new int[]{Integer.MAX_VALUE});
        }
    }

    private void showSellingPointLayout() {
        // The argument 3 is passed to Utils.getIndexAndLine, and the result is kept for later
        // collapses. A first element of -1 leaves the list unfolded, with no click toggle and no
        // arrow.
        mSellingPoint = Utils.getIndexAndLine(mSellingPointListView, 3);
        if (mSellingPoint[0] != -1) {
            Utils.expandingViewGroup(mSellingPointListView, mSellingPoint);
            // The click listener is set on the whole selling-point section, not just on the arrow.
            mSellingPointLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onSellingPointClick();
                }
            });
            mSellingPointArrowImage.setVisibility(View.VISIBLE);
        } else {
            mSellingPointLayout.setOnClickListener(null);
            mSellingPointArrowImage.setVisibility(View.GONE);
        }
    }

    /**
     * @Description: Rule的展开/收缩
     */
    private void switchHotelRuleExpandStatus() {

        // The flag starts false, so the first click lifts the line limit. Collapsing afterwards
        // caps the text at 10 lines.
        if (mHotelRuleIsExpand) {
            mHotelRuleTextView.setMaxLines(10);
            mHotelRuleArrowImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.global_down_arrow));
            mHotelRuleIsExpand = false;
        } else {
            mHotelRuleTextView.setMaxLines(Integer.MAX_VALUE);
            mHotelRuleArrowImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.global_up_arrow));
            mHotelRuleIsExpand = true;
        }
    }

    /**
     * @Description: Hotel intro / nearby tab的切换
     */
    private void switchHotelIntroTabStatus() {
        // The selected tab's title is shown in #4499ff and the other in #333333. The four flag
        // views swap visibility in pairs between the two states.
        if (mTabIsOnRight) {

            mHotelIntroRelative.setVisibility(View.VISIBLE);
            mHotelNearbyPOIsLinearLayout.setVisibility(View.GONE);
            mHotelIntroLeftFlagView.setVisibility(View.GONE);
            mHotelIntroRightFlagView.setVisibility(View.VISIBLE);
            mHotelIntroLeftFlagGrayView.setVisibility(View.VISIBLE);
            mHotelIntroRightFlagGrayView.setVisibility(View.GONE);
            mHotelIntroTitleTextView.setTextColor(Color.parseColor("#4499ff"));
            mHotelTransferTitleTextView.setTextColor(Color.parseColor("#333333"));
            mTabIsOnRight = false;
        } else {

            mHotelIntroRelative.setVisibility(View.GONE);
            mHotelNearbyPOIsLinearLayout.setVisibility(View.VISIBLE);
            mHotelIntroLeftFlagView.setVisibility(View.VISIBLE);
            mHotelIntroRightFlagView.setVisibility(View.GONE);
            mHotelIntroLeftFlagGrayView.setVisibility(View.GONE);
            mHotelIntroRightFlagGrayView.setVisibility(View.VISIBLE);
            mHotelIntroTitleTextView.setTextColor(Color.parseColor("#333333"));
            mHotelTransferTitleTextView.setTextColor(Color.parseColor("#4499ff"));
            mTabIsOnRight = true;
        }
    }

    /**
     * @Description: Hotel nearby的展开/收缩
     */
    private void switchHotelNearbyExpandStatus() {
        // The flag starts false, so the first click shows the block with the points beyond the
        // nearest three.
        if (mHotelNearbyIsExpand) {
            mHotelNearbyPOIsElseLinearLayout.setVisibility(View.GONE);
            mHotelNearbyArrowImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.global_down_arrow));
            mHotelNearbyIsExpand = false;
        } else {
            mHotelNearbyPOIsElseLinearLayout.setVisibility(View.VISIBLE);
            mHotelNearbyArrowImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.global_up_arrow));
            mHotelNearbyIsExpand = true;
        }
    }

    private void setSellingPoint(GlobalHotelDetailsStaticResp result) {
        if (result.staticInfo.hotelSellingPoint != null && result.staticInfo.hotelSellingPoint.size() > 0) {
            int count = result.staticInfo.hotelSellingPoint.size();
            View item;
            for (int i = 0; i < count; i++) {
                // One row is inflated per selling-point string and appended to the list; existing
                // rows are not cleared first.
                item = LayoutInflater.from(this).inflate(R.layout.selling_point_item, null);
                ((TextView) item.findViewById(R.id.tv_content)).setText(result.staticInfo.hotelSellingPoint.get(i));
                mSellingPointListView.addView(item);
            }
            mSellingPointLayout.setVisibility(View.VISIBLE);
        } else {
            mSellingPointLayout.setVisibility(View.GONE);
        }

        // Posted to run later on the UI thread, after the rows just added can be measured. The
        // task is posted even when the list is empty or the section is hidden.
        mSellingPointListView.post(new Runnable() {
            public void run() {
                showSellingPointLayout();
            }
        });

    }

    public static class ViewHolderData {
        public String text;
        public String color;
    }

    /**
     * SHOW means every facility group is listed, HIDE means the list is folded to the first two,
     * and NONE means there are too few groups to fold.
     */
    private enum ShowMoreBtnType {
        SHOW, HIDE, NONE,
    }

}
