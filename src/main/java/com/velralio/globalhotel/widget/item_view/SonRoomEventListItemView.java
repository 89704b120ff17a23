/*
 * Renders promotion labels as rows. Each PromotionLabel with a non-empty title becomes an inflated
 * row holding a tag view from HotelTagTextUtils and an optional description line. The container is
 * hidden for a null or empty mDescList. Otherwise it is cleared and rebuilt on every bind, so
 * rebinding never stacks old rows.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.entity.item.SonRoomEventListItem;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.utils.HotelTagTextUtils;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class SonRoomEventListItemView extends BaseItemView<SonRoomEventListItem> {

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    public SonRoomEventListItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_son_room_event_list;
    }

    @Override
    protected void initView() {
        InjectViewUtils.inject(this, this);
    }

    @Override
    public void bindData(SonRoomEventListItem sonRoomEventListItem) {
        // An empty list hides the block without removing the previous rows.
        if(sonRoomEventListItem.mDescList == null || sonRoomEventListItem.mDescList.size() == 0) {
            ll_container.setVisibility(View.GONE);
            return;
        }

        ll_container.setVisibility(View.VISIBLE);
        // Required because rows are appended in the loop below.
        ll_container.removeAllViews();
        for(int i = 0; i < sonRoomEventListItem.mDescList.size(); i++) {
            PromotionLabel entity = sonRoomEventListItem.mDescList.get(i);
            // Labels that are null or untitled are skipped, even if they carry a description.
            if(entity == null || TextUtils.isEmpty(entity.title)) continue;
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_son_room_event_list_item, null);
            RelativeLayout rl_event_tag_container = (RelativeLayout) v.findViewById(R.id.rl_event_tag_container);
            TextView tv_content = (TextView) v.findViewById(R.id.tv_content);

            // Built from the label's title and colour and placed in this row's tag container. Each
            // row is freshly inflated, so that container holds exactly one tag.
            View v_tag = HotelTagTextUtils.createTagTextView(mContext, entity.title, entity.colour, 0, 0, 0, 0, 0, 0);
            rl_event_tag_container.addView(v_tag);
            // An empty description hides the content line, leaving only the tag in the row.
            if(TextUtils.isEmpty(entity.promotionDesc)) {
                tv_content.setVisibility(View.GONE);
            } else {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(entity.promotionDesc == null ? "" : entity.promotionDesc);
            }
            ll_container.addView(v);
        }
    }
}
