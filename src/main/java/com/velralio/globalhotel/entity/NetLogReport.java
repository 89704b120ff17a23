/*
 * Collects the URL, body, answer and duration of one network request through setters and turns
 * them into one text record for the debug log file; it can also show a log text in a dialog.
 */
package com.velralio.globalhotel.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One request of the debug network log: its URL, body, answer and time. Records are appended to
 * NET_LOG_REPORT as "@@@title###body", which the debug helper lists and opens.
 */
public class NetLogReport {
	public static final String NET_LOG_REPORT = Environment.getExternalStorageDirectory().getPath()
			+ "/ElongNetLog.txt";

	private String url;
	private String action;
	private String result;
	private long timeDifference;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setTimeDifference(long timeDifference) {
		this.timeDifference = timeDifference;
	}

	public String getNetLogReport() {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		// The title before "###" is the current local time plus the URL, taken when the record is
		// built and not when the request ran. The body after it holds the url, request, response
		// and time sections, separated by blank lines.
		return "@@@" + time + " " + url + "###url: " + url + "\n\nrequest: " + action + "\n\nresponse: " + result
				+ "\n\ntime: " + timeDifference + "ms";
	}

	public static void popupMessageDialog(Activity activity, int layoutId, String message) {
		// The layout must contain a TextView with the id log_network_debug_text; the OK button
		// only closes the dialog.
		View view = activity.getLayoutInflater().inflate(layoutId, null);
		((TextView) view.findViewById(R.id.log_network_debug_text)).setText(message);
		new AlertDialog.Builder(activity).setView(view).setPositiveButton(android.R.string.ok, null).show();
	}
}
