/*
 * Swaps a list's area between loading, failure and empty layouts through a VaryViewHelper wrapped
 * around the switch view, and restore brings the content back. init must run before any other
 * call, because each of them uses the helper or the context it stores. The failure layout's button
 * reruns the caller's refresh listener. tipFail only shows a short toast and leaves the current
 * layout in place.
 */
package com.velralio.globalhotel.widget.loadview.mvc.imp;

import android.content.Context;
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
 */
public class MyCommentInCenterlLoadViewHelper implements ILoadViewFactory.ILoadView {
	private VaryViewHelper helper;
	private View.OnClickListener onClickRefreshListener;
	private Context context;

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
		View layout = LayoutInflater.from(context).inflate(
				R.layout.item_loadview_loading_elong, null);
		helper.showLayout(layout);
	}

	@Override
	public void tipFail(Exception e) {
		Toast.makeText(context, "网络加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showFail(Exception e) {
		Context context = helper.getContext();
		View layout = LayoutInflater.from(context).inflate(
				R.layout.item_mycomment_in_center_loadview_refresh, null);
		Button btn = (Button) layout.findViewById(R.id.btn_refresh);
		// Tapping the button is how the failure layout hands control back to the caller's refresh.
		btn.setOnClickListener(onClickRefreshListener);
		helper.showLayout(layout);
	}

	@Override
	public void showEmpty() {

		Context context = helper.getContext();
		View layout = LayoutInflater.from(context).inflate(
				R.layout.item_mycomment_in_center_loadview_empty, null);
		ImageView iv = (ImageView) layout.findViewById(R.id.iv_none);
		TextView tv = (TextView) layout.findViewById(R.id.tv_none);
		helper.showLayout(layout);
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

}
