/*
 * Shows a loading dialog with no title bar while the order fill-in page first loads. Its
 * AutoProgressBarView runs and swaps the slogan text underneath as the progress callback reports
 * elapsed duration and progress. The bar's end callback dismisses the dialog, and cancelling or
 * dismissing it stops the bar.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.widget.progressbar.AutoProgressBarView;

/**
 * @description: 订单填写页首次加载Loading框
 * 
 */
public class OrderFillinFirstLoadingFragmentDialog extends BaseDialogFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
		getExtraData();
	}

	public void getExtraData() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dailog = super.onCreateDialog(savedInstanceState);
		dailog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
		return dailog;
	}

	private AutoProgressBarView barView;
	private TextView info;
	/**
	 * Loaded in initData before startIncrement, so callbacks that begin with the bar find it
	 * filled.
	 */
	String[] slogan;
	/**
	 * Index of the slogan now shown, kept so the text is reset only when the chosen index changes.
	 */
	int curSlogonIdx = 0;
	AutoProgressBarView.AutoProgressBarCallBack callBack = new AutoProgressBarView.AutoProgressBarCallBack() {
		@Override
		public void endCallBack(AutoProgressBarView v) {
			if (OrderFillinFirstLoadingFragmentDialog.this != null) {
				OrderFillinFirstLoadingFragmentDialog.this.dismiss();
			}
		}

		@Override
		public void countCallBack(AutoProgressBarView v, long duration, int curprogress) {
			L.e("countCallBack " + duration);
			// A duration up to 500 shows slogan 0, and the text is also rewritten while progress
			// is under 240. Above 600 with progress at least 280 shows slogan 2, and everything
			// else shows slogan 1. For example, duration 550 gives 1, and duration 700 gives 1
			// with progress 250 or 2 with progress 300. Indices wrap by the array length, so with
			// two slogans index 2 shows slogan 0.
			if(duration <= 500){
				if(curSlogonIdx != 0 || curprogress < 240){
					info.setText(slogan[0 % slogan.length]);
					curSlogonIdx = 0;
				}
			}else if(duration > 600 && curprogress >= 280){
				if(curSlogonIdx != 2){
					info.setText(slogan[2 % slogan.length]);
					curSlogonIdx = 2;
				}
			}else{
				if(curSlogonIdx != 1){
					info.setText(slogan[1 % slogan.length]);
					curSlogonIdx = 1;
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(getDialog()!=null)
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x20000000));
		final View v = inflater.inflate(R.layout.fragment_elong_progress_dailog, null);
		initView(v);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
	}

	public void initView(View v) {
		barView = (AutoProgressBarView) v.findViewById(R.id.pb);
		info = (TextView) v.findViewById(R.id.info);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancel and dismiss both stop the bar so it does not keep running after the dialog is
		// gone.
		barView.stopIncrement(null);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		barView.stopIncrement(null);
	}

	private void initData() {
		slogan = getResources().getStringArray(R.array.order_fillin_loading_slogan);
		barView.startIncrement(400, callBack);
		info.setText(slogan[0 % slogan.length]);
		curSlogonIdx = 0;
	}
	
	public void stopIncrement() {
		barView.stopIncrement(callBack);
	}
}
