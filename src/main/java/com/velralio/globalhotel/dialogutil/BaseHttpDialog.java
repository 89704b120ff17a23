/*
 * Base for network-status dialogs. init lets the subclass assign parentViewId, inflates that
 * layout over a transparent window and turns off cancelling. The setters then show and fill a
 * fixed set of message, title and two-button views by id. A request passed to bindRequest is kept
 * for subclasses to hand to listeners or cancel, and every setter assumes the inflated layout
 * contains the ids it looks up.
 */
package com.velralio.globalhotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;

public abstract class BaseHttpDialog extends Dialog {

	protected View mainView; // 主显示部分
	protected int parentViewId;
	protected ElongRequest request;

	protected BaseHttpDialog(Context context) {
		super(context);
		init(context);
	}

	@SuppressWarnings("deprecation")
	protected void init(Context context) {
		// Unlike BaseDialog, the override returns nothing and must assign parentViewId itself,
		// because the inflate call below reads it; if it is left unset it is still 0.
		setParentView(); // 交给子类来重写设置他们自己的主视图
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 必须放在 setContentView 之前
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 透明背景
		LayoutInflater inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(parentViewId, null);

		setContentView(mainView);
		setCancelable(false);
	}

	public void bindRequest(ElongRequest request) {
		this.request = request;
	}

	public void setMessage(String msg) {
		mainView.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
		TextView msgView = (TextView) mainView.findViewById(R.id.dialog_message);
		msgView.setText(msg);
	}

	/**
	 * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); it
	 * reveals the title container and writes into the dialog_title view inside it.
	 */
	public void setTitle(String msg) {
		mainView.findViewById(R.id.dialog_title_container).setVisibility(
				View.VISIBLE);
		TextView msgView = (TextView) mainView.findViewById(R.id.dialog_title);
		msgView.setText(msg);
	}

	public void setPositiveText(String str) {
		TextView msgView = (TextView) mainView
				.findViewById(R.id.dialog_positive_button);
		msgView.setText(str);
		msgView.setVisibility(View.VISIBLE);
	}

	public void setNegativeText(String str) {
		TextView msgView = (TextView) mainView
				.findViewById(R.id.dialog_negative_button);
		msgView.setText(str);
		msgView.setVisibility(View.VISIBLE);
	}

	/**
	 * Both hide methods also hide the shared btn_divider, so hiding either button removes the
	 * divider between them.
	 */
	public void hidePositiveText() {

		TextView msgView = (TextView) mainView
				.findViewById(R.id.dialog_positive_button);
		mainView.findViewById(R.id.btn_divider).setVisibility(View.GONE);
		msgView.setVisibility(View.GONE);
	}

	public void hideNegativeText() {

		TextView msgView = (TextView) mainView
				.findViewById(R.id.dialog_negative_button);
		mainView.findViewById(R.id.btn_divider).setVisibility(View.GONE);
		msgView.setVisibility(View.GONE);
	}

	/**
	 * 子类需要重写这个初始化方法
	 */
	public abstract void setParentView();

}
