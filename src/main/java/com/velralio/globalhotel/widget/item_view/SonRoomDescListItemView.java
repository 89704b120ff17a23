/*
 * Builds a vertical list of titled description groups from the item's mDescList. Each usable
 * entity gets one inflated group view, and each of its desc strings gets one text row. The
 * container is hidden for a null or empty list. Otherwise it is cleared and rebuilt on every bind,
 * so rebinding never duplicates groups.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.entity.item.SonRoomDescListItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class SonRoomDescListItemView extends BaseItemView<SonRoomDescListItem> {

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    public SonRoomDescListItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_son_room_desc_list;
    }

    @Override
    protected void initView() {
        InjectViewUtils.inject(this, this);
    }

    @Override
    public void bindData(SonRoomDescListItem sonRoomDescListItem) {
        // An empty list hides the whole block and leaves the old child views in place.
        if(sonRoomDescListItem.mDescList == null || sonRoomDescListItem.mDescList.size() == 0) {
            ll_container.setVisibility(View.GONE);
            return;
        }

        ll_container.setVisibility(View.VISIBLE);
        // Needed because groups are appended below; without it each bind would add to the previous
        // contents.
        ll_container.removeAllViews();
        for(int i = 0; i < sonRoomDescListItem.mDescList.size(); i++) {
            SonRoomDescListItem.SonRoomDescEntity entity = sonRoomDescListItem.mDescList.get(i);
            // Entities that are null or have no desc lines get no group view at all, even if a
            // title or tips are set.
            if(entity == null || entity.desc == null || entity.desc.size() == 0) continue;
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_son_room_desc_list_item, null);
            TextView title = (TextView) v.findViewById(R.id.title);
            LinearLayout ll_desc = (LinearLayout) v.findViewById(R.id.ll_desc);
            ImageView tips_arrow = (ImageView) v.findViewById(R.id.tips_arrow);
            TextView tips = (TextView) v.findViewById(R.id.tips);
            title.setText(entity.title == null ? "" : entity.title);
            ll_desc.removeAllViews();
            for(int j = 0; j < entity.desc.size(); j++) {
                View item = LayoutInflater.from(mContext).inflate(R.layout.activity_room_detail_text_item, null);
                TextView tv_index = (TextView) item.findViewById(R.id.tv_index);
                // The index view is always hidden; numbering goes into the content text instead.
                tv_index.setVisibility(View.GONE);
                TextView tv_content = (TextView) item.findViewById(R.id.tv_content);
                String desc = "";
                // Numbering is used only when there is more than one line. Three lines get the
                // prefixes "1.", "2." and "3."; a single line gets no prefix.
                if(entity.desc.size() > 1) desc = (j + 1) + ".";

                // An empty line shows only its prefix, for example "2.". Non-empty lines are
                // trimmed.
                tv_content.setText(TextUtils.isEmpty(entity.desc.get(j)) ? desc + "" : desc + entity.desc.get(j).trim());
                ll_desc.addView(item);
                // The title takes entity.color when one is given; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse. Without a colour, the
                // title is set to the bold default typeface.
                if(entity.color != null) {
                    title.setTextColor(Color.parseColor(entity.color));
                } else {
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            ll_container.addView(v);
            // The arrow and the tips text are shown or hidden together, and only when tips has
            // content.
            if(TextUtils.isEmpty(entity.tips)) {
                tips_arrow.setVisibility(View.GONE);
                tips.setVisibility(View.GONE);
            } else {
                tips_arrow.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
                tips.setText(entity.tips);
            }
        }
    }
}
