/*
 * Shows a room's photos in one of three layouts, chosen by how many image URLs the bound item
 * holds: a placeholder when there are none, one tappable image when there is one, and a paged
 * gallery with a "n/total" counter when there are more. Views are injected in initView. bindData
 * then resets visibility, images and listeners on every call, so a reused view takes the layout of
 * its new item. Taps in the single and gallery layouts go through gotoPhotoExplore, which opens
 * the photo explorer at the tapped index, and they record a click event when the item names a
 * page.
 */
package com.velralio.globalhotel.widget.item_view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.adapter.GlobalHotelRestructRoomDetailImgPollAdapter;
import com.velralio.globalhotel.entity.item.MotherRoomGalleryItem;
import com.velralio.globalhotel.service.PhotoExplorerService;
import com.velralio.globalhotel.service.PhotosExplorerService;
import com.velralio.globalhotel.utils.ContextUtils;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.PagedGallery;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 在母子房详情页，房型照片图库部分
 */
public class MotherRoomGalleryItemView extends BaseItemView<MotherRoomGalleryItem> {

    /**
     * Filled by InjectViewUtils.inject in initView; bindData reads these fields, so injection has
     * to have run first.
     */
    @BindView(R.id.room_detail_images_gallery)
    PagedGallery room_detail_images_gallery;
    @BindView(R.id.room_detail_image_one)
    ImageView room_detail_image_one;
    @BindView(R.id.room_bg_up)
    ImageView room_bg_up;
    @BindView(R.id.room_bg_down)
    ImageView room_bg_down;
    @BindView(R.id.room_detail_images_pos)
    TextView room_detail_images_pos;
    @BindView(R.id.room_detail_images_tip)
    TextView room_detail_images_tip;
    /**
     * Shared by the single image and the gallery adapter. A placeholder drawable shows while
     * loading and when the URI is null. resetViewBeforeLoading clears an old image from a reused
     * view, and results are cached in memory and on disk.
     */
    private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_hotelpic_h)
            .showImageForEmptyUri(R.drawable.no_hotelpic_h).resetViewBeforeLoading(true)
            .cacheInMemory(true).cacheOnDisk(true).build();

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public MotherRoomGalleryItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_mother_room_detail_gallery;
    }

    @Override
    protected void initView() {
        InjectViewUtils.inject(this, this);
    }

    @Override
    public void bindData(final MotherRoomGalleryItem motherRoomGalleryItem) {
        // A null or empty list shows the single-image view with the placeholder image and no click
        // handler.
        if (motherRoomGalleryItem.imgList == null || motherRoomGalleryItem.imgList.size() == 0) {
            room_detail_images_gallery.setVisibility(View.GONE);
            room_detail_images_pos.setVisibility(View.GONE);
            room_detail_image_one.setVisibility(View.VISIBLE);
            room_bg_up.setVisibility(View.GONE);
            room_bg_down.setVisibility(View.GONE);
            room_detail_images_tip.setVisibility(View.GONE);
            mImageLoader.displayImage(null, room_detail_image_one, mDisplayImageOptions);
            room_detail_image_one.setOnClickListener(null);
        } else if (motherRoomGalleryItem.imgList.size() == 1) {
            room_detail_images_gallery.setVisibility(View.GONE);
            room_detail_images_pos.setVisibility(View.GONE);
            room_detail_image_one.setVisibility(View.VISIBLE);
            room_bg_up.setVisibility(View.GONE);
            room_bg_down.setVisibility(View.VISIBLE);
            // 房型照片信息
            mImageLoader.displayImage(motherRoomGalleryItem.imgList.get(0), room_detail_image_one, mDisplayImageOptions);
            room_detail_image_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    gotoPhotoExplore(motherRoomGalleryItem, 0);
                    if (!TextUtils.isEmpty(motherRoomGalleryItem.page)) {
                        GlobalMVTTools.recordClickEvent(mContext, motherRoomGalleryItem.page, "detail_mroominfor_pic");
                    }
                }
            });
        } else {
            // Two or more images: the gallery and its counter replace the single view.
            room_bg_up.setVisibility(View.GONE);
            room_bg_down.setVisibility(View.GONE);
            room_detail_images_gallery.setVisibility(View.VISIBLE);
            room_detail_images_pos.setVisibility(View.VISIBLE);
            // The counter reads "selected+1/total"; for example, selected 0 with 3 images shows
            // 1/3. The selection listener below keeps it current.
            int position = room_detail_images_gallery.getSelectedItemPosition();
            room_detail_images_pos.setText(position + 1 + "/" + motherRoomGalleryItem.imgList.size());
            room_detail_image_one.setVisibility(View.GONE);
            // A new adapter is built on each bind, over the item's list and the shared display
            // options.
            room_detail_images_gallery.setAdapter(new GlobalHotelRestructRoomDetailImgPollAdapter(
                    motherRoomGalleryItem.imgList, mDisplayImageOptions));
            room_detail_images_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (motherRoomGalleryItem.imgList != null && motherRoomGalleryItem.imgList.size() >= 1) {
                        // Taking the position modulo the list size maps any position past the last
                        // image back into range. For example, position 5 with 4 images gives i = 1
                        // and shows 2/4.
                        int i = position % motherRoomGalleryItem.imgList.size();
                        room_detail_images_pos.setText(i + 1 + "/" + motherRoomGalleryItem.imgList.size());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            room_detail_images_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position from the click goes straight to the explorer as its start
                    // index.
                    gotoPhotoExplore(motherRoomGalleryItem, position);
                    if (!TextUtils.isEmpty(motherRoomGalleryItem.page)) {
                        GlobalMVTTools.recordClickEvent(mContext, motherRoomGalleryItem.page, "detail_mroominfor_pic");
                    }
                }
            });
        }
    }

    /**
     * 单房间房型页面跳转过去
     * 
     * @param motherRoomGalleryItem
     * @param position
     */
    private void gotoPhotoExplore(MotherRoomGalleryItem motherRoomGalleryItem, int position) {
        // Builds one explorer entry per URL, in list order. Each entry carries its index, the
        // item's shared desc and isFirst set to true.
        ArrayList<PhotoExplorerService.BasePhotoExplorerEntity> mList = new ArrayList<>();
        for (int i = 0; i < motherRoomGalleryItem.imgList.size(); i++) {
            PhotoExplorerService.PhotoTypeExplorerEntity tmpEntity = new PhotoExplorerService.PhotoTypeExplorerEntity();
            tmpEntity.path = motherRoomGalleryItem.imgList.get(i);
            tmpEntity.listPos = i;
            tmpEntity.desc = motherRoomGalleryItem.desc;
            tmpEntity.isFirst = true;
            mList.add(tmpEntity);
        }
        // The explorer needs an Activity, which is looked up from the view's context; when none is
        // found, the tap opens nothing.
        Activity act = ContextUtils.scanForActivity(mContext);
        if (act != null) {
            PhotosExplorerService.gotoPhotosExplorer(act, position, mList, null, null);
        }
    }

}
