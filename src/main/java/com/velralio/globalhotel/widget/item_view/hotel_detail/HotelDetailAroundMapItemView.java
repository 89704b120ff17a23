/*
 * Shows a map image for a hotel detail item and opens a web view activity on the map page when the
 * image is tapped. initView finds the image view and builds the loader options once. bindData
 * starts loading item.mapUrl into the image and installs a click listener that carries
 * item.mapH5Url.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelWebViewActivity;
import com.velralio.globalhotel.entity.item.HotelDetailAroundMapItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotelDetailAroundMapItemView extends
        BaseItemView<HotelDetailAroundMapItem> {

    private ImageView icon;
    private DisplayImageOptions _displayImageOptions;
    private ImageLoader _imageLoader = ImageLoader.getInstance();
    /**
     * This is separate from the base class's mContext and is set only after super returns. It is
     * therefore null during initView and usable from bindData on.
     */
    private Context mContext;

    public HotelDetailAroundMapItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.around_map;
    }

    @Override
    protected void initView() {
        icon = (ImageView) findViewById(R.id.icon);
        // A flat color drawable fills the image while it loads and when the URL is empty. Loaded
        // images are cached both in memory and on disk.
        _displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(new ColorDrawable(0x1a4499ff))
                .showImageOnLoading(new ColorDrawable(0x1a4499ff))
                .cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    public void bindData(final HotelDetailAroundMapItem item) {

        _imageLoader.displayImage(item.mapUrl, icon, _displayImageOptions);
        // The listener is replaced on each bind, so a tap always opens the URL of the most
        // recently bound item.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Builds an explicit intent with a title extra and the item's H5 map URL as the
                // url extra.
                Intent intentActivity = new Intent();
                intentActivity.putExtra("title", "地图");

                intentActivity.putExtra("url",
                        item.mapH5Url);
                intentActivity.setClass(mContext,
                        GlobalHotelWebViewActivity.class);
                mContext.startActivity(intentActivity);
            }
        });
    }
}
