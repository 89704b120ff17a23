/*
 * Lets the user toggle happy-gift offers and returns the chosen ones to the calling screen.
 * Callers start it through startActivity, which packs the offered and already selected
 * FixAndBiddingObject lists into a HappyGiftSelectEntity extra. initLocalData reads that extra,
 * and initViewByLocalData passes it to the list adapter. Row taps come back through
 * itemOnClickListener. The confirm button asks the adapter for the checked items, sets them as the
 * result and finishes, and getResult reads them back from the returned intent.
 */
package com.velralio.globalhotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.adapter.GlobalHotelHappyGiftSelectListItemViewAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.item.HappyGiftItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.utils.ToastSingleUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class GlobalHotelHappyGiftSelectActivity extends BaseNetActivity {

    @BindView(R.id.content_listView)
    ListView content_listView;

    @BindView(R.id.textViewNone)
    TextView textViewNone;

    GlobalHotelHappyGiftSelectListItemViewAdapter adapter;

    /**
     * Handles a tapped row by scanning every HappyGiftItem in the adapter data for the same
     * activityId. If the tapped offer has enable equal to 0, nothing is toggled; instead a toast
     * shows its title with a message that depends on whether it is checked. Otherwise each
     * matching item flips isChecked, so two rows sharing activityId 7 both flip on one tap.
     */
    GlobalHotelHappyGiftSelectListItemViewAdapter.IHappyGiftSelectListItemOnClickListener itemOnClickListener = new GlobalHotelHappyGiftSelectListItemViewAdapter.IHappyGiftSelectListItemOnClickListener() {
        @Override
        public void onItemCheckedClick(HappyGiftItem item, ArrayList<BaseItem> data) {

            for (BaseItem baseItem : data) {
                if (baseItem instanceof HappyGiftItem) {
                    if (item.fixAndBiddingObject != null
                            && ((HappyGiftItem) baseItem).fixAndBiddingObject != null
                            && item.fixAndBiddingObject.activityId == ((HappyGiftItem) baseItem).fixAndBiddingObject.activityId) {

                        if (item.fixAndBiddingObject.enable == 0) {
                            String title = item.fixAndBiddingObject.title;
                            if (!TextUtils.isEmpty(title)) {
                                ToastSingleUtil.showToast(GlobalHotelHappyGiftSelectActivity.this, title
                                        + (item.isChecked ? "为必享优惠" : "不能使用"));
                            }
                        } else {
                            ((HappyGiftItem) baseItem).isChecked = !((HappyGiftItem) baseItem).isChecked;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    HappyGiftSelectEntity entity;

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        this.entity = (HappyGiftSelectEntity) getIntent().getSerializableExtra(HappyGiftSelectEntity.class.getName());
        // Without the entity extra the activity finishes, as the adapter would have nothing to
        // show.
        if (entity == null) {
            finish();
        }
    }

    @OnClick(R.id.buttonConfirm)
    public void onConfirmBtnClick(View v) {
        // The adapter decides which items count as checked and builds the result entity from them.
        HappyGiftSelectRenEntity happyGiftSelectRenEntity = adapter.searchCheckedItem();
        setResultBack(happyGiftSelectRenEntity);
        finish();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_happy_gift_select);

        // Binds the @BindView fields and @OnClick handlers. It must run after setContentView so
        // the views exist, and before content_listView is used.
        InjectViewUtils.inject(this);

        content_listView.setEmptyView(textViewNone);

        setHeader("开心礼包");
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();

        adapter = new GlobalHotelHappyGiftSelectListItemViewAdapter(this);
        content_listView.setAdapter(adapter);
        adapter.setHappyGiftSelectListItemOnClickListener(itemOnClickListener);

        adapter.setData(entity);
        adapter.notifyDataSetChanged();
    }

    private void setResultBack(HappyGiftSelectRenEntity happyGiftSelectRenEntity) {
        Intent mIntent = new Intent();
        mIntent.putExtra(HappyGiftSelectRenEntity.class.getName(), happyGiftSelectRenEntity);
        setResult(Activity.RESULT_OK, mIntent);
    }

    /**
     * Both lists travel inside one serializable entity keyed by its class name, and the result
     * comes back to the caller's onActivityResult with requestCode.
     */
    public static void startActivity(Activity mContext, int requestCode, ArrayList<FixAndBiddingObject> happyGiftList,
            ArrayList<FixAndBiddingObject> happyGiftListSelected) {
        Intent mIntent = new Intent(mContext, GlobalHotelHappyGiftSelectActivity.class);
        HappyGiftSelectEntity entity = new HappyGiftSelectEntity();
        entity.happyGiftList = happyGiftList;
        entity.happyGiftListSelected = happyGiftListSelected;
        mIntent.putExtra(HappyGiftSelectEntity.class.getName(), entity);
        mContext.startActivityForResult(mIntent, requestCode);
    }

    /**
     * Reads the result under the same class-name key that setResultBack used; returns null when
     * the extra is absent.
     */
    public static HappyGiftSelectRenEntity getResult(Intent intent) {
        HappyGiftSelectRenEntity happyGiftSelectRenEntity = (HappyGiftSelectRenEntity) intent
                .getSerializableExtra(HappyGiftSelectRenEntity.class.getName());
        return happyGiftSelectRenEntity;
    }

    public static class HappyGiftSelectEntity implements Serializable {

        public ArrayList<FixAndBiddingObject> happyGiftList;
        public ArrayList<FixAndBiddingObject> happyGiftListSelected;
    }

    /**
     * Result payload that carries the list built by the adapter's searchCheckedItem back to the
     * caller.
     */
    public static class HappyGiftSelectRenEntity implements Serializable {

        public ArrayList<FixAndBiddingObject> happyGiftList;
    }
}
