/*
 * Shows nearby points of interest as a row of five tabs above a list. bindData rebuilds the tabs
 * from item.pois. Each tab's click listener highlights it through setSelect, updates the
 * empty-state text and fills the list. Type 0 entries go through the shared traffic adapter, while
 * other types get a fresh sub-list adapter over their items. Once the tabs are built, bindData
 * clicks the first tab so the list starts on the first group.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.GlobalHotelAroundSubListAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelAroundTrafficListAdapter;
import com.velralio.globalhotel.entity.item.HotelDetailAroundOtherItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.ArrayList;

public class HotelDetailAroundOtherItemView extends
        BaseItemView<HotelDetailAroundOtherItem> {


    /**
     * This is a fixed tab count. bindData reads item.pois at indexes 0 to 4, so the item must hold
     * at least five entries.
     */
    private final int TAG_NUMBER = 5;

    private LinearLayout mTagLinearLayout;
    /**
     * Rebuilt on every bind; setSelect walks this list to restyle the tabs.
     */
    private ArrayList<LinearLayout> mTagArrayList;

    private View mEmtpyView;
    private TextView mEmptyTextView;
    /**
     * Set after super returns, so it is null inside initView; bindData and the click listeners
     * read it afterwards.
     */
    private Context mContext;

    private MaxHeightListView listView;

    GlobalHotelAroundSubListAdapter mSimpleAdapter;
    /**
     * Created while building tabs whenever a poi has type 0. A later type 0 poi replaces it, so
     * all type 0 tabs share the last adapter created and only swap its data when clicked.
     */
    GlobalHotelAroundTrafficListAdapter mGlobalHotelAroundTrafficListAdapter;

    public HotelDetailAroundOtherItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.around_other;
    }

    @Override
    protected void initView() {
        listView = (MaxHeightListView) findViewById(R.id.list_view);
        mEmtpyView = findViewById(R.id.empty_view);
        mEmptyTextView = (TextView) findViewById(R.id.tips);

        mTagLinearLayout = (LinearLayout) findViewById(R.id.tagLinearLayout);

    }

    @Override
    public void bindData(final HotelDetailAroundOtherItem item) {

        mTagArrayList = new ArrayList<LinearLayout>(TAG_NUMBER);
        // Tabs from an earlier bind are removed so repeated binds do not stack rows.
        mTagLinearLayout.removeAllViews();
        for (int i = 0; i < TAG_NUMBER; i++) {
            final LinearLayout currentTag = (LinearLayout) LayoutInflater
                    .from(mContext).inflate(R.layout.item_around_list_tag, null);
            TextView title = (TextView) currentTag.findViewById(R.id.text);
            title.setText(item.pois.get(i).title);
            // The tab index is stored as the view tag so the listener can tell which poi was
            // tapped.
            title.setTag(i);
            title.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    int tagIndex = (Integer) view.getTag();
                    setSelect(tagIndex);

                    // The empty-state text names the selected group through the around_none format
                    // string.
                    mEmptyTextView.setText(String.format(getResources().getString(R.string.around_none), item.pois.get(tagIndex).title));

                    if (item.pois.get(tagIndex).type == 0) {
                        listView.setAdapter(mGlobalHotelAroundTrafficListAdapter);
                        mGlobalHotelAroundTrafficListAdapter.setData(
                                item.pois.get(tagIndex).title, item.pois.get(tagIndex).traffic);
                    } else {
                        // Items of other types are copied into a list of the IHotelPOIData type
                        // that the adapter takes. Each IHotelDetailNearbyCommonItem is added
                        // directly, so that type is assignable to IHotelPOIData.
                        ArrayList<GlobalHotelDetailsStaticResp.IHotelPOIData> listItems = new ArrayList<GlobalHotelDetailsStaticResp.IHotelPOIData>();
                        for (GlobalHotelDetailsStaticResp.IHotelDetailNearbyCommonItem currentItem : item.pois.get(tagIndex).items) {
                            listItems.add(currentItem);
                        }

                        // A new adapter is made on every tap of a non-traffic tab.
                        mSimpleAdapter = new GlobalHotelAroundSubListAdapter(mContext);
                        listView.setAdapter(mSimpleAdapter);

                        mSimpleAdapter.setData(listItems, item.pois
                                .get(tagIndex).type, item.pois.get(tagIndex).title);
                    }

                }
            });

            mTagArrayList.add(currentTag);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Weight 1 on each tab splits the row's spare width evenly across the five tabs.
            lp.weight = 1;
            mTagLinearLayout.addView(currentTag, lp);

            // Type 0 pois create the traffic adapter at bind time. The list is then set to the
            // first tab's group once all tabs are built.
            if (item.pois.get(i).type == 0) {
                mGlobalHotelAroundTrafficListAdapter = new GlobalHotelAroundTrafficListAdapter(mContext);
                listView.setAdapter(mGlobalHotelAroundTrafficListAdapter);

                mGlobalHotelAroundTrafficListAdapter.setData(
                        item.pois.get(i).title, item.pois.get(i).traffic);
            }
        }

        // Taps the first tab: it is highlighted and its group shows in the list.
        mTagArrayList.get(0).findViewById(R.id.text).callOnClick();


    }

    /**
     * Gives the tab at position the selected background and text color and restores the normal
     * style on all others. Positions outside 0 to TAG_NUMBER - 1 are ignored. For example,
     * setSelect(2) styles tab 2 as selected and tabs 0, 1, 3 and 4 as normal.
     */
    public void setSelect(int position) {
        if (position < 0 || position >= TAG_NUMBER) {
            return;
        }
        for (int i = 0; i < mTagArrayList.size(); i++) {
            TextView textView = (TextView) mTagArrayList.get(i)
                    .findViewById(R.id.text);
            if (i == position) {
                textView.setBackgroundResource(R.drawable.item_around_tag_hlv_selected_bg);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                textView.setBackgroundResource(R.drawable.item_around_tag_hlv_normal_bg);
                textView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

}
