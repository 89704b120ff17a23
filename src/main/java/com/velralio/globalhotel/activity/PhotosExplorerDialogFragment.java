/*
 * Shows a full-screen dialog that pages through photo and video entities passed in its arguments,
 * animating the current picture from its thumbnail rectangle to a centered, screen-fitted
 * rectangle on open, and back again on close. onCreate reads the arguments, onCreateView binds the
 * views, and onViewCreated wires the adapters, page-change handling and click handlers before
 * starting the entry animation. The back key and taps on a page start the exit animation, whose
 * listener dismisses the dialog. Both animations share one ValueAnimator field and read the
 * pager's current item. An optional change listener supplies fresh thumbnail rectangles and
 * receives page changes, and a long press on a remote image offers to save it after a
 * storage-write permission request.
 */
package com.velralio.globalhotel.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.BaseDialogFragment;
import com.velralio.globalhotel.adapter.PhotosExplorerAdapter;
import com.velralio.globalhotel.adapter.PhotosExplorerPagerAdapter;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService;
import com.velralio.globalhotel.service.PhotoExplorerService;
import com.velralio.globalhotel.service.PhotosExplorerService;
import com.velralio.globalhotel.utils.SaveImageUtils;
import com.velralio.globalhotel.utils.permissions.PermissionsHelper;
import com.velralio.globalhotel.widget.viewpager.ZoomOutPageTransformer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers must put an int "position" and a serializable "data" list into the arguments before
 * onCreate, because getExtraData reads them there.
 */
public class PhotosExplorerDialogFragment extends BaseDialogFragment {

    /**
     * This is the shared ImageLoader singleton, so clearing its memory cache in onDestroy also
     * drops images that other screens cached.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ViewPager m_photosGallery;
    private PhotosExplorerAdapter adapter;

    private RelativeLayout container, container_bg, photos_bottom_layout;
    private TextView hotel_photoview_desc, hotel_photoview_index, hotel_photoview_index_center;


    private DisplayImageOptions options;

    /**
     * 图片数据
     */
    private ArrayList<PhotoExplorerService.BasePhotoExplorerEntity> mList;
    private final String TAG = "PhotosExplorerActivity";
    /**
     * Overlay image that is moved and resized frame by frame during the entry and exit animations
     * while the pager is hidden.
     */
    private ImageView anim_picture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks a title-less light theme that exists on the running platform level, using the
        // Material variant from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        }
        // Must run here, before onViewCreated, which indexes mList by position.
        getExtraData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback in attached pages so video does not keep running while the dialog is
        // paused.
        stopAllVideo();
    }

    /**
     * Only pages the pager currently holds as children are reached, which means the current page
     * plus up to the offscreen limit on each side; the adapter decides what stopping means for a
     * given page view.
     */
    private void stopAllVideo() {
        if (m_photosGallery != null) {
            for (int i = 0; i < m_photosGallery.getChildCount(); i++) {
                View convertView = m_photosGallery.getChildAt(i);
                if (adapter != null) {
                    adapter.stopVideo(convertView);
                }
            }
        }
    }

    /**
     * The true argument draws pages in reverse order, and ZoomOutPageTransformer supplies the
     * per-page transform while swiping.
     */
    private void setViewPagerAnimation() {
        if (m_photosGallery != null) {
            m_photosGallery.setPageTransformer(true, new ZoomOutPageTransformer());
        }
    }


    /**
     * Grows the overlay from the entity's thumbnail rectangle (left, top, right, bottom) to a
     * centered rectangle that fits the screen, then reveals the pager; when there is no usable
     * data, the listener's end callback is posted to the pager instead, so it still runs later on
     * the UI thread and the pager stays visible.
     */
    private void startAnimationPictuteIn(final PhotosExplorerAdapter.IPhotosExplorerAnimationListener listener) {
        int position = m_photosGallery.getCurrentItem();
        if (mList == null || mList.size() < position) {
            if (listener != null) {
                m_photosGallery.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAnimationEnd();
                    }
                });
            }
            return;
        }
        final PhotoExplorerService.BasePhotoExplorerEntity entity = mList.get(position);
        // A zero right or bottom edge, image size or screen size means there is no usable
        // geometry, and screenWidth or screenHeight of zero would also make the scale ratio below
        // divide by zero, so the animation is skipped.
        if (entity.right == 0 || entity.bottom == 0 || entity.width == 0 || entity.height == 0
                || entity.screenWidth == 0 || entity.screenHeight == 0) {
            if (listener != null) {
                m_photosGallery.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAnimationEnd();
                    }
                });
            }
            return;
        }
        // The pager stays invisible for the whole animation so that only the moving overlay is
        // seen; onAnimationEnd and onAnimationCancel reveal it again.
        anim_picture.setVisibility(View.VISIBLE);
        m_photosGallery.setVisibility(View.INVISIBLE);
        // Prefers the cached thumbnail and falls back to the cached full image; when neither is on
        // disk, the overlay keeps whatever bitmap it last held.
        File sf = DiskCacheUtils.findInCache(entity.smallPic,
                ImageLoader.getInstance().getDiskCache());
        if (sf != null && sf.exists()) {
            anim_picture.setImageBitmap(BitmapFactory.decodeFile(sf.getAbsolutePath()));
        } else {
            sf = DiskCacheUtils.findInCache(entity.path,
                    ImageLoader.getInstance().getDiskCache());
            if (sf != null && sf.exists()) {
                anim_picture.setImageBitmap(BitmapFactory.decodeFile(sf.getAbsolutePath()));
            } else {
                if (entity.type == 0) {
                }
            }
        }

        // The target size starts from the entity's declared width and height and is replaced by
        // the cached full image's real bounds when present; inJustDecodeBounds reads only the
        // dimensions without allocating pixels.
        int toW_tmp = entity.width;
        int toH_tmp = entity.height;
        try {
            File f = DiskCacheUtils.findInCache(entity.path, ImageLoader.getInstance().getDiskCache());
            if (f != null && f.exists()) {
                BitmapFactory.Options _options = new BitmapFactory.Options();
                _options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getAbsolutePath(), _options);
                if (_options.outWidth > 0) {
                    toW_tmp = _options.outWidth;
                    toH_tmp = _options.outHeight;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dividing by the larger of the two ratios fits the image inside the screen while keeping
        // its aspect ratio; for example, a 2000x1000 image on a 1080x1920 screen gives wd≈1.85 and
        // hd≈0.52, so d≈1.85, which yields 1080x540, placed at toX 0 and toY (1920-540)/2 = 690.
        double wd = toW_tmp * 1.0 / entity.screenWidth;
        double hd = toH_tmp * 1.0 / entity.screenHeight;
        double d = Math.max(wd, hd);
        toW_tmp = (int) (toW_tmp / d);
        toH_tmp = (int) (toH_tmp / d);

        // The clamp keeps the target within the screen bounds, and the offsets center it on both
        // axes.
        final int toW = Math.min(toW_tmp, entity.screenWidth);
        final int toH = Math.min(toH_tmp, entity.screenHeight);
        final int toX = (entity.screenWidth - toW) / 2;
        final int toY = (entity.screenHeight - toH) / 2;
        // Cancelling a running animator fires its onAnimationCancel callback before the field is
        // replaced.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The animated value runs from 0 to 1 over 300 ms, and each frame interpolates linearly
        // from the thumbnail rectangle to the target; for example, left 100 with toX 0 at percent
        // 0.5 gives curX 50.
        animator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float percent = (float) valueAnimator.getAnimatedValue();

                int curX = entity.left + (int) ((toX - entity.left) * percent);
                int curY = entity.top + (int) ((toY - entity.top) * percent);
                int curWidth = (entity.right - entity.left) + (int) ((toW - (entity.right - entity.left)) * percent);
                int curHeight = (entity.bottom - entity.top) + (int) ((toH - (entity.bottom - entity.top)) * percent);
                Log.e("photos", curX + "/" + curY + " " + curWidth + "/" + curHeight);
                // Size is applied through fresh layout params each frame, and position through
                // setX and setY, so the overlay's layout rules are replaced every frame.
                RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(curWidth, curHeight);

                anim_picture.setLayoutParams(ll);
                anim_picture.setX(curX);
                anim_picture.setY(curY);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hands the display back to the pager once the overlay reaches the full-screen
                // rectangle.
                anim_picture.setVisibility(View.GONE);
                m_photosGallery.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                anim_picture.setVisibility(View.GONE);
                m_photosGallery.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }


    /**
     * Mirrors the entry animation in reverse (1 to 0), so the overlay ends on the thumbnail
     * rectangle; here the early exits call onAnimationEnd directly, so the exit listener dismisses
     * the dialog at once.
     */
    private void startAnimationPictuteOut(final PhotosExplorerAdapter.IPhotosExplorerAnimationListener listener) {
        int position = m_photosGallery.getCurrentItem();
        if (mList == null || mList.size() < position) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }
        final PhotoExplorerService.BasePhotoExplorerEntity entity = mList.get(position);
        // The host may have scrolled its list while the dialog was open, so the thumbnail
        // rectangle is refreshed from the listener for the entity's listPos before it is used as
        // the animation end point.
        if (changeListener != null && changeListener.getPageInListPosition(entity.listPos, entity.isFirst) != null) {
            Rect r = changeListener.getPageInListPosition(entity.listPos, entity.isFirst);
            entity.left = r.left;
            entity.top = r.top;
            entity.right = r.right;
            entity.bottom = r.bottom;
        }
        if (entity.right == 0 || entity.bottom == 0 || entity.width == 0 || entity.height == 0
                || entity.screenWidth == 0 || entity.screenHeight == 0) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }
        anim_picture.setVisibility(View.VISIBLE);
        m_photosGallery.setVisibility(View.INVISIBLE);
        // Same bitmap choice as the entry animation: cached thumbnail first, then cached full
        // image.
        File sf = DiskCacheUtils.findInCache(entity.smallPic,
                ImageLoader.getInstance().getDiskCache());
        if (sf != null && sf.exists()) {
            anim_picture.setImageBitmap(BitmapFactory.decodeFile(sf.getAbsolutePath()));
        } else {
            sf = DiskCacheUtils.findInCache(entity.path,
                    ImageLoader.getInstance().getDiskCache());
            if (sf != null && sf.exists()) {
                anim_picture.setImageBitmap(BitmapFactory.decodeFile(sf.getAbsolutePath()));
            }
        }

        // The target rectangle is computed exactly as on entry, so the shrink starts where the
        // entry animation ended.
        int toW_tmp = entity.width;
        int toH_tmp = entity.height;
        try {
            File f = DiskCacheUtils.findInCache(entity.path, ImageLoader.getInstance().getDiskCache());
            if (f != null && f.exists()) {
                BitmapFactory.Options _options = new BitmapFactory.Options();
                _options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getAbsolutePath(), _options);
                if (_options.outWidth > 0) {
                    toW_tmp = _options.outWidth;
                    toH_tmp = _options.outHeight;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        double wd = toW_tmp * 1.0 / entity.screenWidth;
        double hd = toH_tmp * 1.0 / entity.screenHeight;
        double d = Math.max(wd, hd);
        toW_tmp = (int) (toW_tmp / d);
        toH_tmp = (int) (toH_tmp / d);
        final int toW = Math.min(toW_tmp, entity.screenWidth);
        final int toH = Math.min(toH_tmp, entity.screenHeight);
        final int toX = (entity.screenWidth - toW) / 2;
        final int toY = (entity.screenHeight - toH) / 2;
        // Cancelling a running entry animation runs its cancel callback, which shows the pager and
        // hides the overlay, so both are set back here before the exit animation starts.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            anim_picture.setVisibility(View.VISIBLE);
            m_photosGallery.setVisibility(View.INVISIBLE);
        }
        // Runs from 1 down to 0, so percent 1 is the full-screen rectangle and percent 0 is the
        // thumbnail.
        animator = ValueAnimator.ofFloat(1, 0).setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float percent = (float) valueAnimator.getAnimatedValue();

                int curX = entity.left + (int) ((toX - entity.left) * percent);
                int curY = entity.top + (int) ((toY - entity.top) * percent);
                int curWidth = (entity.right - entity.left) + (int) ((toW - (entity.right - entity.left)) * percent);
                int curHeight = (entity.bottom - entity.top) + (int) ((toH - (entity.bottom - entity.top)) * percent);
                Log.e("photos", curX + "/" + curY + " " + curWidth + "/" + curHeight);
                RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(curWidth, curHeight);

                anim_picture.setLayoutParams(ll);
                anim_picture.setX(curX);
                anim_picture.setY(curY);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            // Visibility is left as it is on end, so the overlay stays on the thumbnail while the
            // listener dismisses the dialog.
            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (listener != null) {
                    listener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }


    /**
     * Finds the attached page whose view holder carries the current item's position and, when it
     * is a photo holder, pushes the adapter's scale switch into it; the method returns at the
     * first match whatever its holder type.
     */
    private void setScaleSwitchOn() {
        int position = m_photosGallery.getCurrentItem();
        if(m_photosGallery != null && m_photosGallery.getChildCount() > 0) {
            for(int i=0;i<m_photosGallery.getChildCount();i++) {
                View convertView = m_photosGallery.getChildAt(i);
                if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof PhotosExplorerAdapter.BaseExplorerViewHolder) {
                    PhotosExplorerAdapter.BaseExplorerViewHolder baseExplorerViewHolder = ( PhotosExplorerAdapter.BaseExplorerViewHolder)convertView.getTag();
                    if(baseExplorerViewHolder.position == position) {
                        if(baseExplorerViewHolder instanceof PhotosExplorerAdapter.PhotoViewHolder) {
                            PhotosExplorerAdapter.PhotoViewHolder holder = (PhotosExplorerAdapter.PhotoViewHolder)baseExplorerViewHolder;
                            holder.setScaleSwitch(adapter.isScaleSwitch());
                        }
                        return;
                    }

                }
            }
        }
    }
    /**
     * 获得传过来的数据
     */
    public void getExtraData() {
        // A position past the end of a non-empty list falls back to 0, so 5 items with position 7
        // open on item 0; a null or empty list leaves position as given.
        position = getArguments().getInt("position", 0);
        mList = (ArrayList<PhotoExplorerService.BasePhotoExplorerEntity>) getArguments().getSerializable("data");
        if (mList != null && mList.size() != 0 && mList.size() <= position) {
            position = 0;//防止绑定的数据溢出
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Semi-transparent black window background (alpha 0x99) behind the dialog content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        View v = inflater.inflate(R.layout.activity_photos_explorer, null);
        initView(v);
        return v;

    }

    /**
     * Binds the view fields from the inflated layout; every other method that touches these fields
     * depends on this having run in onCreateView.
     */
    public void initView(View v) {


        container = (RelativeLayout) v.findViewById(R.id.container);
        container_bg = (RelativeLayout) v.findViewById(R.id.container_bg);
        m_photosGallery = (ViewPager) v.findViewById(R.id.photos_gallery);
        hotel_photoview_index = (TextView) v.findViewById(R.id.hotel_photoview_index);
        hotel_photoview_desc = (TextView) v.findViewById(R.id.hotel_photoview_desc);
        hotel_photoview_index_center = (TextView) v.findViewById(R.id.hotel_photoview_index_center);

        photos_bottom_layout = (RelativeLayout) v.findViewById(R.id.photos_bottom_layout);
        anim_picture = (ImageView) v.findViewById(R.id.anim_picture);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Image options with a placeholder for empty URIs, a tinted color while loading, exact
        // stretching, and caching in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_hotelpic)
                .showImageOnLoading(new ColorDrawable(0x1a4499ff))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        // The list adapter owns the data and builds the page views, and the pager adapter wraps it
        // for the ViewPager; the scale switch starts on.
        adapter = new PhotosExplorerAdapter(getActivity());
        adapter.setScaleSwitch(true);
        adapter.addData(mList);
        PhotosExplorerPagerAdapter pagerAdapter = new PhotosExplorerPagerAdapter();
        pagerAdapter.setAdapter(adapter);
        m_photosGallery.setAdapter(pagerAdapter);
        m_photosGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // On each page change, playback stops, the scale switch is reapplied, and the caption
            // is updated; with no description, the "n/total" index is shown in the centered view,
            // otherwise beside the description. Finally, the host is told the entity's listPos.
            @Override
            public void onPageSelected(int i) {
                stopAllVideo();
                setScaleSwitchOn();

                String desc = mList.get(i).desc;
                if (TextUtils.isEmpty(desc)) {
                    hotel_photoview_desc.setVisibility(View.GONE);
                    hotel_photoview_index_center.setText((i + 1) + "/" + adapter.getCount());
                    hotel_photoview_index.setText("");
                } else {
                    hotel_photoview_desc.setVisibility(View.VISIBLE);
                    hotel_photoview_desc.setText(desc);
                    hotel_photoview_index_center.setText("");
                    hotel_photoview_index.setText((i + 1) + "/" + adapter.getCount());
                }
                if (changeListener != null) {
                    changeListener.onPageChange(mList.get(i).listPos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Keeps up to three pages on each side attached, which bounds the children that
        // stopAllVideo and setScaleSwitchOn iterate over.
        m_photosGallery.setOffscreenPageLimit(3);

        // Applies the same caption rule as onPageSelected to the starting page.
        String desc = mList.get(position).desc;
        if (TextUtils.isEmpty(desc)) {
            hotel_photoview_desc.setVisibility(View.GONE);
            hotel_photoview_index_center.setText((position + 1) + "/" + adapter.getCount());
            hotel_photoview_index.setText("");
        } else {
            hotel_photoview_desc.setVisibility(View.VISIBLE);
            hotel_photoview_desc.setText(desc);
            hotel_photoview_index.setText((position + 1) + "/" + adapter.getCount());
            hotel_photoview_index_center.setText("");
        }
        // Set before the entry animation starts, because startAnimationPictuteIn reads
        // getCurrentItem to pick its entity.
        m_photosGallery.setCurrentItem(position);
        // Taps on a page are ignored while isWindowLocked returns true; otherwise they stop video
        // and run the exit animation, which dismisses the dialog.
        adapter.setPhotosExplorerOnClickListener(new PhotosExplorerAdapter.IPhotosExplorerOnClickListener<GlobalHotelUserCommentListService.CommentExporeEntityData>() {
            @Override
            public void onContentViewClick(View contentView, ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<GlobalHotelUserCommentListService.CommentExporeEntityData>> mList, int position) {
                if (isWindowLocked()) {
                    return;
                }
                stopAllVideo();
                startAnimationPictuteOut(animationOutListener);

            }

            @Override
            public void onBigImageClick(View contentView, int position) {
                if (isWindowLocked()) {
                    return;
                }
                stopAllVideo();
                startAnimationPictuteOut(animationOutListener);

            }

            @Override
            public boolean onBigImageLongClick(View contentView, int position) {
                // Reads the fragment's own list by the pressed position; only paths beginning with
                // "http" offer the save popup, and returning true consumes the long press.
                PhotoExplorerService.BasePhotoExplorerEntity currentPic = mList.get(position);
                if (currentPic != null && !TextUtils.isEmpty(currentPic.path) && currentPic.path.startsWith("http")) {
                    showSaveImageWindow(currentPic.path);
                    return true;

                }
                return false;
            }
        });

        startAnimationPictuteIn(animationInListener);

        setViewPagerAnimation();
        initKeyListener();

    }

    /**
     * Entry listener: it keeps the surrounding chrome fully opaque and, once the picture has
     * landed, applies the scale switch to the visible page.
     */
    final PhotosExplorerAdapter.IPhotosExplorerAnimationListener animationInListener = new PhotosExplorerAdapter.IPhotosExplorerAnimationListener() {


        @Override
        public void onAnimationStart() {
            setPageAlpha(1f);
        }


        @Override
        public void onAnimationEnd() {
            setScaleSwitchOn();
            setPageAlpha(1);
        }

        @Override
        public void onAnimationCancel() {

        }

        @Override
        public void onAnimationUpdate(float persent) {
            float alpha = Math.min(1, persent * 4);
            setPageAlpha(1);
        }
    };

    /**
     * Exit listener: it hides the chrome when the shrink begins and dismisses the dialog whether
     * the animation ends or is cancelled.
     */
    final PhotosExplorerAdapter.IPhotosExplorerAnimationListener animationOutListener = new PhotosExplorerAdapter.IPhotosExplorerAnimationListener() {


        @Override
        public void onAnimationStart() {
            setPageAlpha(0);
        }

        @Override
        public void onAnimationEnd() {
            dismiss();
        }

        @Override
        public void onAnimationCancel() {
            dismiss();
        }

        @Override
        public void onAnimationUpdate(float persent) {
            float alpha = Math.min(1, persent * 4);
            setPageAlpha(0);
        }
    };

    /**
     * Fades only the background and caption views; the pager pages and the overlay are not
     * affected.
     */
    public void setPageAlpha(float alpha) {
        container_bg.setAlpha(alpha);
        photos_bottom_layout.setAlpha(alpha);
        hotel_photoview_index.setAlpha(alpha);
        hotel_photoview_desc.setAlpha(alpha);
        hotel_photoview_index_center.setAlpha(alpha);
    }

    @Override
    public void onDestroy() {
        // Releases the pager reference before the base teardown and then requests a garbage
        // collection.
        imageLoader.clearMemoryCache();
        m_photosGallery = null;
        super.onDestroy();
        System.gc();
    }

    /**
     * Optional; while it is null, no thumbnail rectangle is refreshed on exit and no page changes
     * are reported.
     */
    PhotosExplorerService.IPhotosExplorerChangeListener changeListener;

    public void setChangeListener(PhotosExplorerService.IPhotosExplorerChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Shared by the entry and exit animations, so starting one cancels whichever is still running.
     */
    ValueAnimator animator;
    /**
     * Holds only the starting page taken from the arguments; later code reads the current page
     * from the pager.
     */
    private int position = 0;

    /**
     * Back presses run the exit animation on key down; both down and up are consumed, so the
     * dialog's default back handling cannot dismiss it without the animation.
     */
    private void initKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Log.e("dialog", "keyCode = " + keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        stopAllVideo();
                        startAnimationPictuteOut(animationOutListener);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Request code passed to the permission helper for the storage-write request.
     */
    int WRITE_EXTERNAL_STORAGE=5;
    /**
     * 显示保存图片的弹窗
     */
    private void showSaveImageWindow(final String url) {

        // Dismisses the popup and clears the slide-in animation on its panel; every path that
        // closes the popup goes through it.
        class ClosePopWindow {
            private final PopupWindow popupWindow;
            private final LinearLayout layout;

            ClosePopWindow(PopupWindow popupWindow, LinearLayout layout) {
                this.popupWindow = popupWindow;
                this.layout = layout;
            }

            void close() {
                popupWindow.dismiss();
                layout.clearAnimation();
            }
        }

        /**
         * 获取popUpWindow布局文件
         */
        View popView = View.inflate(getActivity(), R.layout.save_pic_popupwindows, null);
        // Builds the save popup; the panel slides in and the popup fills the screen, anchored at
        // the bottom of the container.
        final LinearLayout ll_popup = (LinearLayout) popView.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.gh_slide_down_in));

        Button btSave = (Button) popView.findViewById(R.id.item_popupwindows_save);
        Button btCancel = (Button) popView.findViewById(R.id.item_popupwindows_cancel);

        /**
         * 创建popupwindow对象，指定宽度和高度
         */
        final PopupWindow popUpWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        /**
         * 设置动画
         */
        popUpWindow.setOutsideTouchable(false);
        popUpWindow.setBackgroundDrawable(new BitmapDrawable());
        popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
        popUpWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);

        /**
         * 处理popUpWindow的事件
         */
        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new ClosePopWindow(popUpWindow, ll_popup).close();
            }
        });
        // The save request is started before the popup closes; the permission flow and the save
        // itself continue after the popup is gone.
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePic(url);
                new ClosePopWindow(popUpWindow, ll_popup).close();

            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClosePopWindow(popUpWindow, ll_popup).close();
            }
        });
    }

    /**
     * Asks the host activity's permission helper for WRITE_EXTERNAL_STORAGE and, once it is
     * granted, hands the URL to SaveImageUtils; the host must be a BaseActivity because of the
     * cast, and the rationale and denial messages share one string.
     */
    private void savePic(final String url) {

        ((BaseActivity) getActivity()).getPermissionsHelper().aplyForPermisson(new PermissionsHelper.SimplePermissionsProvider(getActivity()) {
            @Override
            public String[] getPermissons() {
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }

            @Override
            public String getRationale() {
                return PhotosExplorerDialogFragment.this.getString(R.string.permisson_write_storage);
            }

            @Override
            public void grantPermisssons() {
                new SaveImageUtils(PhotosExplorerDialogFragment.this.getActivity()).execute(url);
            }

            @Override
            public int getRequestCode() {
                return WRITE_EXTERNAL_STORAGE;
            }

            @Override
            public String getDeniedPermissonInfo(List<String> deniedPermisson) {
                return PhotosExplorerDialogFragment.this.getString(R.string.permisson_write_storage);
            }
        });


    }

}
