/*
 * Shows a row whose only behaviour is a button that passes its clicks to the listener carried by
 * the bound RedPaperNoUseItem. No item data is displayed.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.entity.item.RedPaperNoUseItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class RedPaperNoUseItemView extends BaseItemView<RedPaperNoUseItem> {

    @BindView(R.id.btn)
    TextView btn;

    public RedPaperNoUseItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_red_paper_red_no_use;
    }

    @Override
    protected void initView() {
        // Sets the @BindView button field; bindData relies on it.
        InjectViewUtils.inject(this, this);
    }

    @Override
    public void bindData(final RedPaperNoUseItem redPaperNoUseItem) {
        // Set again on every bind, so a reused view calls the listener of the current item. If the
        // listener is null the click does nothing.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redPaperNoUseItem.listener != null) {
                    redPaperNoUseItem.listener.onClick(v);
                }
            }
        });
    }
}
