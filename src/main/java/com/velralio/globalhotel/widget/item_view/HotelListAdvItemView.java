/*
 * Shows an optional advertising image above a hotel list. bindData gives the item's ads result to
 * a service kept for the life of the view, then asks it for a current image for slot 17 and
 * "GlobalHotelListPage". That image is loaded with Universal Image Loader, and clicks pass the
 * service's link to the item's listener. Without an ads result or a matching image, the view is
 * hidden and its click listener is cleared.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelListAdvItem;
import com.velralio.globalhotel.service.ClientAdsResultService;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotelListAdvItemView extends BaseItemView<HotelListAdvItem> {

    /**
     * One service instance is reused across bindings, and each bindData replaces its data before
     * querying it.
     */
    private ClientAdsResultService _clientAdsResultService = new ClientAdsResultService();

    ImageView global_hotel_list_adv;
    private ImageLoader _imageLoaderAdv = ImageLoader.getInstance();
    private DisplayImageOptions _displayImageOptionsAdv;

    public HotelListAdvItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.global_hotel_list_header_adv;
    }

    @Override
    protected void initView() {
        global_hotel_list_adv = (ImageView) findViewById(R.id.global_hotel_list_adv);
        // Images are cached in memory and on disk, and an empty URI shows the no-picture drawable.
        _displayImageOptionsAdv = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_hotelpic).showImageOnLoading(new ColorDrawable(0x1A4499FF))
                .showImageOnLoading(R.drawable.global_hotel_list_adv).cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public void bindData(final HotelListAdvItem hotelListAdvItem) {
        if (hotelListAdvItem._clientAdsResult == null) {
            global_hotel_list_adv.setVisibility(View.GONE);
            global_hotel_list_adv.setOnClickListener(null);
        } else {
            _clientAdsResultService.set_clientAdsResult(hotelListAdvItem._clientAdsResult);
            if (_clientAdsResultService.isHasNowAdvUrl(17, "GlobalHotelListPage")) {
                global_hotel_list_adv.setVisibility(View.VISIBLE);
                _imageLoaderAdv.displayImage(_clientAdsResultService.getNowAdvUrl(17, "GlobalHotelListPage"), global_hotel_list_adv, _displayImageOptionsAdv);
                global_hotel_list_adv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (hotelListAdvItem.listener != null) {
                            // The link is read from the shared service when clicked, so it comes
                            // from the data set by the latest bindData.
                            hotelListAdvItem.listener.onHotelListAdvClick(_clientAdsResultService.getNowLinkUrl());
                        }
                    }
                });
            } else {
                global_hotel_list_adv.setVisibility(View.GONE);
                global_hotel_list_adv.setOnClickListener(null);
            }
        }
    }

    /**
     * @Title: HotelListAdvItemView.java
     * @Description: 广告条目点击回调接口
     */
    public interface OnHotelListAdvClickListener {
        /**
         * @param linkurl 广告链接
         */
        void onHotelListAdvClick(String linkurl);
    }
}
