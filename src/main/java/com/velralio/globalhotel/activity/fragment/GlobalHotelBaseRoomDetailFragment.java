/*
 * Shows a room-detail dialog whose list rows come from subclasses through makeUpData. The top
 * content slides in when the view is created and slides out before dismissal. onCreate picks a
 * no-title theme and passes the arguments to initDataFromIntent; onCreateView inflates the layout
 * and injects the bound views. onViewCreated then sets up the SlipHelper, fills the list and
 * starts the enter animation. A scroll-down guide is shown at most three times and at most once
 * per 24 hours, using a show record stored as JSON in SharedPreferences. Its show and hide
 * animations run through a Handler, and a flag drops calls that arrive while one is still running.
 */
package com.velralio.globalhotel.activity.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalMotherSonRoomDetail;
import com.velralio.globalhotel.adapter.MotherRoomDetailAdapter;
import com.velralio.globalhotel.entity.item.MotherRoomGalleryItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.service.GlobalHotelListActivityService;
import com.velralio.globalhotel.widget.slipview.SlipHelper;
import com.velralio.globalhotel.widget.slipview.SlipListView;
import com.velralio.globalhotel.widget.viewholder.MotherRoomDetailGradientHeaderViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Subclasses supply the list rows (makeUpData) and read their arguments (initDataFromIntent); taps
 * on the header, on the outer container and on list points all go through back().
 */
public abstract class GlobalHotelBaseRoomDetailFragment extends BaseDialogFragment implements IGlobalMotherSonRoomDetail {

    @BindView(R.id.top_content)
    View top_content;

    @BindView(R.id.listview)
    SlipListView listView;

    @BindView(R.id.comment_header_view)
    MotherRoomDetailGradientHeaderViewHolder comment_header_view;

    @BindView(R.id.scroll_down_guide_container)
    View scroll_down_guide_container;
    @BindView(R.id.scroll_down_guide_container_subview)
    RelativeLayout scroll_down_guide_container_subview;
    @BindView(R.id.tv_scroll_down_guide)
    TextView tv_scroll_down_guide;
    @BindView(R.id.rl_bottom_container)
    RelativeLayout rl_bottom_container;

    @BindView(R.id.iv_shade)
    ImageView iv_shade;

    /**
     * Created by initSlipHelper before initData runs; initData may register the list on it again
     * with a header callback.
     */
    SlipHelper slipHelper;

    /**
     * Root of the inflated layout; a click on it that no child consumes closes the dialog through
     * back().
     */
    public View v_container;

    /**
     * Key of the JSON show record inside the "global_detail_room_base_pop_record" preferences
     * file.
     */
    private static final String FilterPopRecordKey = "global_detail_room_base_pop_record_key";

    /**
     * Lazily loaded cache of the stored record, shared by isShowGuildPop and
     * setisShowGuildPopRecordShown so both work on the same counts.
     */
    GlobalHotelListActivityService.FilterPopRecord curRecord;
    /**
     * Together with the 24-hour gap, this caps the guide at three showings on separate occasions.
     */
    static final int FilterPopRecordShowCountMax = 3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Material no-action-bar theme on API 21 and above, the older light no-title theme below
        // that.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        }
        // Runs before onViewCreated calls makeUpData, so subclasses can read their arguments here
        // and use them when building rows.
        initDataFromIntent(getArguments());
    }

    @OnClick(R.id.common_head_layout)
    public void onHeadViewClick(View v) {
        back();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Alpha 0x99 black dims whatever lies behind the dialog content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        View v = inflater.inflate(R.layout.fragment_base_room_detail, null);
        v_container = v;
        v_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        setVContainerBg();

        // Injects the fields declared on the runtime class's direct superclass; that class is this
        // one only when the concrete fragment extends it directly.
        InjectViewUtils.inject(this, v, getClass().getSuperclass());
        return v;
    }

    private void setVContainerBg() {
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // slipHelper must exist before initData, which may call setSlipListener on it.
        initSlipHelper();
        initData();
        playAnimateIn();
    }

    protected void initData() {
        MotherRoomDetailAdapter adapter = new MotherRoomDetailAdapter(getActivity());
        // When the list is null the adapter keeps its own data, but it is still attached to the
        // list.
        ArrayList<BaseItem> mList = makeUpData();
        if (mList != null) {
            adapter.setmList(mList);
        }
        listView.setAdapter(adapter);


        // The header callback and a fully transparent header (0f) are used only when the first row
        // is a gallery. The slip distance is the photo height minus the header height, e.g. 600 px
        // - 150 px = 450 px.
        if (mList != null && mList.size() > 0) {
            if (mList.get(0) instanceof MotherRoomGalleryItem) {
                int slipHeight = getResources().getDimensionPixelSize(R.dimen.room_detail_photo_height) - getHeaderH();
                slipHelper.setSlipListener(listView, slipHeight, onHeaderViewScrollCallBack);
                comment_header_view.updateCommonHeader(0f);
            }
        }
        listView.setOnPointClickListener(new SlipListView.OnPointClickListener() {

            @Override
            public void onClick(View v) {
                onPointClick();
            }
        });
        initScrollDownGuide();
    }

    public void onPointClick() {
        back();
    }

    /**
     * Builds the list rows; it may return null.
     */
    abstract ArrayList<BaseItem> makeUpData();

    abstract void initDataFromIntent(Bundle data);

    /**
     * Dismissal waits for the exit animation to end. dismissAllowingStateLoss avoids the exception
     * plain dismiss throws after the state has been saved.
     */
    public void back() {
        playAnimateOut(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private int getHeaderH() {
        return getResources().getDimensionPixelSize(R.dimen.common_head_height);
    }

    /**
     * A null title falls back to the fixed default label. The header is set fully opaque (1) and
     * its buttons close the dialog.
     */
    protected void setHeader(String title) {
        comment_header_view.setHeaderText(title == null ? "房型详情" : title);
        comment_header_view.setBtnClickListener(new MotherRoomDetailGradientHeaderViewHolder.OnBtnClickListener() {

            @Override
            public void onClick(int id) {
                back();
            }
        });
        comment_header_view.updateCommonHeader(1);
    }

    private void initSlipHelper() {
        int slipHeight = getResources().getDimensionPixelSize(R.dimen.room_detail_photo_height) - getHeaderH();
        slipHelper = new SlipHelper();
        slipHelper.setSlipListener(listView, slipHeight, null);
    }

    /**
     * Does nothing with the scroll percent; it is the listener passed when the first row is a
     * gallery.
     */
    SlipHelper.OnHeaderViewScrollCallBack onHeaderViewScrollCallBack = new SlipHelper.OnHeaderViewScrollCallBack() {

        @Override
        public void onHeaderScroll(float percent) {
        }
    };

    /**
     * Posted so the check runs after layout, when the child positions and heights are known. With
     * one row or fewer nothing happens. If the last row is visible and its bottom fits, e.g. a
     * list height of 1000 and a last bottom of 900, all content is already on screen and no guide
     * is shown.
     */
    private void initScrollDownGuide() {

        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getCount() > 1) {
                    if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                        View bottomChildView = listView.getChildAt(listView.getChildCount() - 1);
                        if (listView.getHeight() >= bottomChildView.getBottom()) {
                            return;
                        }
                    }
                    // The record counts this showing as soon as it is requested, before
                    // showScrollDownGuide decides whether to animate.
                    if (isShowGuildPop(getActivity())) {
                        setisShowGuildPopRecordShown(getActivity());
                        showScrollDownGuide(true);
                    }
                }
            }
        });
    }

    final int MESSAGE_DELAY_SHOW = 100;
    final int MESSAGE_DELAY_HIDE = 101;
    /**
     * True while a show or hide is in progress; showScrollDownGuide ignores calls until the
     * Handler or the fade listener clears it.
     */
    boolean isScrollDownGuideAnimation = false;

    /**
     * The bottom margin equals the bottom container's height, which places the guide just above
     * it. Showing happens only from GONE and hiding only from VISIBLE; any other combination does
     * nothing.
     */
    private void showScrollDownGuide(boolean isVisible) {
        if (!isScrollDownGuideAnimation) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) scroll_down_guide_container_subview.getLayoutParams();
            rl.bottomMargin = rl_bottom_container.getHeight();
            scroll_down_guide_container_subview.setLayoutParams(rl);
            // 设置动画出现

            if (isVisible && scroll_down_guide_container.getVisibility() == View.GONE) {
                // Removing first leaves at most one pending message of each kind.
                handlerBackToTop.removeMessages(MESSAGE_DELAY_SHOW);
                handlerBackToTop.sendEmptyMessage(MESSAGE_DELAY_SHOW);
                isScrollDownGuideAnimation = true;
            } else if (!isVisible && scroll_down_guide_container.getVisibility() == View.VISIBLE) {
                handlerBackToTop.removeMessages(MESSAGE_DELAY_HIDE);
                handlerBackToTop.sendEmptyMessage(MESSAGE_DELAY_HIDE);
                isScrollDownGuideAnimation = true;
            }
        }
    }

    private Handler handlerBackToTop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment has left its activity are ignored.
            if (getActivity() != null) {
                switch (msg.what) {
                    case MESSAGE_DELAY_SHOW:
                        scroll_down_guide_container.setVisibility(View.VISIBLE);
                        tv_scroll_down_guide.clearAnimation();
                        // Bounces the text up 20 px, back, down 10 px, back, then up 20 px and
                        // back, over 1000 ms.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tv_scroll_down_guide, "translationY", 0f, -20f, 0f, 10f, 0f, -20f, 0f);
                        objectAnimator.setDuration(1000);
                        objectAnimator.start();

                        // Cleared right after the show starts, so the delayed hide below is not
                        // blocked.
                        isScrollDownGuideAnimation = false;

                        // Hides the guide 3200 ms after it appears, unless the fragment is
                        // detached by then.
                        scroll_down_guide_container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDetached()) {
                                    showScrollDownGuide(false);
                                }
                            }
                        }, 3200);

                        break;
                    case MESSAGE_DELAY_HIDE:
                        // The flag stays set until the slide-out ends; only then is the container
                        // set to GONE.
                        Animation fade = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
                        fade.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                scroll_down_guide_container.setVisibility(View.GONE);
                                isScrollDownGuideAnimation = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        tv_scroll_down_guide.clearAnimation();
                        tv_scroll_down_guide.startAnimation(fade);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Example: a fresh record (time 0, count 0) gives true. A showing 25 h ago with count 2 gives
     * true, with count 3 gives false. A showing 10 h ago gives false whatever the count.
     */
    public boolean isShowGuildPop(Context mContext) {
        if (curRecord == null) {
            curRecord = getLastFilterPopRecord(mContext);
        }

        long curTime = System.currentTimeMillis();
        return (curRecord.lastShowTime == 0 || (curTime - curRecord.lastShowTime) > 1000 * 60 * 60 * 24)
                && curRecord.showCount < FilterPopRecordShowCountMax;
    }

    /**
     * Stamps the current time, increments the count and writes the record back at once.
     */
    public void setisShowGuildPopRecordShown(Context mContext) {
        if (curRecord == null) {
            curRecord = getLastFilterPopRecord(mContext);
        }

        curRecord.lastShowTime = System.currentTimeMillis();
        curRecord.showCount++;
        saveLastFilterPopRecord(mContext, curRecord);
    }

    /**
     * A missing or empty value, or JSON that fails to parse, yields a new record with its default
     * values.
     */
    private GlobalHotelListActivityService.FilterPopRecord getLastFilterPopRecord(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("global_detail_room_base_pop_record", Context.MODE_PRIVATE);
        String value = preferences.getString(FilterPopRecordKey, null);
        GlobalHotelListActivityService.FilterPopRecord mFilterPopRecord = new GlobalHotelListActivityService.FilterPopRecord();
        if (!TextUtils.isEmpty(value)) {
            try {
                mFilterPopRecord = JSON.parseObject(value, GlobalHotelListActivityService.FilterPopRecord.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mFilterPopRecord;
    }

    /**
     * Writes synchronously with commit, so the record is stored before the guide appears.
     */
    private void saveLastFilterPopRecord(Context mContext, GlobalHotelListActivityService.FilterPopRecord record) {
        SharedPreferences preferences = mContext.getSharedPreferences("global_detail_room_base_pop_record", Context.MODE_PRIVATE);
        if (curRecord != null) {
            preferences.edit().putString(FilterPopRecordKey, JSON.toJSONString(record)).commit();
        }
    }

    public static class FilterPopRecord implements Serializable {
        public long lastShowTime = 0;
        public int showCount = 0;
    }

    /**
     * When the facilities section folds, the list jumps back to its first row.
     */
    @Override
    public void onFacilitiesClick(boolean isFolder) {
        if (isFolder) {
            listView.setSelection(0);
        }
    }

    private void playAnimateIn() {
        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.gh_slide_up_in);
        top_content.startAnimation(in);
    }

    /**
     * The listener decides what happens when the slide-down ends; back() uses it to dismiss.
     */
    private void playAnimateOut(Animation.AnimationListener listener) {
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.gh_slide_down_out);
        out.setAnimationListener(listener);
        top_content.startAnimation(out);
    }

}
