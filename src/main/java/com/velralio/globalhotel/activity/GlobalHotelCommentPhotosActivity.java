/*
 * Full-screen viewer for a list of photos passed in the intent, shown one at a time in a
 * SimpleGallery. onCreate reads the "photos" list of maps and the starting "position". It then
 * builds a SimpleAdapter whose getView loads each map's "default_key" URL through Universal Image
 * Loader, and selects the start item. onItemSelected keeps the index label and the previous and
 * next arrows in step with the selection, while onClick moves the selection by one or closes the
 * screen. onDestroy clears the loader's memory cache and drops the references to the data and
 * views.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.ui.SimpleViewBinder;
import com.velralio.globalhotel.widget.SimpleGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查看照片
 */
public class GlobalHotelCommentPhotosActivity extends BaseNetActivity<IResponse<?>>
        implements AdapterView.OnItemSelectedListener {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private SimpleAdapter m_photosAdapter;
    private ArrayList<HashMap<String, Object>> m_photosData = new ArrayList<HashMap<String, Object>>();
    private View m_next;
    private View m_prev;
    private SimpleGallery m_photosGallery;
    //关闭按钮
    private ImageView photos_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows no_hotelpic for an empty URI and a solid colour while loading, and caches images
        // in memory and on disk so photos already seen can be redisplayed from cache.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_hotelpic)
                .showImageOnLoading(new ColorDrawable(0x1a449aff))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true)
                .cacheOnDisk(true).build();

        //内容显示，显示大图

        setHeader("酒店图片");
        Intent intent = getIntent();
        // Unchecked cast; getView reads each element's "default_key" entry as the image URI.
        // Without this extra no adapter is built and the gallery is given null.
        m_photosData = (ArrayList<HashMap<String, Object>>) intent
                .getSerializableExtra("photos");
        // Defaults to the first photo when no position is passed.
        int position = intent.getIntExtra("position", 0);
        if (m_photosData != null) {
            m_photosAdapter = createAdapter();
            m_photosAdapter.setViewBinder(new SimpleViewBinder());
        }
        photos_close = (ImageView) findViewById(R.id.photos_close);
        photos_close.setOnClickListener(this);

        m_prev = findViewById(R.id.hotel_photoview_prev);
        m_prev.setOnClickListener(this);
        m_next = findViewById(R.id.hotel_photoview_next);
        m_next.setOnClickListener(this);
        m_photosGallery = (SimpleGallery) findViewById(R.id.hotel_photoview_image);
        m_photosGallery.setOnItemSelectedListener(this);
        m_photosGallery.setAdapter(m_photosAdapter);
        // Jumps to the photo the caller asked for.
        m_photosGallery.setSelection(position);
    }

    private SimpleAdapter createAdapter() {
        SimpleAdapter adapter = new SimpleAdapter(this, m_photosData,
                R.layout.hotel_photoview_item, new String[]{"default_image"}, new int[]{
                R.id.hotel_photoview_item}) {

            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                // Guards against the data having been cleared, which onDestroy does.
                if (m_photosData == null) {
                    return convertView;
                }
                try {
                    // Reuses a recycled row when the gallery supplies one, and inflates
                    // hotel_photoview_item only otherwise.
                    View rv = convertView;
                    if (rv == null) {
                        rv = LayoutInflater.from(GlobalHotelCommentPhotosActivity.this).inflate(
                                R.layout.hotel_photoview_item, parent, false);
                    }
                    final ImageView view = (ImageView) rv
                            .findViewById(R.id.hotel_photoview_item);
                    final ProgressBar spinner = (ProgressBar) rv
                            .findViewById(R.id.hotel_photoview_loading);

                    HashMap<String, Object> bitmap = m_photosData.get(position);

                    // The spinner is shown when loading starts and hidden on failure or
                    // completion; on completion the image also fades in with gh_fadein.
                    imageLoader.displayImage((String) bitmap.get("default_key"),
                            view, options, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {
                                    spinner.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1,
                                                            FailReason arg2) {
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1,
                                                              Bitmap arg2) {
                                    spinner.setVisibility(View.GONE);
                                    Animation anim = AnimationUtils.loadAnimation(
                                            GlobalHotelCommentPhotosActivity.this, R.anim.gh_fadein);
                                    view.setAnimation(anim);
                                    anim.start();
                                }

                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {
                                }

                            });

                    // The bound row is returned; if anything above throws, the error is logged and
                    // the convertView passed in is returned unchanged.
                    convertView = rv;
                } catch (Exception e) {
                    Log.e("BaseActivity", e.toString());
                }

                return convertView;
            }
        };

        return adapter;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Example with 5 photos: position 0 shows "1/5" with the previous arrow hidden, and
        // position 4 shows "5/5" with the next arrow hidden.
        String info = position + 1 + "/" + m_photosData.size();
        ((TextView) findViewById(R.id.hotel_photoview_index)).setText(info);
        m_prev.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        m_next.setVisibility(position != m_photosData.size() - 1 ? View.VISIBLE
                : View.INVISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_photo_view);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the window is locked, and the base handler is then skipped as
        // well.
        if (isWindowLocked()) {
            return;
        }
        if (photos_close == v) {
            this.back();
        } else if (m_next == v) {
            // The arrows step one photo at a time; onItemSelected hides each arrow at its end of
            // the list.
            m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() + 1);

        } else if (m_prev == v) {
            m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() - 1);
        }
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        // 清理数据，节省内存
        imageLoader.clearMemoryCache();
        // After the loader's memory cache is cleared, the adapter, data and view references are
        // dropped, and a garbage collection is requested after the base teardown.
        m_photosAdapter = null;
        m_photosData = null;
        m_photosGallery = null;
        m_prev = null;
        m_next = null;
        super.onDestroy();
        System.gc();
    }

}
