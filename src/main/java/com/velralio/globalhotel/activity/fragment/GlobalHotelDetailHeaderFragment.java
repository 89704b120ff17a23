/*
 * Draws a hotel-detail page header that cross-fades as the page scrolls. A fraction from 0 to 1
 * sets the opacity of the background, title and four tab labels, swaps the back, share and
 * favorite icons between two color sets at the midpoint, and lets the background and tabs take
 * clicks only past it. Values arrive as a Bundle, either as arguments read in onCreate or through
 * onGetFragmentBundle, and update() applies them to the bound views. The Builder keeps the last
 * values with a dirty flag, and its update() pushes them through updateData, which either
 * refreshes an attached fragment at once or installs it into a container.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.utils.logger.Logger;

import java.util.ArrayList;

public class GlobalHotelDetailHeaderFragment extends BaseFragment {
    /**
     * Header state read by getExtra: height in pixels (0 or less keeps the layout's own height),
     * title, scroll fraction, favorite flag and selected tab index.
     */
    private int headerH;
    private String title;
    private float percent;
    private boolean isFavorites;
    private int index;
    @BindView(R.id.global_hotel_restruct_details_head_container)
    View global_hotel_restruct_details_head_container;
    @BindView(R.id.global_hotel_restruct_details_head_bg)
    View global_hotel_restruct_details_head_bg;
    @BindView(R.id.global_hotel_restruct_details_head_title)
    TextView global_hotel_restruct_details_head_title;
    @BindView(R.id.global_hotel_restruct_details_head_bottom_line)
    View global_hotel_restruct_details_head_bottom_line;
    @BindView(R.id.global_hotel_restruct_details_head_back)
    ImageView global_hotel_restruct_details_head_back;
    @BindView(R.id.global_hotel_restruct_details_head_share)
    ImageView global_hotel_restruct_details_head_share;
    @BindView(R.id.global_hotel_restruct_details_head_favlist)
    ImageView global_hotel_restruct_details_head_favlist;
    @BindView(R.id.global_hotel_restruct_details_tab1)
    View global_hotel_restruct_details_tab1;
    @BindView(R.id.global_hotel_restruct_details_tab1_text)
    TextView global_hotel_restruct_details_tab1_text;
    @BindView(R.id.global_hotel_restruct_details_tab1_line)
    View global_hotel_restruct_details_tab1_line;
    @BindView(R.id.global_hotel_restruct_details_tab2)
    View global_hotel_restruct_details_tab2;
    @BindView(R.id.global_hotel_restruct_details_tab2_text)
    TextView global_hotel_restruct_details_tab2_text;
    @BindView(R.id.global_hotel_restruct_details_tab2_line)
    View global_hotel_restruct_details_tab2_line;
    @BindView(R.id.global_hotel_restruct_details_tab3)
    View global_hotel_restruct_details_tab3;
    @BindView(R.id.global_hotel_restruct_details_tab3_text)
    TextView global_hotel_restruct_details_tab3_text;
    @BindView(R.id.global_hotel_restruct_details_tab3_line)
    View global_hotel_restruct_details_tab3_line;
    @BindView(R.id.global_hotel_restruct_details_tab4)
    View global_hotel_restruct_details_tab4;
    @BindView(R.id.global_hotel_restruct_details_tab4_text)
    TextView global_hotel_restruct_details_tab4_text;
    @BindView(R.id.global_hotel_restruct_details_tab4_line)
    View global_hotel_restruct_details_tab4_line;
    /**
     * May be null; every click handler checks it and then does nothing.
     */
    IHeaderBtnClickCallBack callBack;
    /**
     * Tag values stored on each icon view to remember which color set it currently shows, so
     * setHeaderAlpha reloads a drawable only when the set changes.
     */
    private String HEADER_TYPE_ICON_COLOR_WHITH = "whilte";
    private String HEADER_TYPE_ICON_COLOR_RED = "red";

    /**
     * Receives header clicks; onTabClick gets 0 to 3 for the first to fourth tab.
     */
    public interface IHeaderBtnClickCallBack {
        void onBackClick();

        void onFavoriteClick();

        void onShareClick();

        void onTabClick(int index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateData sets these arguments before the fragment is added, so the first values are
        // ready before onViewCreated calls update().
        getExtra(getArguments());
    }

    @Override
    public void onGetFragmentBundle(Intent data) {
        // Used by updateData when the fragment is already added; a null intent leaves the fields
        // as they were.
        if (data != null) {
            getExtra(data.getExtras());
        }
    }

    /**
     * A null bundle changes nothing; otherwise all five fields are overwritten, and a key left out
     * gives 0, null, 0f or false instead of keeping the old value.
     */
    private void getExtra(Bundle bundle) {
        if (bundle != null) {
            headerH = bundle.getInt("headerH");
            title = bundle.getString("title");
            percent = bundle.getFloat("percent");
            isFavorites = bundle.getBoolean("isFavorites");
            index = bundle.getInt("index");
        }
    }

    @OnClick({R.id.global_hotel_restruct_details_head_back,
            R.id.global_hotel_restruct_details_head_favlist,
            R.id.global_hotel_restruct_details_head_share})
    public void onBtnClick(View v) {
        // Each button forwards to the matching callback method; any other id falls to default and
        // is ignored.
        switch (v.getId()) {
            case R.id.global_hotel_restruct_details_head_back: {
                if (callBack != null) {
                    callBack.onBackClick();
                }
                break;
            }
            case R.id.global_hotel_restruct_details_head_favlist: {
                if (callBack != null) {
                    callBack.onFavoriteClick();
                }
                break;
            }
            case R.id.global_hotel_restruct_details_head_share: {
                if (callBack != null) {
                    callBack.onShareClick();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @OnClick({R.id.global_hotel_restruct_details_tab1,
            R.id.global_hotel_restruct_details_tab2,
            R.id.global_hotel_restruct_details_tab3,
            R.id.global_hotel_restruct_details_tab4})
    public void onTabClick(View v) {
        // Maps the tab views to zero-based indices, the same values that setTabSelected(float,
        // int) highlights.
        switch (v.getId()) {
            case R.id.global_hotel_restruct_details_tab1: {
                if (callBack != null) {
                    callBack.onTabClick(0);
                }
                break;
            }
            case R.id.global_hotel_restruct_details_tab2: {
                if (callBack != null) {
                    callBack.onTabClick(1);
                }
                break;
            }
            case R.id.global_hotel_restruct_details_tab3: {
                if (callBack != null) {
                    callBack.onTabClick(2);
                }
                break;
            }
            case R.id.global_hotel_restruct_details_tab4: {
                if (callBack != null) {
                    callBack.onTabClick(3);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is inflated without a parent view; the annotated view fields are used from
        // here on, so update() must not run before this.
        View v = inflater.inflate(R.layout.fragment_global_hotel_details_head, null);
        InjectViewUtils.inject(this, v, this.getClass());
        return v;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so the header never consumes key events.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the values read in onCreate once the views exist.
        update();
    }

    private void update() {
        // A positive height replaces the container's layout params with FrameLayout params of full
        // width and that height; otherwise the layout file's height stays.
        if (headerH > 0) {
            global_hotel_restruct_details_head_container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerH));
        }
        // A null or empty title falls back to a fixed default text.
        global_hotel_restruct_details_head_title.setText(TextUtils.isEmpty(title) ? "酒店详情" : title);
        setHeaderAlpha(percent, isFavorites);
        setTabSelected(percent, index);
    }

    private void setHeaderAlpha(float percent, boolean isFavorites) {
        // These views fade in linearly with percent, which is used directly as view alpha: 0 hides
        // them and 1 shows them fully.
        ArrayList<View> alphaViewList = new ArrayList<>();
        alphaViewList.add(global_hotel_restruct_details_head_bg);
        alphaViewList.add(global_hotel_restruct_details_head_title);
        alphaViewList.add(global_hotel_restruct_details_head_bottom_line);
        alphaViewList.add(global_hotel_restruct_details_tab1_text);
        alphaViewList.add(global_hotel_restruct_details_tab1_line);
        alphaViewList.add(global_hotel_restruct_details_tab2_text);
        alphaViewList.add(global_hotel_restruct_details_tab2_line);
        alphaViewList.add(global_hotel_restruct_details_tab3_text);
        alphaViewList.add(global_hotel_restruct_details_tab3_line);
        alphaViewList.add(global_hotel_restruct_details_tab4_text);
        alphaViewList.add(global_hotel_restruct_details_tab4_line);
        for (View v : alphaViewList) {
            v.setAlpha(percent);
        }
        // The background takes clicks only once it is more than half visible.
        global_hotel_restruct_details_head_bg.setClickable(percent > 0.5);
        String curColorStatus = percent > 0.5 ? HEADER_TYPE_ICON_COLOR_RED : HEADER_TYPE_ICON_COLOR_WHITH;
        // Icon alpha dips to zero at the midpoint so the swap between white and colored icons is
        // hidden: percent 0 gives 1, 0.25 gives 0.5, 0.5 gives 0 (not above 0.5, so 1 - 1), 0.75
        // gives 0.5 and 1 gives 1.
        float alphaPercent = percent > 0.5f ? (percent - 0.5f) * 2 : (1 - percent * 2);
        // The clamps cover percent values outside 0 to 1, such as 1.5 giving 2 or -0.2 giving 1.4,
        // both cut back to 1.
        if (alphaPercent > 1) {
            alphaPercent = 1;
        }
        if (alphaPercent < 0) {
            alphaPercent = 0;
        }
        Object tag = global_hotel_restruct_details_head_back.getTag();
        // The tag check skips setImageResource when the icon already shows the current color set,
        // so repeated scroll updates do not reload the drawable.
        if (tag == null || !(tag instanceof String) || !tag.equals(curColorStatus)) {
            global_hotel_restruct_details_head_back.setTag(curColorStatus);
            if (curColorStatus.equals(HEADER_TYPE_ICON_COLOR_RED)) {
                global_hotel_restruct_details_head_back.setImageResource(R.drawable.head_arrow_button_normal_detail);
            } else {
                global_hotel_restruct_details_head_back.setImageResource(R.drawable.arrow_button_normal_white_detail);
            }
        }
        global_hotel_restruct_details_head_back.setAlpha(alphaPercent);
        tag = global_hotel_restruct_details_head_share.getTag();
        if (tag == null || !(tag instanceof String) || !tag.equals(curColorStatus)) {
            global_hotel_restruct_details_head_share.setTag(curColorStatus);
            if (curColorStatus.equals(HEADER_TYPE_ICON_COLOR_RED)) {
                global_hotel_restruct_details_head_share.setImageResource(R.drawable.ic_action_share);
            } else {
                global_hotel_restruct_details_head_share.setImageResource(R.drawable.ic_action_share_white);
            }
        }
        global_hotel_restruct_details_head_share.setAlpha(alphaPercent);
        global_hotel_restruct_details_head_share.setEnabled(true);
        tag = global_hotel_restruct_details_head_favlist.getTag();
        // The favorite icon is reloaded on every call, because its drawable depends on isFavorites
        // as well as on the color set, while the tag records only the color.
        global_hotel_restruct_details_head_favlist.setTag(curColorStatus);
        if (curColorStatus.equals(HEADER_TYPE_ICON_COLOR_RED)) {
            if (isFavorites) {
                global_hotel_restruct_details_head_favlist.setImageResource(R.drawable.ic_action_star);
            } else {
                global_hotel_restruct_details_head_favlist.setImageResource(R.drawable.hotel_detail_has_save_icon);
            }
        } else {
            if (isFavorites) {
                global_hotel_restruct_details_head_favlist.setImageResource(R.drawable.ic_action_star_white);
            } else {
                global_hotel_restruct_details_head_favlist.setImageResource(R.drawable.hotel_detail_has_save_icon_white1);
            }
        }
        global_hotel_restruct_details_head_favlist.setAlpha(alphaPercent);
        global_hotel_restruct_details_head_favlist.setEnabled(true);
    }

    private void setTabSelected(float percent, int index) {
        // All tabs are first reset to unselected so only the one matching index is highlighted; an
        // index outside 0 to 3 leaves every tab unselected.
        setTabSelected(global_hotel_restruct_details_tab1_text, global_hotel_restruct_details_tab1_line, false);
        setTabSelected(global_hotel_restruct_details_tab2_text, global_hotel_restruct_details_tab2_line, false);
        setTabSelected(global_hotel_restruct_details_tab3_text, global_hotel_restruct_details_tab3_line, false);
        setTabSelected(global_hotel_restruct_details_tab4_text, global_hotel_restruct_details_tab4_line, false);
        // Tabs, like the background, accept clicks only above half opacity.
        global_hotel_restruct_details_tab1.setClickable(percent > 0.5);
        global_hotel_restruct_details_tab2.setClickable(percent > 0.5);
        global_hotel_restruct_details_tab3.setClickable(percent > 0.5);
        global_hotel_restruct_details_tab4.setClickable(percent > 0.5);
        switch (index) {
            case 0: {
                setTabSelected(global_hotel_restruct_details_tab1_text, global_hotel_restruct_details_tab1_line, true);
                break;
            }
            case 1: {
                setTabSelected(global_hotel_restruct_details_tab2_text, global_hotel_restruct_details_tab2_line, true);
                break;
            }
            case 2: {
                setTabSelected(global_hotel_restruct_details_tab3_text, global_hotel_restruct_details_tab3_line, true);
                break;
            }
            case 3: {
                setTabSelected(global_hotel_restruct_details_tab4_text, global_hotel_restruct_details_tab4_line, true);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void setTabSelected(TextView tv, View line, boolean isSelected) {
        // Colors are parsed on every call; the underline becomes INVISIBLE rather than GONE, so it
        // keeps its space and the tab text does not shift.
        String selectColor = "#4499ff";
        String unselectColor = "#19293F";
        tv.setTextColor(Color.parseColor(isSelected ? selectColor : unselectColor));
        line.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Packs the values under the same keys getExtra reads. An attached fragment gets them at once
     * through onGetFragmentBundle and is redrawn; an unattached one takes them as arguments and
     * replaces whatever is in container layoutId, where onCreate and onViewCreated apply them.
     * commitAllowingStateLoss lets this run even after the activity state is saved, at the cost of
     * losing the transaction if the activity is restored.
     */
    public static void updateData(Activity act, int layoutId, GlobalHotelDetailHeaderFragment headerFragment, int headerH, String title, float percent, boolean isFavorites, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("headerH", headerH);
        bundle.putString("title", title);
        bundle.putFloat("percent", percent);
        bundle.putBoolean("isFavorites", isFavorites);
        bundle.putInt("index", index);
        if (headerFragment.isAdded()) {
            Intent data = new Intent();
            data.putExtras(bundle);
            headerFragment.onGetFragmentBundle(data);
            headerFragment.update();
        } else {
            headerFragment.setArguments(bundle);
            FragmentTransaction ft = act.getFragmentManager().beginTransaction();
            ft.replace(layoutId, headerFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Keeps the last header values and marks itself dirty when a setter records a change, so
     * update() can be called on every scroll step and reaches the fragment only when it is dirty.
     * Each Builder owns one fragment instance.
     */
    public static class Builder {
        private Activity act;
        private int layoutId;
        GlobalHotelDetailHeaderFragment headerFragment;
        private int headerH;
        private String title;
        private float percent;
        private boolean isFavorites;
        private int index;
        private IHeaderBtnClickCallBack callBack;
        /**
         * Dirty flag: set by setters that record a change and by create(), cleared by update()
         * after pushing.
         */
        private boolean isNeedUpdate = false;

        public GlobalHotelDetailHeaderFragment getHeaderFragment() {
            return headerFragment;
        }

        private Builder() {
        }

        public Builder(Activity act, int layoutId) {
            this.act = act;
            this.layoutId = layoutId;
            headerFragment = new GlobalHotelDetailHeaderFragment();
        }

        /**
         * Unlike the other setters, this marks the builder dirty even when the height is
         * unchanged.
         */
        public Builder setHeaderH(int headerH) {
            this.headerH = headerH;
            isNeedUpdate = true;
            return this;
        }

        public Builder setTitle(String title) {
            // Dirty only on a real change: null to "Paris", "Paris" to "Rome" or "Paris" to null
            // counts, while null to "" or "Paris" to "Paris" does not.
            if ((TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(title)) || (!TextUtils.isEmpty(this.title) && !this.title.equals(title))) {
                this.title = title;
                isNeedUpdate = true;
            }
            return this;
        }

        public Builder setPercent(float percent) {
            // Exact float comparison, so any change, however small, schedules an update.
            if (this.percent != percent) {
                this.percent = percent;
                isNeedUpdate = true;
            }
            return this;
        }

        public Builder setFavorites(boolean isFavorites) {
            if (this.isFavorites != isFavorites) {
                this.isFavorites = isFavorites;
                isNeedUpdate = true;
            }
            return this;
        }

        public Builder setIndex(int index) {
            if (this.index != index) {
                this.index = index;
                isNeedUpdate = true;
            }
            return this;
        }

        public Builder setCallBack(IHeaderBtnClickCallBack callBack) {
            // Only stored here; the fragment gets the callback when create() runs.
            this.callBack = callBack;
            return this;
        }

        public void setNeedUpdate(boolean isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }

        public Builder create() {
            // Returns a new Builder with its own new fragment, copying these values; callers must
            // keep and use the returned builder, not this one.
            Builder builder = new Builder(act, layoutId);
            builder.setHeaderH(headerH);
            builder.setTitle(title);
            builder.setCallBack(callBack);
            builder.setFavorites(isFavorites);
            builder.setPercent(percent);
            builder.setIndex(index);
            builder.getHeaderFragment().setCallBack(callBack);
            // The new builder starts dirty so its first update() installs the fragment.
            builder.setNeedUpdate(true);
            return builder;
        }

        public Builder update() {
            // Does nothing while clean; after pushing, the flag is cleared, so repeated calls with
            // unchanged values do nothing.
            if (isNeedUpdate) {
                GlobalHotelDetailHeaderFragment.updateData(act, layoutId, headerFragment, headerH, title, percent, isFavorites, index);
                Logger.d("update:", percent);
                setNeedUpdate(false);
            }
            return this;
        }
    }

    /**
     * Replaces the click receiver; a null callback makes all header clicks do nothing.
     */
    public void setCallBack(IHeaderBtnClickCallBack callBack) {
        this.callBack = callBack;
    }
}
