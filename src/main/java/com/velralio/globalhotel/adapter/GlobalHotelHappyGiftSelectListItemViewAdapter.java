/*
 * Turns a gift-selection entity into list rows: each offered gift becomes a HappyGiftItem, marked
 * checked when its activityId matches an entry in the entity's selected list. setData stores the
 * entity and rebuilds, and buildItem reads that entity, so setData must come first. Row taps go to
 * the external listener with the item and the whole list, and that listener may flip isChecked.
 * searchCheckedItem then gathers the checked gifts into a result entity.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.View;

import com.velralio.globalhotel.activity.GlobalHotelHappyGiftSelectActivity;
import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.entity.item.HappyGiftItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运大礼包  列表展示
 */
public class GlobalHotelHappyGiftSelectListItemViewAdapter extends ItemViewAdapter {

    GlobalHotelHappyGiftSelectActivity.HappyGiftSelectEntity entity;

    Context mContext;

    IHappyGiftSelectListItemOnClickListener happyGiftSelectListItemOnClickListener;

    /**
     * The same list is cleared and refilled on each rebuild, and this instance is what setItems,
     * the click listeners and getItemData all receive.
     */
    ArrayList<BaseItem> items = new ArrayList<BaseItem>();

    public GlobalHotelHappyGiftSelectListItemViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(GlobalHotelHappyGiftSelectActivity.HappyGiftSelectEntity entity) {
        this.entity = entity;
        buildItem();
    }

    public void buildItem() {
        items.clear();
        ArrayList<FixAndBiddingObject> codes = this.entity.happyGiftList;
        if (codes != null && codes.size() != 0) {
            for (int i = 0; i < codes.size(); i++) {
                final FixAndBiddingObject fixAndBiddingObject = codes.get(i);

                final HappyGiftItem item = new HappyGiftItem();

                item.fixAndBiddingObject = fixAndBiddingObject;

                // Compares against every selected entry, so a gift is checked when any selected
                // entry shares its activityId.
                if (entity.happyGiftListSelected != null
                        && entity.happyGiftListSelected.size() > 0) {
                    for (FixAndBiddingObject selectedObject : entity.happyGiftListSelected) {
                        if (fixAndBiddingObject.activityId == selectedObject.activityId) {

                            item.isChecked = true;

                            // promotionType is copied only when the matching selected entry lists
                            // at least two types; otherwise the item keeps its default.
                            if (selectedObject.typeList != null && selectedObject.typeList.size() >= 2) {
                                item.promotionType = selectedObject.promotionType;
                            }
                        } else {
                            if (fixAndBiddingObject.enable == 0) {

                            }
                        }
                    }
                }

                // The final item is captured so each row's listener reports its own item together
                // with the full list.
                item.checkListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (happyGiftSelectListItemOnClickListener != null) {
                            happyGiftSelectListItemOnClickListener.onItemCheckedClick(item, items);
                        }
                    }
                };

                items.add(item);
            }

            setItems(items);
        }
    }

    public GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity searchCheckedItem() {

        ArrayList<FixAndBiddingObject> happyGiftList = new ArrayList<>();
        if (items.size() > 0) {
            for (BaseItem baseItem : items) {
                if (baseItem instanceof HappyGiftItem) {
                    HappyGiftItem happyGiftItem = ((HappyGiftItem) baseItem);
                    if (happyGiftItem.isChecked) {

                        FixAndBiddingObject fixAndBiddingObject = happyGiftItem.fixAndBiddingObject;

                        // Writes a positive promotionType back into the gift object itself, so
                        // anything else holding that object sees the change; zero or below leaves
                        // the object's value as is.
                        if (happyGiftItem.promotionType > 0) {
                            fixAndBiddingObject.promotionType = happyGiftItem.promotionType;
                        }

                        happyGiftList.add(fixAndBiddingObject);
                    }
                }

            }
        }

        // The result list is empty, never null, when nothing is checked.
        GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity entity = new GlobalHotelHappyGiftSelectActivity.HappyGiftSelectRenEntity();
        entity.happyGiftList = happyGiftList;

        return entity;
    }

    public interface IHappyGiftSelectListItemOnClickListener {
        public void onItemCheckedClick(HappyGiftItem item, ArrayList<BaseItem> items);
    }

    public List<BaseItem> getItemData() {
        // Returns the live list, not a copy.
        return this.items;
    }

    public void setHappyGiftSelectListItemOnClickListener(IHappyGiftSelectListItemOnClickListener happyGiftSelectListItemOnClickListener) {
        this.happyGiftSelectListItemOnClickListener = happyGiftSelectListItemOnClickListener;
    }
}
