/*
 * Static helpers for info dialogs. One builds a BaseInfoDialog from labels and click listeners.
 * The others show a CustomDialogBuilder dialog with a title, message and buttons, and skip it when
 * the given Activity is already finishing.
 */
package com.velralio.globalhotel.dialogutil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.CustomDialogBuilder;

public class DialogUtils {

	public static BaseInfoDialog showInfoDialog(Context context, CharSequence title, CharSequence message,
			CharSequence positiveText, CharSequence negativeText,
			View.OnClickListener onClickMessageListener,
			View.OnClickListener onClickPositiveListener,
			View.OnClickListener onClickNegativeListener) {
		// The dialog is configured but not shown, so the caller must call show(). A null label
		// hides that part, and null listeners go straight to setOnClickListener.
		BaseInfoDialog dialog = new BaseInfoDialog(context);
		dialog.setTitleText(title)
			.setMessageText(message)
			.setPositiveText(positiveText)
			.setNegativeText(negativeText)
			.setOnClickMessageListener(onClickMessageListener)
			.setOnClickPositiveListener(onClickPositiveListener)
			.setOnClickNegativeListener(onClickNegativeListener);
		return dialog;
	}

	public static void showInfo(Context context, String title, String info) {
		showInfo(context, title, info, (DialogInterface.OnClickListener) null);
	}

	public static void showInfo(Context context, String title, String info, DialogInterface.OnClickListener listener) {
		// A non-Activity context always passes this check; an Activity is skipped only once
		// isFinishing is true.
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			CustomDialogBuilder cb = new CustomDialogBuilder(context, Utils.DIALOG_IDS, 1);
			cb.setTitle(title);
			cb.setMessage(info);
			cb.setPositiveButton(R.string.confirm,
					listener);
			// Without a listener the user may cancel the dialog; when a listener is given,
			// cancelling is turned off.
			cb.setCancelable(listener == null);
			cb.show();
		}
	}

	public static void showInfo(Context context, String title, String info, String positive,
			DialogInterface.OnClickListener pListener, String negative, DialogInterface.OnClickListener nListener) {
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			CustomDialogBuilder cb = new CustomDialogBuilder(context, Utils.DIALOG_IDS, 1);
			cb.setTitle(title);
			cb.setMessage(info);
			cb.setPositiveButton(positive, pListener);
			cb.setNegativeButton(negative, nListener);
			// This variant is never cancelable, whatever listeners are passed.
			cb.setCancelable(false);
			cb.show();
		}
	}
}
