/*
 * Builds the header card of a hotel detail screen: a tab bar whose tabs depend on the hotel data
 * delivered in an Intent, an address row, and a scrolling strip of gift promotions.
 * onGetFragmentBundle must fill the fields before resetView reads them. resetView uses them to
 * pick a two- or three-tab header layout, add the tab fragments and choose the opening tab. The
 * tab order is topic (when present), then comment, then strategy or detail, and both the
 * index-based listeners and the setCurrentTab calls depend on it. Taps on the address row and on
 * gift items go to the hosting activity when it implements IGlobalHotelRestructDetail.
 */
package com.velralio.globalhotel.activity.fragment;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.GiftPromotion;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.GiftLayout;
import com.velralio.globalhotel.widget.VerticalTextview;
import com.velralio.globalhotel.widget.navigatebar.NavigationBarView;
import com.velralio.globalhotel.widget.navigatebar.NavigationViewPager;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRestructDetailHeaderCardFragment extends GlobalHotelRestructDetailHeaderBaseFragment implements View.OnClickListener {

    /**
     * Strategy data; when present it replaces the plain description as the last tab, and its label
     * switches to the selling-points text.
     */
    IHotelDetailBase.IHotelDetailHotelStrategy mIHotelStrategySimple;

    IHotelDetailBase.HotelDesc mHotelDesc;

    IHotelDetailBase.IHotelCommentSimple mIHotelCommentSimple;

    /**
     * Topic data; when non-null, resetView builds three tabs instead of two and every later tab
     * index shifts by one.
     */
    IHotelDetailBase.HotelTopicHuman hotelTopicHuman;

    ArrayList<GiftPromotion> mGiftPromotion;//促销活动

    /**
     * Each section is read using its entity's class name as the extra key, the same keys resetView
     * later puts into each tab's arguments. A null Intent leaves all fields unchanged, and a
     * missing region id becomes 0.
     */
    @Override
    public void onGetFragmentBundle(Intent data) {
        if (data != null) {
            mHotelDesc = (IHotelDetailBase.HotelDesc) data.getSerializableExtra(IHotelDetailBase.HotelDesc.class
                    .getName());
            mIHotelCommentSimple = (IHotelDetailBase.IHotelCommentSimple) data.getSerializableExtra(IHotelDetailBase.IHotelCommentSimple.class
                    .getName());
            this.mIHotelStrategySimple = (IHotelDetailBase.IHotelDetailHotelStrategy) data.getSerializableExtra(IHotelDetailBase.IHotelDetailHotelStrategy.class
                    .getName());
            this.hotelTopicHuman = (IHotelDetailBase.HotelTopicHuman) data.getSerializableExtra(IHotelDetailBase.HotelTopicHuman.class
                    .getName());
            mGiftPromotion = (ArrayList<GiftPromotion>) data.getSerializableExtra(GiftPromotion.class.getName());
            hotelAddressCn = data.getStringExtra("hotelAddressCn");
            hotelAddressEn = data.getStringExtra("hotelAddressEn");
            hotelRegionId = data.getIntExtra("hotelRegionId", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so container is not used. initView must bind
        // the views here, because onViewCreated calls resetView right after and resetView uses
        // them.
        View globalHotelRestructDetailHeaderCommentLayout = LayoutInflater.from(getActivity()).inflate(R.layout
                .fragment_global_hotel_restruct_detail_head_card_home, null);
        initView(globalHotelRestructDetailHeaderCommentLayout);
        return globalHotelRestructDetailHeaderCommentLayout;
    }

    /**
     * Tab bar that hosts the child fragments; resetView resets it, refills it and sets it up again
     * on every call.
     */
    NavigationBarView barView;

    NavigationViewPager viewPager;

    LinearLayout tabs;

    LinearLayout tab_head;

    LinearLayout tab_content;

    private void initView(View rootView) {
        barView = (NavigationBarView) rootView.findViewById(R.id.tabHost);
        viewPager = (NavigationViewPager) rootView.findViewById(R.id.tabContent);
        tabs = (LinearLayout) rootView.findViewById(android.R.id.tabs);
        tab_head = (LinearLayout) rootView.findViewById(R.id.tab_head);
        rl_global_hotel_restruct_details_label_location = (RelativeLayout) rootView.findViewById(R.id
                .rl_global_hotel_restruct_details_label_location);
        tv_location_global_hotel_restruct_details = (TextView) rootView.findViewById(R.id
                .tv_location_global_hotel_restruct_details);

        //促销礼包
        giftlayout = (GiftLayout) rootView.findViewById(R.id.giftlayout);
        // Starts hidden; setAdGiftData shows it only when at least one promotion exists.
        giftlayout.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By this point onGetFragmentBundle should already have filled the data fields, because
        // resetView builds everything from them.
        resetView();
    }

    RelativeLayout rl_global_hotel_restruct_details_label_location;
    TextView tv_location_global_hotel_restruct_details;
    /**
     * Raw address parts from the Intent; resetView joins them into one line for the address row.
     */
    String hotelAddressCn, hotelAddressEn;
    /**
     * Stays 0 when the Intent lacks the extra; it is appended to the gift click event name.
     */
    int hotelRegionId = 0;
    GiftLayout giftlayout;//赠送

    /**
     * Rebuilds the whole header from the current fields. The old tab header is removed and the bar
     * is reset before new tabs are added, so a repeated call does not stack headers or tabs.
     */
    @Override
    public void resetView() {
        if (hotelTopicHuman != null) {
            // Three-tab header: topic, comment, then detail or strategy, matching the addTab order
            // further down.
            tab_content = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.three_tabs, null);
            final TextView tv_topic = (TextView) tab_content.findViewById(R.id
                    .strategyTabText);
            // Uses a fixed label when topicName is empty.
            tv_topic.setText(TextUtils.isEmpty(hotelTopicHuman.topicName) ? "酒店主题" : hotelTopicHuman.topicName);
            final TextView tv_comment = (TextView) tab_content.findViewById(R.id
                    .commentTabText);
            final TextView tv_detail = (TextView) tab_content.findViewById(R.id
                    .detailTabText);

            // The label follows the same test as the tab added later: selling points when strategy
            // data exists, otherwise hotel details.
            tv_detail.setText(mIHotelStrategySimple == null?"酒店详情":"酒店卖点");
            barView.setOnTabChangedListener(new NavigationBarView.OnTabChangeListener() {

                @Override
                public void onTabChanged(int currentTab, String tabId) {
                    // Indices follow addTab order: 0 is topic, 1 is comment, 2 is strategy or
                    // detail. Only the selected tab's text is bold, and each switch records a
                    // click event named after that tab.
                    switch (currentTab) {
                        case 0:
                            tv_topic.getPaint().setFakeBoldText(true);
                            tv_comment.getPaint().setFakeBoldText(false);
                            tv_detail.getPaint().setFakeBoldText(false);

                            DataCollectUtils.recordClickEvent("ihotelDetailPage", "detail_strategytab");
                            break;
                        case 1:
                            tv_topic.getPaint().setFakeBoldText(false);
                            tv_comment.getPaint().setFakeBoldText(true);
                            tv_detail.getPaint().setFakeBoldText(false);

                            DataCollectUtils.recordClickEvent("ihotelDetailPage", "detail_commenttab");

                            break;
                        case 2:
                            tv_topic.getPaint().setFakeBoldText(false);
                            tv_comment.getPaint().setFakeBoldText(false);
                            tv_detail.getPaint().setFakeBoldText(true);

                            DataCollectUtils.recordClickEvent("ihotelDetailPage", "detail_hoteltab");
                            break;
                        default:
                    }
                }
            });
        } else {
            // Without a topic there are only two tabs, so index 0 is comment and any other index
            // is the detail or strategy tab.
            tab_content = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.two_tabs, null);

            final TextView tv_comment = (TextView) tab_content.findViewById(R.id
                    .commentTabText);
            final TextView tv_detail = (TextView) tab_content.findViewById(R.id
                    .detailTabText);

            tv_detail.setText(mIHotelStrategySimple == null ? "酒店详情" : "酒店卖点");

            barView.setOnTabChangedListener(new NavigationBarView.OnTabChangeListener() {

                @Override
                public void onTabChanged(int currentTab, String tabId) {
                    if (currentTab == 0) {
                        tv_comment.getPaint().setFakeBoldText(true);
                        tv_detail.getPaint().setFakeBoldText(false);

                        DataCollectUtils.recordClickEvent("ihotelDetailPage", "detail_commenttab");
                    } else {
                        tv_comment.getPaint().setFakeBoldText(false);
                        tv_detail.getPaint().setFakeBoldText(true);

                        DataCollectUtils.recordClickEvent("ihotelDetailPage", "detail_hoteltab");
                    }
                }
            });
        }

        // Clearing first keeps a repeated resetView from adding a second header layout.
        tab_head.removeAllViews();
        tab_head.addView(tab_content);

        // A tap reaches onClick below through the agent wrapper, which forwards it to the
        // activity.
        rl_global_hotel_restruct_details_label_location.setOnClickListener(new OnClickListenerAgent(this,
                "com.velralio.android.globalhotel"));
        //实现长按复制的功能
        rl_global_hotel_restruct_details_label_location.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when the address text is empty, so the long press is not consumed
                // and nothing is copied.
                boolean isLongClickCopyed = false;
                CharSequence address = tv_location_global_hotel_restruct_details.getText();
                if (address != null && !TextUtils.isEmpty(address.toString())) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity()
                            .CLIPBOARD_SERVICE);
                    cmb.setText(address.toString());
                    Toast.makeText(getActivity(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                    isLongClickCopyed = true;
                }
                return isLongClickCopyed;
            }
        });
        // Address line: with both parts it shows the prefix, the Chinese text and the English text
        // in brackets; with only the Chinese part it shows that text with no prefix; with only the
        // English part it shows the prefix and the English text; with neither it shows an empty
        // string.
        String tvtext = "";
        if (!TextUtils.isEmpty(hotelAddressCn)) {
            tvtext = hotelAddressCn;
            if (!TextUtils.isEmpty(hotelAddressEn)) {
                tvtext = "地址：" + tvtext + "(" + hotelAddressEn + ")";
            }
        } else if (!TextUtils.isEmpty(hotelAddressEn)) {
            tvtext = "地址：" + hotelAddressEn;
        }
        tv_location_global_hotel_restruct_details.setText(tvtext);

        // reset comes before every addTab, and setup comes after all of them.
        barView.reset();
        if (hotelTopicHuman != null) {
            Bundle topicArguments = new Bundle();
            topicArguments.putSerializable(IHotelDetailBase.HotelTopicHuman.class.getName(), hotelTopicHuman);
            barView.addTab("hoteltopic", GlobalHotelRestructDetailHeaderTopicHumenFragment.class, topicArguments);
        }

        Bundle commentArguments = new Bundle();
        commentArguments.putSerializable(IHotelDetailBase.IHotelCommentSimple.class.getName(), mIHotelCommentSimple);
        // The comment tab is always added, even when mIHotelCommentSimple is null; the comment
        // fragment then shows its no-data text.
        barView.addTab("comment", GlobalHotelRestructDetailHeaderCommentFragment.class, commentArguments);

        //优先使用酒店卖点，其次查询酒店详情
        if (mIHotelStrategySimple != null) {
            Bundle strategyArguments = new Bundle();
            strategyArguments.putSerializable(IHotelDetailBase.IHotelDetailHotelStrategy.class.getName(), mIHotelStrategySimple);
            barView.addTab("strategy", GlobalHotelRestructDetailHeaderStrategyFragment.class, strategyArguments);
        } else {
            Bundle detailArguments = new Bundle();
            detailArguments.putSerializable(IHotelDetailBase.HotelDesc.class.getName(), mHotelDesc);
            barView.addTab("detail", GlobalHotelRestructDetailHeaderDetailFragment.class, detailArguments);
        }

        // setup runs only after all tabs are added and before any setCurrentTab call.
        barView.setup(getFragmentManager());

        // Opening tab: topic when its content is non-empty; otherwise comment when it has any good
        // tag, bad tag or text; otherwise the last tab. Example: empty topic content, empty tag
        // lists and non-empty comment content select index 1.
        if (hotelTopicHuman != null) {
            if (!TextUtils.isEmpty(hotelTopicHuman.content)) {
                 //主题口碑不为空则展示主题口碑TAB
                barView.setCurrentTab(0);
            } else if (mIHotelCommentSimple != null &&
                    ((mIHotelCommentSimple.commentTagListBad != null && mIHotelCommentSimple.commentTagListBad.size()
                            != 0) ||
                            (mIHotelCommentSimple.commentTagListGood != null && mIHotelCommentSimple.commentTagListGood
                                    .size() != 0) || (!TextUtils.isEmpty(mIHotelCommentSimple.content)))) {
                barView.setCurrentTab(1);
            } else {
                barView.setCurrentTab(2);
            }
        } else {
            //评论有标签或内容则选中评论TAB，否则选中详情TAB
            if (mIHotelCommentSimple != null &&
                    ((mIHotelCommentSimple.commentTagListBad != null && mIHotelCommentSimple.commentTagListBad.size()
                            != 0) ||
                            (mIHotelCommentSimple.commentTagListGood != null && mIHotelCommentSimple.commentTagListGood
                                    .size() != 0) || (!TextUtils.isEmpty(mIHotelCommentSimple.content)))) {
                // Without a topic, comment is index 0 and the detail or strategy tab is index 1;
                // the comment test is the same as above.
                barView.setCurrentTab(0);
            } else {
                barView.setCurrentTab(1);
            }
        }

        // The gift strip is refreshed on every resetView, so it stays hidden when the promotion
        // list is null or empty.
        setAdGiftData();
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View view) {
        // Only the address row is handled. It asks the activity to show the location, and does
        // nothing when the host does not implement the interface.
        switch (view.getId()) {
            case R.id.rl_global_hotel_restruct_details_label_location:
                IGlobalHotelRestructDetail callBack = null;
                if (getActivity() instanceof IGlobalHotelRestructDetail) {
                    callBack = (IGlobalHotelRestructDetail) getActivity();
                }
                if (callBack != null) {
                    callBack.onLocationLayoutClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows one line per promotion. A null theme becomes an empty string so that mTexts keeps the
     * same length and order as mList.
     */
    public void setAdGiftData() {
        // Held in a final local so the click listener keeps this list even if mGiftPromotion is
        // replaced later.
        final List<GiftPromotion> mList = mGiftPromotion;
        if (mList == null || mList.size() == 0) {
            //礼包数据不存在就隐藏
            giftlayout.setVisibility(View.GONE);
            return;
        }

        giftlayout.setVisibility(View.VISIBLE);
        final ArrayList<String> mTexts = new ArrayList<>();
        for (GiftPromotion giftPromotion : mList) {
            mTexts.add(giftPromotion.theme == null ? "" : giftPromotion.theme);
        }
        this.giftlayout.setData(mTexts, new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemChange(int currentItem) {
            }

            @Override
            public void onItemClick(int itemIndex) {
                // itemIndex is used in both mList and mTexts, which line up one-to-one.
                String url = mList.get(itemIndex).url;
                String title = mTexts.get(itemIndex);
                String mainContext = mList.get(itemIndex).desc;

                //加数据收集
                DataCollectUtils.recordClickEvent("ihotelDetailPage", "detail_gif" + hotelRegionId);

                IGlobalHotelRestructDetail callBack = null;
                if (getActivity() instanceof IGlobalHotelRestructDetail) {
                    callBack = (IGlobalHotelRestructDetail) getActivity();
                }
                // A non-empty url goes to the activity. An empty url opens a dialog with the
                // item's title and desc instead. A url with a host that lacks the interface does
                // nothing.
                if (callBack != null && !TextUtils.isEmpty(url)) {
                    callBack.onAdGiftTextClick(url);
                } else {
                    if (TextUtils.isEmpty(url)) {
                        GiftNoUrlDialogFragment.GiftNoUrlEntity giftNoUrlEntity = new GiftNoUrlDialogFragment
                                .GiftNoUrlEntity();
                        giftNoUrlEntity.title = title;
                        giftNoUrlEntity.desc = mainContext;
                        GiftNoUrlDialogFragment.openDailogFragment(getActivity(), giftNoUrlEntity);
                    }
                }
            }
        });
    }
}
