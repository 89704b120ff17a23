/*
 * Drives the developer debug menu as a chain of single-choice dialogs that all report back to
 * onValueSelected, told apart by dialog id: 10 for the main menu, 0 for the server choice, 1 for
 * the log menu and 2 for one log entry. The main menu leads to the server switch, the network log
 * viewer, a virtual location dialog and the tracking debug dialog. The server index is static and
 * so survives new helper instances, while the log indexes belong to each instance. The log file is
 * split into entries on "@@@" and each entry into title and body on "###".
 */
package com.velralio.globalhotel.debug;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.utils.FileUtil;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.MvtRecordDebugInfoFragmentDialog;
import com.velralio.globalhotel.base.Debug;
import com.velralio.globalhotel.base.GlobalHotelApiFilter;
import com.velralio.globalhotel.constants.GlobalHotelRestructConstants;
import com.velralio.globalhotel.entity.NetLogReport;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.utils.BDLocationManager;

import java.io.File;

/**
 * 研发Debug页逻辑处理
 * 
 * 
 */
public class GlobalDebugHelper implements GlobalHotelRestructUtil.IValueSelectorListener{

	public static boolean isPluginFlavor = true;

	public static boolean DEBUG_ON = false;

	public static boolean AUTO_TEST_ON = false;

	/**
	 * Preselected row of the server dialog; static, so it carries over between helper instances.
	 */
	private static int m_selectServerIndex = 1;

	/**
	 * Last row opened in the log entry list, preselected when that list opens again.
	 */
	private int m_networkLogIndex = 0;

	/**
	 * Last choice in the log menu dialog, preselected when it opens again.
	 */
	private int m_selectLogIndex = 0;

	private Activity mActivity;

	public GlobalDebugHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * The four labels map to indexes 0 to 3 handled under dialog id 10 in onValueSelected, so
	 * their order must stay in step with that switch.
	 */
	public void popupDebugHelper() {
		String[] items = new String[] { "切换环境", "查看日志", "虚拟位置", "埋点统计debug"};
		ArrayAdapter<String> serverAdapter =new ArrayAdapter<String>(mActivity,
				R.layout.checklist_item,R.id.checklist_item_text,items);
		GlobalHotelRestructUtil.popupValueSingleCheckListAutoSelect(mActivity, 10, mActivity.getString(R.string.app_name), serverAdapter, 0, this);
	}

	/**
	 * 弹出debug服务器选择框
	 */
	private void popupDebugServerSelectWindow() {

		// Order must match serverUrls(); the sixth label, at index 5, is past that
		// array and opens the free input window.
		String[] servers = new String[]{"生产环境","灰度环境","9.28环境","206环境","140环境","自定义"};

		ArrayAdapter<String> serverAdapter =new ArrayAdapter<String>(mActivity,
                R.layout.checklist_item,R.id.checklist_item_text,servers);

		// The URLs behind the labels are compared with the server the requests go to now (the one
		// picked here, else AppConstants.SERVER_URL); if none equals it, the previous index is kept.
		String[] serverUrls = serverUrls();
		for(int i=0;i<serverUrls.length;i++){
			if(serverUrls[i].equals(GlobalHotelApiFilter.getUrlHost(null))){
				m_selectServerIndex = i;
				break;
			}
		}

		GlobalHotelRestructUtil.popupValueSingleCheckListAutoSelect(mActivity,0,
				mActivity.getString(R.string.debug_server),serverAdapter,m_selectServerIndex,this);
	}

	/** The URLs behind the first five server labels. */
	private static String[] serverUrls() {
		String[] serverSelectList = {GlobalHotelRestructConstants.SERVER_URL,"http://10.39.34.70/","http://192.168.9.28/","http://192.168.14.206/","http://192.168.14.140/"};
		// The test environments go to this machine, each by its setting in the host's AppConstants.
		AppConstants.pointEnvironmentsHere(serverSelectList);
		return serverSelectList;
	}

	/**
	 * Builds the list last entry first and leaves out logInfo[0]; with three parts after
	 * splitting, planets holds logInfo[2] then logInfo[1], each cut to its text before "###". Case
	 * 2 of onValueSelected depends on this reversed order.
	 */
	private void popupDebugLogInfoListWindow() {
		byte[] NET_LOG_REPORT = Debug.readFileTobyteArray(NetLogReport.NET_LOG_REPORT);
		String[] logInfo = new String(NET_LOG_REPORT).split("@@@");
		String[] planets = new String[logInfo.length - 1];
		for (int i = 0; i < logInfo.length - 1; i++) {
			planets[i] = logInfo[logInfo.length - i - 1].split("###")[0];
		}

		ArrayAdapter<String> logAdapter =new ArrayAdapter<String>(mActivity,
                R.layout.checklist_item,R.id.checklist_item_text,planets);
		GlobalHotelRestructUtil.popupValueSingleCheckListAutoSelect(mActivity,2,
                mActivity.getString(R.string.planet_prompt_log),logAdapter, m_networkLogIndex,this);
	}

	
	@Override
	public void onValueSelected(int dialogId, Object... values) {
		switch (dialogId) {
		case 0:
			String[] serverSelectList = serverUrls();

			// Index 5, the custom label, is past the five URLs and opens a free input window under
			// dialog id 0; indexes 0 to 4 switch the server at once.
			m_selectServerIndex = GlobalHotelRestructUtil.convertToInt(values[0], 0);

			if(m_selectServerIndex >  serverSelectList.length-1)
			{
				GlobalHotelRestructUtil.popupValueInputWindow(mActivity,0,mActivity.getString(R.string.debug_server));
			}
			else{
				GlobalHotelRestructUtil.setServerURL(serverSelectList[m_selectServerIndex]);
			}
			break;
		case 1:
			// Log menu: 0 opens the entry list if the file exists, 1 deletes the file, 2 only
			// shows a message that depends on whether the file exists.
			m_selectLogIndex = GlobalHotelRestructUtil.convertToInt(values[0], 0);
			String NET_REPORTER = NetLogReport.NET_LOG_REPORT;
			File f = new File(NET_REPORTER);
			if (m_selectLogIndex == 0) {
				if (f.exists()) {
					popupDebugLogInfoListWindow();
				} else {
					GlobalHotelRestructUtil.showInfo(mActivity, null, "Log info file is empty");
				}
			} else if (m_selectLogIndex == 1) {
				FileUtil.deleteFile(NET_REPORTER);
				GlobalHotelRestructUtil.showInfo(mActivity, null, "Log file had been clear.");
			} else if (m_selectLogIndex == 2) {
				if (f.exists()) {
					GlobalHotelRestructUtil.showInfo(mActivity, null,"Log file had been exported to /sdcard/ElongNetLog.txt");
				} else {
					GlobalHotelRestructUtil.showInfo(mActivity, null, "Log file is null.");
				}
			}
			break;
		case 2:
			m_networkLogIndex = GlobalHotelRestructUtil.convertToInt(values[0], 0);
			String networkLog = new String(Debug.readFileTobyteArray(NetLogReport.NET_LOG_REPORT));

			String[] logInfo = networkLog.split("@@@");
			// Maps the chosen row back to the reversed list from popupDebugLogInfoListWindow: row
			// i is logInfo[length - i - 1], so row 0 with four parts shows logInfo[3], and its
			// text after "###" becomes the dialog body.
			for (int i = logInfo.length; i >= 0; i--) {
				if (m_networkLogIndex == i) {
					NetLogReport.popupMessageDialog(mActivity, R.layout.log_network_debug,logInfo[logInfo.length - i - 1].split("###")[1]);
				}
			}
			break;
		case 10:
			int idx = GlobalHotelRestructUtil.convertToInt(values[0], 0);
			if(idx == 0){
				popupDebugServerSelectWindow();
			}else if(idx == 1){
				popupDebugLogSelectWindow();
			}else if (idx == 2){
				showVirtualLocationDialog();
			}else if (idx == 3){
				showMvtRecordDebugInfo();
			}
			break;
		default:

			break;
		}

	}
	/**
	 * 弹出log日志设置窗口
	 */
	private void popupDebugLogSelectWindow() {
		String[] planets = mActivity.getResources().getStringArray(R.array.planets_array_log);
		ArrayAdapter<String> logAdapter =new ArrayAdapter<String>(mActivity,
                R.layout.checklist_item,R.id.checklist_item_text,planets);
		GlobalHotelRestructUtil.popupValueSingleCheckListAutoSelect(mActivity,1,
                mActivity.getString(R.string.planet_prompt_log),logAdapter, m_selectLogIndex,this);
	}
	
	/**
	 * 显示虚拟定位弹窗
	 */
	private void showVirtualLocationDialog() {
		LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View contentView = mInflater.inflate(R.layout.pop_virtual_location, null);
		Utils.showConfirmDialog(mActivity, mActivity.getString(R.string.string_virtual_location_button), null, 
				R.string.string_virtual_location_set, R.string.string_virtual_location_canel, 
				contentView, false, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The negative button applies the typed coordinates; the flag is raised
						// only after both values parse and the location is set, so empty or
						// malformed input leaves the previous state and shows a toast.
						if (which == DialogInterface.BUTTON_NEGATIVE)
						{
							EditText  longitudeEt= (EditText) contentView.findViewById(R.id.lon_text);
							EditText  latitudeEt = (EditText) contentView.findViewById(R.id.lat_text);
							String longitude = longitudeEt.getText().toString();
							String latitude = latitudeEt.getText().toString();
							if(!GlobalHotelRestructUtil.isEmptyString(longitude) && !GlobalHotelRestructUtil.isEmptyString(latitude)) {
								try {
									double lon = Double.parseDouble(longitude);
									double lat = Double.parseDouble(latitude);
									BDLocationManager.getInstance().setVirtualLOcation(lon, lat);
									GlobalHotelRestructConstants.isVirtualLocation = true;
								} catch (NumberFormatException e) {
									Toast.makeText(mActivity, "输入的经纬度数值不符合格式要求！", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(mActivity, "输入的经纬度数值不能为空！", Toast.LENGTH_LONG).show();
							}
						}
						else if (which == DialogInterface.BUTTON_POSITIVE)
						{
							// Only lowers the flag; BDLocationManager is not called on this path.
							GlobalHotelRestructConstants.isVirtualLocation = false;
						}
						// Runs for either button, so the keyboard is hidden and the dialog closes
						// even after an error toast.
						GlobalHotelRestructUtil.hidenputKeyboardImmediately(mActivity, contentView);
						dialog.dismiss();
					}
				});
	}


	public void showMvtRecordDebugInfo(){
		MvtRecordDebugInfoFragmentDialog.startDebugFragmentDialog(mActivity);
	}
	
}
