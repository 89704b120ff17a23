/*
 * Adapts the comment photo and video list held by CommentFillinService for a grid. It keeps no
 * copy: count, items, deletions and the explorer launch all work on the service's list directly.
 * Video entries get a start icon and a generated thumbnail, which Universal Image Loader then
 * displays. Image entries load straight from their file path. A delete tap removes the entry from
 * the shared list, refreshes the grid and then tells the optional listener.
 */
package com.velralio.globalhotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.service.CommentFillinService;
import com.velralio.globalhotel.service.CommentFillinService.ThumbnailEntity;
import com.velralio.globalhotel.service.PhotosExplorerService;
import com.velralio.globalhotel.utils.videothumbnail.VideoThumbnailLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AddThumbnailAdapter extends BaseAdapter {

    public static final int MaxCommentPictureCount = 9;

    /**
     * Optional; delete taps still remove the entry when it is null.
     */
    IAddThumbnailItemListener mAddThumbnailItemListener;

    public interface IAddThumbnailItemListener {
        void onItemDelete(int pos, ThumbnailEntity thumbnailEntity);
    }

    private static final int UpdateGridView = 1;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Owns the thumbnail list that this adapter reads and removes from.
     */
    CommentFillinService mCommentFillinService;

    private DisplayImageOptions _displayImageOptions;

    private int layoutId = R.layout.item_hotel_image_comment;


    class ViewHolder {
        public ImageView iv_hotel_item_image;

        public ImageView iv_hotel_item_delete;
        public ImageView icon_video_start;
    }

    public AddThumbnailAdapter(Context context, CommentFillinService mCommentFillinService) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mCommentFillinService = mCommentFillinService;
        // Empty URIs show the no-picture drawable and a translucent colour shows while loading.
        // Images are stretched to the view, cached in memory and on disk, and rotated by their
        // EXIF data.
        _displayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_hotelpic)
                .showImageOnLoading(new ColorDrawable(0x1A4499FF))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Call this after the service's list changes elsewhere, so the grid re-reads the list.
     */
    public void update() {
        notifyDataSetChanged();
    }

    /**
     * View type ids; BaseAdapter requires them to stay within 0 to Type_COUNT minus 1.
     */
    int Type_IMG = 0;
    int Type_VIDOE = 1;
    int Type_COUNT = 2;

    @Override
    public int getCount() {
        // The size is read live from the shared list, so it always matches the list's current
        // length.
        return mCommentFillinService.mThumbnailEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommentFillinService.mThumbnailEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);

        final ThumbnailEntity thumbnailEntity = (ThumbnailEntity) this.getItem(position);
        ViewHolder viewHolder;
        // Views are recycled through a ViewHolder kept as the tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(layoutId, parent, false);

            viewHolder.iv_hotel_item_delete = (ImageView) convertView.findViewById(R.id.iv_hotel_item_delete);
            viewHolder.iv_hotel_item_image = (ImageView) convertView.findViewById(R.id.iv_hotel_item_image);

            viewHolder.icon_video_start = (ImageView) convertView.findViewById(R.id.icon_video_start);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type 1 entries are videos and get a thumbnail from VideoThumbnailLoader; every other
        // type loads its file directly.
        if (mCommentFillinService.mThumbnailEntityList.get(position).type == 1) {
            viewHolder.icon_video_start.setVisibility(View.VISIBLE);
            // The path is set as the tag before the asynchronous load starts, so the callback can
            // compare the two.
            viewHolder.iv_hotel_item_image.setTag(thumbnailEntity.filePath);
            VideoThumbnailLoader.getIns().display(thumbnailEntity.filePath, viewHolder.iv_hotel_item_image, 100, 100,
                    new VideoThumbnailLoader.ThumbnailListener() {

                        @Override
                        public void onThumbnailLoadCompleted(String outPath, ImageView imageViewTag, Bitmap bitmap) {
                            // The tag guards against a recycled view showing another item's thumbnail
                            String imageView = (String) imageViewTag.getTag();
                            // Only a non-null bitmap whose out path equals the current tag is
                            // displayed; any other outcome sets the placeholder.
                            if (bitmap != null && imageView != null && imageView.equals(outPath)) {
                                String out_path = outPath;
                                if (!out_path.startsWith("file://")) {
                                    out_path = "file://" + out_path;
                                }
                                ImageLoader.getInstance().displayImage(out_path, imageViewTag, _displayImageOptions);
                            } else {
                                imageViewTag.setImageResource(R.drawable.no_hotelpic);
                            }
                        }
                    });
        } else {
            viewHolder.icon_video_start.setVisibility(View.GONE);
            String path = thumbnailEntity.filePath;
            if (!path.startsWith("file://")) {
                path = "file://" + path;
            }
            ImageLoader.getInstance().displayImage(path, viewHolder.iv_hotel_item_image, _displayImageOptions);
        }
        viewHolder.iv_hotel_item_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // This guard handles the list having shrunk since the row was bound. For example,
                // a second quick tap on the last item sees position equal to the count and is
                // ignored.
                if (position < getCount()) {
                    // The entry is removed from the service's own list, then the grid refreshes,
                    // then the listener receives the removed entity with the position it had.
                    ThumbnailEntity thumbnailEntity = mCommentFillinService.mThumbnailEntityList.remove(position);
                    update();
                    if (null != mAddThumbnailItemListener) {
                        mAddThumbnailItemListener.onItemDelete(position, thumbnailEntity);
                    }
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the explorer at this position over the full shared list, with images and
                // videos together.
                PhotosExplorerService.gotoPhotosExplorer(context, position, mCommentFillinService.mThumbnailEntityList);
            }
        });

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return Type_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        ThumbnailEntity thumbnailEntity = (ThumbnailEntity) this.getItem(position);
        // Type 0 maps to Type_IMG and type 1 to Type_VIDOE; any other value falls back to
        // Type_IMG, which keeps the result within range.
        if (thumbnailEntity.type == 0) return Type_IMG;
        if (thumbnailEntity.type == 1) return Type_VIDOE;
        return Type_IMG;
    }

    public void setmAddThumbnailItemListener(
            IAddThumbnailItemListener mAddThumbnailItemListener) {
        this.mAddThumbnailItemListener = mAddThumbnailItemListener;
    }

}
