/*
 * Backs a grid for picking several photos and videos from an album, where each row is a ViewHolder
 * view showing a thumbnail, a check mark and, for videos, a duration badge. setData loads the
 * entities and numbers them by grid position. Tapping a check mark runs checkCanSelect against the
 * maximum count, flips the entity's isSelected flag, and then select() brings mSelectedEntity in
 * line with that flag. The per-entity flag and the adapter's selected list are shared state that
 * must change together, and an optional OnCheckMarkClickListener is told after each change.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.service.GlobalHotelAlbumService.AlbumAdapterEntity;
import com.velralio.globalhotel.service.GlobalHotelAlbumService.Image;
import com.velralio.globalhotel.service.GlobalHotelAlbumService.Video;
import com.velralio.globalhotel.utils.videothumbnail.VideoThumbnailLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AlbumMutiSelectorAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AlbumAdapterEntity> mList = new ArrayList<>();
    private int mGridWidth;
    /**
     * View type ids returned by getItemViewType; Type_COUNT must stay one more than the largest
     * id, because ListView keeps one recycle pool per type.
     */
    int Type_IMG = 0;
    int Type_VIDOE = 1;
    int Type_COUNT = 2;
    /**
     * Entities currently selected, in the order they were picked; its size is compared with
     * canMaxSelectCount and the list itself is handed out by getSelectData.
     */
    private List<AlbumAdapterEntity> mSelectedEntity = new ArrayList<>();
    private int canMaxSelectCount;

    private DisplayImageOptions _displayImageOptions;

    OnCheckMarkClickListener onCheckMarkClickListener;

    public AlbumMutiSelectorAdapter(Context context, int canMaxSelectCount) {
        mContext = context;
        this.canMaxSelectCount = canMaxSelectCount;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Shared by image rows and video thumbnail callbacks: caches in memory and on disk, waits
        // 100 ms before loading, fades in over 100 ms, shows no_hotelpic for an empty URI and a
        // plain color drawable while loading.
        _displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_hotelpic)
                .showImageOnLoading(new ColorDrawable(0x1a4499ff))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .delayBeforeLoading(100)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }


    public List<AlbumAdapterEntity> getmList() {
        return mList;
    }

    /**
     * A null list keeps the old items but still refreshes the view; null entries are dropped and
     * positionInGrid counts only the kept ones, so [a, null, b] gives a 0 and b 1.
     */
    public void setData(List<AlbumAdapterEntity> list) {
        if (list != null) {
            mList.clear();
            int position = 0;
            for (int i = 0; i < list.size(); i++) {
                AlbumAdapterEntity entity = list.get(i);
                if (entity != null) {
                    entity.positionInGrid = position++;
                    mList.add(entity);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Type_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        AlbumAdapterEntity entity = (AlbumAdapterEntity) getItem(position);
        // Images and any file type other than Video fall back to the image type.
        return entity.file instanceof Image ? Type_IMG : entity.file instanceof Video ? Type_VIDOE : Type_IMG;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder viewHolder;
        // The ViewHolder is itself the row view, so a recycled convertView is cast straight back
        // to it.
        if (convertView == null) {
            viewHolder = new ViewHolder(mContext);
        } else {
            viewHolder = (ViewHolder) convertView;
        }
        viewHolder.setData(((AlbumAdapterEntity) getItem(position)));

        return viewHolder;
    }

    /**
     * Disabled entities are never selectable. An entity already selected, by its flag or by being
     * in the list, always passes so that it can be deselected. A new pick fails once the list
     * holds canMaxSelectCount items: with a maximum of 9 and 9 selected, a tenth is refused and,
     * if isToastInfo is true, a toast names the maximum.
     */
    public boolean checkCanSelect(AlbumAdapterEntity entity, boolean isToastInfo) {
        if (entity.isEnable) {
            if (!entity.isSelected && !mSelectedEntity.contains(entity)) {
                if (mSelectedEntity.size() >= canMaxSelectCount) {
                    if (isToastInfo) {
                        Toast.makeText(mContext, mContext.getString(R.string.muti_selector_can_select_max_num_over_info, canMaxSelectCount + ""), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
                return true;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isEnable(AlbumAdapterEntity entity) {
        return entity.isEnable;
    }

    /**
     * Reads the isSelected flag the caller has already set: false removes the entity, true adds it
     * only if absent, so repeated calls leave no duplicates.
     */
    public synchronized void select(AlbumAdapterEntity entity) {
        if (!entity.isSelected) {
            mSelectedEntity.remove(entity);
        } else {
            if (!mSelectedEntity.contains(entity)) {
                mSelectedEntity.add(entity);
            }
        }
    }

    public synchronized int getSelectSize() {
        return mSelectedEntity.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it alter the
     * count that checkCanSelect sees.
     */
    public synchronized List<AlbumAdapterEntity> getSelectData() {
        return mSelectedEntity;
    }

    /**
     * Adds each non-null entry as it is, without consulting canMaxSelectCount, checking for
     * duplicates or touching isSelected; the grid is redrawn only when the selection is non-empty
     * afterwards.
     */
    public synchronized void setDefaultSelected(List<AlbumAdapterEntity> resultList) {
        for (AlbumAdapterEntity entity : resultList) {
            if (entity != null) {
                mSelectedEntity.add(entity);
            }
        }
        if (mSelectedEntity.size() > 0) {
            notifyDataSetChanged();
        }
    }


    class ViewHolder extends RelativeLayout {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.checkmark)
        ImageView checkmark;
        @BindView(R.id.view_disable)
        View view_disable;
        @BindView(R.id.img_video_tag)
        ImageView img_video_tag;
        @BindView(R.id.tv_video_time)
        TextView tv_video_time;
        @BindView(R.id.tv_video_unable_info)
        TextView tv_video_unable_info;
        AlbumAdapterEntity entity;

        public ViewHolder(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.item_album_muti_selector, this);
            InjectViewUtils.inject(this, this);
        }

        public void setData(final AlbumAdapterEntity entity) {
            // The listener is set again on every bind, and the click acts on whichever entity was
            // bound last, stored just below.
            checkmark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckMarkClick(v);
                }
            });

            this.entity = entity;
            if (entity.file instanceof Image) {
                String filePath = entity.file.path;
                if (!filePath.startsWith("file://")) {
                    filePath = "file://" + filePath;
                }
                ImageLoader.getInstance().displayImage(filePath, image, _displayImageOptions);
                img_video_tag.setVisibility(GONE);
                tv_video_time.setVisibility(GONE);
            } else if (entity.file instanceof Video) {
                Video video = (Video) entity.file;
                // The path tag lets the asynchronous callback tell whether this ImageView has
                // since been rebound to another video.
                image.setTag(entity.file.path);
                VideoThumbnailLoader.getIns().display(entity.file.path, image, 100, 100, new VideoThumbnailLoader.ThumbnailListener() {
                    @Override
                    public void onThumbnailLoadCompleted(String videoPath, ImageView iv, Bitmap bitmap) {
                        String tagPath = (String) iv.getTag();
                        // A missing bitmap, or a tag that now names a different video, shows the
                        // no_hotelpic placeholder. On a match, the video's file URI goes through
                        // ImageLoader instead of the returned bitmap being set.
                        if (null == bitmap || tagPath == null || !tagPath.equals(videoPath)) {
                            iv.setImageResource(R.drawable.no_hotelpic);
                            return;
                        }
                        String filePath = videoPath;
                        if (!filePath.startsWith("file://")) {
                            filePath = "file://" + filePath;
                        }
                        ImageLoader.getInstance().displayImage(filePath, iv, _displayImageOptions);
                    }
                });
                img_video_tag.setVisibility(VISIBLE);
                tv_video_time.setVisibility(VISIBLE);
                long ms = video.duration;
                // The cast applies to ms before the division. 125000 ms gives 125 s, which is 2
                // minutes and 5 seconds and is shown as 02:05; anything under 1000 ms gives 0 and
                // the fixed label below.
                int second = (int) ms / 1000;
                int _minute = second / 60;
                int _second = second % 60;
                if (second == 0) {
                    tv_video_time.setText("未知时长");
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each part is zero-padded to two digits, and minutes are not capped, so 6000
                    // s shows as 100:00.
                    if (_minute < 10) {
                        stringBuilder.append("0" + _minute);
                    } else {
                        stringBuilder.append(_minute + "");
                    }
                    stringBuilder.append(":");

                    if (_second < 10) {
                        stringBuilder.append("0" + _second);
                    } else {
                        stringBuilder.append(_second + "");
                    }
                    tv_video_time.setText(stringBuilder.toString());
                }
            }


            // Enabled rows show a check mark that reflects isSelected; disabled rows show the
            // overlay and, when unableInfo is non-empty, its text.
            if (entity.isEnable) {
                view_disable.setVisibility(GONE);
                checkmark.setVisibility(VISIBLE);
                tv_video_unable_info.setVisibility(GONE);
                checkmark.setImageResource(entity.isSelected ? R.drawable.icon_album_selected : R.drawable.icon_album_unselected);
            } else {
                view_disable.setVisibility(VISIBLE);
                checkmark.setVisibility(GONE);
                if (!TextUtils.isEmpty(entity.unableInfo)) {
                    tv_video_unable_info.setVisibility(VISIBLE);
                    tv_video_unable_info.setText(entity.unableInfo);
                } else {
                    tv_video_unable_info.setVisibility(GONE);
                }
            }
        }

        /**
         * Order matters here: checkCanSelect must see the old flag, and select() must run after
         * the flip because it reads the new one. Only this row's views are refreshed, not the
         * whole adapter, before the listener is told.
         */
        public synchronized void onCheckMarkClick(View v) {
            if (entity == null) {
                return;
            }
            if (!checkCanSelect(entity, true)) {
                return;
            }

            entity.isSelected = !entity.isSelected;
            select(entity);

            if (entity.isEnable) {
                view_disable.setVisibility(GONE);
                checkmark.setVisibility(VISIBLE);
                checkmark.setImageResource(entity.isSelected ? R.drawable.icon_album_selected : R.drawable.icon_album_unselected);
            } else {
                view_disable.setVisibility(VISIBLE);
                checkmark.setVisibility(GONE);
            }

            if (onCheckMarkClickListener != null) {
                onCheckMarkClickListener.onCheckMarkClick(entity);
            }

        }

    }

    /**
     * Called after each accepted check-mark toggle, with the entity whose isSelected has just
     * changed.
     */
    public interface OnCheckMarkClickListener {
        void onCheckMarkClick(AlbumAdapterEntity entity);
    }

    public void setOnCheckMarkClickListener(OnCheckMarkClickListener onCheckMarkClickListener) {
        this.onCheckMarkClickListener = onCheckMarkClickListener;
    }
}
