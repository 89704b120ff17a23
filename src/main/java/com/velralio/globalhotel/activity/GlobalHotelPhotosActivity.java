/*
 * Shows a full-screen gallery of hotel photo URLs with a position counter, previous/next arrows
 * and a close button. The URLs come from the "imgs" string list in the intent, or from a
 * hotelImage API response handled in onTaskPost. Either source clears and refills m_photosData,
 * the list shared with the adapter, with maps holding each URL under "default_key", then restores
 * the selected position and notifies the adapter. The adapter's getView loads each URL with
 * Universal Image Loader behind a spinner, and onItemSelected keeps the counter and arrows in step
 * with the selection. onDestroy drops the image memory cache and the view and data references.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.response.IHotelDetailPicResult;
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
 * 酒店图片活动
 */
public class GlobalHotelPhotosActivity extends BaseNetActivity<IResponse<?>> implements AdapterView.OnItemSelectedListener {
	public static final int MESSAGE_HIDE_ZOOMCONTROLS = 0;
	public static final int XMLRPC_DELETE_IMAGE = 0;
	public static final int XMLRPC_LOAD_IMAGE = 1;
	public static final int XMLRPC_GET_PICURL = 2;
	public static final int ACTIVITY_PHOTO_REPLY = 0;
	/**
	 * Last parsed hotelImage response; only onTaskPost writes and reads it.
	 */
	private IHotelDetailPicResult _iHotelDetailPicResult;

	private View m_prev, m_next;
	private SimpleGallery m_photosGallery;
	private SimpleAdapter m_photosAdapter;
	/**
	 * Backing list handed to m_photosAdapter, so it is cleared and refilled in place rather than
	 * replaced while the adapter uses it; each entry maps "default_key" to one image URL.
	 */
	private ArrayList<HashMap<String, Object>> m_photosData = new ArrayList<HashMap<String, Object>>();
	protected ImageLoader imageLoader = ImageLoader.getInstance(); // Get
																	// singleton
																	// instance

	private DisplayImageOptions options;// 参数

	private ImageView photos_close;
	private final String TAG = "HotelPhotosActivity";

	/**
	 * Start index from the "position" extra; reapplied after each refill so a later API response
	 * keeps the requested photo selected.
	 */
	private int _position = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Empty URIs show the no_hotelpic drawable and images still loading show a translucent
		// blue fill; loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_hotelpic)
				.showImageOnLoading(new ColorDrawable(0x1A4499FF)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisk(true).build();

		// This "idx" selection is applied while the list is still empty; handleIntent later
		// selects the "position" extra once the list is filled.
		int index = getIntent().getIntExtra("idx", 0);

		if (null != m_photosData) {
			m_photosAdapter = createAdapter();
			m_photosAdapter.setViewBinder(new SimpleViewBinder());
		}

		photos_close = (ImageView) findViewById(R.id.photos_close);
		photos_close.setOnClickListener(this);

		// Initialize controls
		m_prev = findViewById(R.id.hotel_photoview_prev);
		m_prev.setOnClickListener(this);
		m_next = findViewById(R.id.hotel_photoview_next);
		m_next.setOnClickListener(this);
		m_photosGallery = (SimpleGallery) findViewById(R.id.hotel_photoview_image);
		m_photosGallery.setOnItemSelectedListener(this);
		m_photosGallery.setAdapter(m_photosAdapter);
		m_photosGallery.setSelection(index);
		// Tapping a photo closes the viewer.
		m_photosGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				finish();
			}
		});

		// Runs last because it needs the gallery and adapter built above.
		handleIntent();
	}

	private void handleIntent() {
		final Intent intent = getIntent();

		_position = intent.getIntExtra("position", 0);
		// Blank entries are skipped, so gallery positions count only non-empty URLs; a missing
		// list closes the screen at once.
		ArrayList<String> imgs = (ArrayList<String>) intent.getSerializableExtra("imgs");
		if (imgs != null) {
			if (null == m_photosData) {
				m_photosData = new ArrayList<HashMap<String, Object>>();
			}
			m_photosData.clear();
			HashMap<String, Object> itemInsert;
			for (String img : imgs) {
				if (!TextUtils.isEmpty(img)) {
					itemInsert = new HashMap<String, Object>();
					itemInsert.put("default_key", img);
					m_photosData.add(itemInsert);
				}
			}
			// Selection is set before the adapter is notified, the same order onTaskPost uses.
			m_photosGallery.setSelection(_position);
			m_photosAdapter.notifyDataSetChanged();
		} else {
			finish();
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskPost(ElongRequest task, IResponse<?> result) {
		super.onTaskPost(task, result);
		// The API enum stored as the request's husky option tells which call finished; only
		// hotelImage is handled.
		GlobalHotelApi curentApi = (GlobalHotelApi) task.getRequestOption().getHusky();
		switch (curentApi) {
		case hotelImage:
			testLog("resp:\n" + result.toString());
			_iHotelDetailPicResult = JSON.parseObject(result.toString(),
					IHotelDetailPicResult.class);
			if (_iHotelDetailPicResult != null && _iHotelDetailPicResult.images != null) {
				if (null == m_photosData) {
					m_photosData = new ArrayList<HashMap<String, Object>>();
				}

				m_photosData.clear();

				HashMap<String, Object> itemInsert;
				for (IHotelDetailPicResult.IHotelImage item : _iHotelDetailPicResult.images) {
					// Images with no URL are skipped, so the counter can show fewer photos than
					// the response lists.
					if (item != null && item.url != null) {
						itemInsert = new HashMap<String, Object>();
						itemInsert.put("default_key", item.url);
						m_photosData.add(itemInsert);
					}

				}
				m_photosGallery.setSelection(_position);
				m_photosAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	private SimpleAdapter createAdapter() {
		// The from/to mapping does not fill the views: getView below inflates the item layout
		// itself and loads the "default_key" URL into it.
		return new SimpleAdapter(this, m_photosData, R.layout.hotel_photoview_item, new String[] { "default_image" },
				new int[] { R.id.hotel_photoview_item }) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				if (null != m_photosData) {
					View v = convertView;
					try {
						// A recycled view is reused as is; only a null convertView causes a fresh
						// inflate.
						if (null == v) {
							v = LayoutInflater.from(GlobalHotelPhotosActivity.this).inflate(
									R.layout.hotel_photoview_item, parent, false);
						}
						final ImageView view = (ImageView) v.findViewById(R.id.hotel_photoview_item);
						final ProgressBar spinner = (ProgressBar) v
								.findViewById(R.id.hotel_photoview_loading);
						imageLoader.displayImage((String) m_photosData.get(position).get("default_key"), view,
								options, new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri, View loadedView) {
										// The spinner shows when loading starts and hides on
										// failure or completion; completion also fades the image
										// in with gh_fadein.
										spinner.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
										spinner.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
										spinner.setVisibility(View.GONE);
										Animation anim = AnimationUtils.loadAnimation(
												GlobalHotelPhotosActivity.this, R.anim.gh_fadein);
										view.setAnimation(anim);
										anim.start();
									}

									@Override
									public void onLoadingCancelled(String imageUri, View loadedView) {
									}
								});
						convertView = v;
					} catch (Exception e) {
						// Any binding failure is logged and the method returns convertView, which
						// is still the incoming view when the error came before it was reassigned.
						Log.e(TAG, e.toString());
					}
				}

				return convertView;
			}
		};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.velralio.globalhotel.base.BaseNetActivity#initContentView()
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_photo_view);
	}

	@Override
	protected void onDestroy() {
		// Clears only the in-memory cache; the disk cache enabled in options is kept.
		imageLoader.clearMemoryCache();
		m_photosAdapter = null;
		m_photosData = null;
		m_photosGallery = null;
		m_prev = null;
		m_next = null;
		super.onDestroy();
		System.gc();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// Clicks are ignored while the window is locked; otherwise every click also reaches the
		// base class handler after the checks below.
		if (!isWindowLocked()) {
			if (photos_close == view) {
				back();
			} else if (m_next == view) {
				// Steps one photo forward or back; onItemSelected hides the arrows at the ends, so
				// with 5 photos next is invisible at position 4.
				m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() + 1);
			} else if (m_prev == view) {
				m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() - 1);
			}
			super.onClick(view);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android
	 * .widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		((TextView) findViewById(R.id.hotel_photoview_index)).setText((position + 1) + "/" + m_photosData.size());
		// The counter is 1-based, so position 2 of 5 photos shows "3/5"; prev hides at the first
		// photo and next at the last, and with a single photo both hide.
		m_prev.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		m_next.setVisibility(position == m_photosData.size() - 1 ? View.INVISIBLE : View.VISIBLE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android
	 * .widget.AdapterView)
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Logs at error level under a fixed tag; used here only for the raw hotelImage response.
	 */
	private void testLog(String log) {
		Log.e("lsy", log);
	}
}
