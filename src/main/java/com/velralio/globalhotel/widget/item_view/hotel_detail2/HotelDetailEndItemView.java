/*
 * Shows the closing item of the hotel detail list: a description text and an image loaded from a
 * URL through the shared ImageLoader. Each field is set only when the item provides a non-empty
 * value.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailEndItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotelDetailEndItemView extends BaseItemView<HotelDetailEndItem> {
    public TextView desc;
    public ImageView imageView;
    private ImageLoader mImageLoader;
    /**
     * Shows no_hotelpic_h while an image loads and when the URI is empty. It resets the view
     * before each load and caches images in memory and on disk.
     */
    private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_hotelpic_h)
            .showImageForEmptyUri(R.drawable.no_hotelpic_h)
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public HotelDetailEndItemView(Context context) {
        super(context);
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    protected int getResLayout() {
        return R.layout.global_hotel_restruct_details_room_dimension_end2;
    }

    @Override
    protected void initView() {
        desc = (TextView) findViewById(R.id.desc);
        imageView = (ImageView) findViewById(R.id.icon);
    }

    /**
     * A null item or empty fields leave whatever the text and image views already show. Nothing is
     * cleared here.
     */
    @Override
    public void bindData(final HotelDetailEndItem item) {
        if (null != item && !TextUtils.isEmpty(item.endDec)) {
            desc.setText(item.endDec);
        }
        if (null != item && !TextUtils.isEmpty(item.hotelDetailTelDescUrl)) {
            mImageLoader.displayImage(item.hotelDetailTelDescUrl, imageView, mDisplayImageOptions);
        }

    }

}
