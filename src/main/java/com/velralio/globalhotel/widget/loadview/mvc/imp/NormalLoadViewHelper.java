/*
 * Default load view that swaps a switch view for inflated loading, failure or empty layouts
 * through a VaryViewHelper, and restores it afterwards. Subclasses and NormalLoadViewFactory set
 * the text, images and loading layout through the protected setters, usually right after calling
 * super.init. init must run first, because every other method uses the helper or the context it
 * stores. Each show call inflates a fresh layout, so a setting changed between calls takes effect
 * on the next one.
 */
package com.velralio.globalhotel.widget.loadview.mvc.imp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;
import com.velralio.globalhotel.widget.loadview.view.vary.VaryViewHelper;

/**
 * Description：提供默认实现。
 * 
 */
public class NormalLoadViewHelper implements ILoadViewFactory.ILoadView {
	private VaryViewHelper helper;
	private View.OnClickListener onClickRefreshListener;
	private Context context;
	private String emptyInfo = ""; // 将要显示的文字
	private int emptyImageRes = 0; // 将要显示的图片
	private String refreshInfo = "";
	private int refreshImageRes = R.drawable.loadview_empty_9;
	int loadinglayoutRes = R.layout.item_loadview_loading_elong;

	/**
	 * In showEmpty, empty or null text hides the message, and an image id of 0 or less hides the
	 * image.
	 */
	protected void setEmpty(int emptyImageRes, String emptyInfo) {
		this.emptyInfo = emptyInfo;
		this.emptyImageRes = emptyImageRes;
	}

	/**
	 * An image id of 0 or less hides the failure image in showFail.
	 */
	protected void setRefresh(int refreshImageRes, String refreshInfo) {
		this.refreshInfo = refreshInfo;
		this.refreshImageRes = refreshImageRes;
	}

	/**
	 * Must be a layout resource; showLoading inflates it directly.
	 */
	protected void setLoading(int layoutRes) {
		this.loadinglayoutRes = layoutRes;
	}

	@Override
	public void init(View switchView,
			View.OnClickListener onClickRefreshListener) {
		context = switchView.getContext();
		this.onClickRefreshListener = onClickRefreshListener;
		helper = new VaryViewHelper(switchView);
	}

	@Override
	public void restore() {
		helper.restoreView();
	}

	@Override
	public void showLoading() {
		Context context = helper.getContext();
		View layout = LayoutInflater.from(context).inflate(loadinglayoutRes,
				null);
		helper.showLayout(layout);
	}

	@Override
	public void tipFail(Exception e) {
		// Uses the context stored in init and leaves the shown layout unchanged, so the current
		// content stays visible.
		Toast.makeText(context, "网络加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showFail(Exception e) {
		Context context = helper.getContext();
		View layout = LayoutInflater.from(context).inflate(
				R.layout.item_loadview_refresh, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.iv_refresh);
		TextView tv = (TextView) layout.findViewById(R.id.tv_refresh);
		Button btn = (Button) layout.findViewById(R.id.btn_refresh);
		// Empty text keeps the layout's own failure message.
		if (!TextUtils.isEmpty(refreshInfo)) {
			tv.setText(refreshInfo);
		}
		if (refreshImageRes > 0) {
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(refreshImageRes);
		} else {
			iv.setVisibility(View.GONE);
		}
		// The retry button hands control back to the caller's refresh listener.
		btn.setOnClickListener(onClickRefreshListener);
		helper.showLayout(layout);
	}

	@Override
	public void showEmpty() {
		Context context = helper.getContext();
		View layout = LayoutInflater.from(context).inflate(
				R.layout.item_loadview_empty, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.iv_none);
		TextView tv = (TextView) layout.findViewById(R.id.tv_none);
		if (!TextUtils.isEmpty(emptyInfo)) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(emptyInfo);
		} else {
			tv.setVisibility(View.GONE);
		}
		if (emptyImageRes > 0) {
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(emptyImageRes);
		} else {
			iv.setVisibility(View.GONE);
		}
		helper.showLayout(layout);
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

}
