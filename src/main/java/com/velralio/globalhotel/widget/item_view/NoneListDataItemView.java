/*
 * Empty-state row showing an image and a message; its views are looked up by id in initView and
 * filled from the item in bindData.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.NoneListDataItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class NoneListDataItemView extends BaseItemView<NoneListDataItem> {

    ImageView iv_none;
    TextView tv_none;

    public NoneListDataItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_loadview_empty_list_data;
    }

    @Override
    protected void initView() {
        iv_none = (ImageView) findViewById(R.id.iv_none);
        tv_none = (TextView) findViewById(R.id.tv_none);
    }

    @Override
    public void bindData(NoneListDataItem noneListDataItem) {
        // Image and text are replaced only when the item supplies them: a resource id above 0 and
        // non-empty text. Otherwise the views keep what they show now, such as the layout's own
        // defaults.
        if (noneListDataItem.emptyResId > 0) {
            iv_none.setImageResource(noneListDataItem.emptyResId);
        }
        if (!TextUtils.isEmpty(noneListDataItem.emptyInfo)) {
            tv_none.setText(noneListDataItem.emptyInfo);
        }
    }

}
