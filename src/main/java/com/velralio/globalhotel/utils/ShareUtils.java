/*
 * Builds a share sheet from the apps that accept a plain-text ACTION_SEND and sends the content to
 * the one the user picks. getShareList or getOrderInfoShareList must run first. They store the
 * content and activity, fill the static listMap with one map per tile, holding a "name" title and,
 * for message and email, a "componentName", and show the popup only when that list is not empty.
 * The grid adapter hands a clicked map to ShareClick, which routes WXShare, WXFriendShare and
 * QqShare to their helper classes and the rest to an explicit intent.
 */
package com.velralio.globalhotel.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.GlobalHotelShareAdapter;
import com.velralio.globalhotel.entity.response.IHotelShareInfo;
import com.velralio.globalhotel.ui.MaxHeightGridView;
import com.velralio.globalhotel.wxapi.WXUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareUtils {

	/**
	 * Each constant pairs a tile title, which is also the key matched on click, with substrings
	 * that identify a target app by its label.
	 */
	public enum ShareType {
		WXShare(0, "微信", new String[] { "微信", "wechat" }), WXFriendShare(1,
				"微信朋友圈", new String[] { "微信", "wechat" }), MsgShare(2, "短信",
				new String[] { "信息", "短信", "messaging" }), EmailShare(3, "邮件",
				new String[] { "邮件", "email" }), QqShare(3, "QQ好友", new String[] {
				"QQ好友", "qq" });

		private String shareTitle;

		private String[] filter;

		private int shareType;

		ShareType(int shareType, String shareTitle, String[] filter) {
			this.filter = filter;
			this.shareTitle = shareTitle;
			this.shareType = shareType;
		}

		/**
		 * True when any filter substring occurs in the label as given or in its lower-cased form;
		 * for example, a label "Email" lower-cases to "email" and matches EmailShare. A null label
		 * gives false.
		 */
		boolean Verification(String appName) {

			if (appName != null)
				for (String filter_name : filter) {
					if (appName.contains(filter_name)
							|| appName.toLowerCase().contains(filter_name)) {
						return true;
					}
				}

			return false;
		}

	}

	private Activity mActivity;

	private PopupWindow shareWindow;

	private IHotelShareInfo content;

	private PackageManager pm;

	public static String TAG = "ShareUtils";

	/**
	 * Static, so every ShareUtils instance reads and clears the same list; each list-building call
	 * rebuilds it and passes it to the grid adapter.
	 */
	static List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();

	private String picurl;

	private Context context;

	private String filePath;

	ArrayList<ResolveInfo> shareList = new ArrayList<ResolveInfo>();

	public ShareUtils(Context context, String filePath) {
		this.context = context;
		this.filePath = filePath;
	}

	/**
	 * When true, getShareList skips message and email targets and leaves only the two WXShare
	 * tiles.
	 */
	private boolean mOnlyWX = false;

	public ShareUtils(Context context, String filePath, boolean onlyWX) {
		mOnlyWX = onlyWX;
		this.context = context;
		this.filePath = filePath;
	}

	public void getShareList(IHotelShareInfo content, Activity mActivity,
							 String picurl) {
		this.content = content;

		this.mActivity = mActivity;
		this.picurl = picurl;

		// Several installed activities can carry a matching label; this flag lets only the first
		// one add tiles.
		boolean isWeiXinHasCheck = false;

		pm = mActivity.getPackageManager();

		List<ResolveInfo> appList = getShareTargets(mActivity);
		if (appList.size() > 0) {
			// The list is cleared only when at least one target exists; on the empty path no
			// window is shown.
			listMap.clear();
			for (int i = 0; i < appList.size(); i++) {
				ResolveInfo tmp_ri = appList.get(i);
				android.content.pm.ApplicationInfo apinfo = tmp_ri.activityInfo.applicationInfo;
				// 得到应用的名字
				String tmp_appName = apinfo.loadLabel(
						mActivity.getPackageManager()).toString();

				Log.d("share", "appName = " + tmp_appName);

				// WXShare and WXFriendShare go in at positions 0 and 1 so they lead the grid
				// whatever order the apps come in. They get no componentName because the click
				// handler never reads it for these types.
				if (ShareType.WXShare.Verification(tmp_appName)
						&& !isWeiXinHasCheck) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", ShareType.WXShare.shareTitle);
					listMap.add(0, map);

					map = new HashMap<String, Object>();
					map.put("name", ShareType.WXFriendShare.shareTitle);
					listMap.add(1, map);

					isWeiXinHasCheck = true;

				} else if (ShareType.MsgShare.Verification(tmp_appName) && !mOnlyWX) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", ShareType.MsgShare.shareTitle);
					map.put("componentName", new ComponentName(
							tmp_ri.activityInfo.packageName,
							tmp_ri.activityInfo.name));
					// 只保留一个短信入口，优先使用系统自带的短信应用
					for (int j = 0; j < listMap.size(); j++) {
						HashMap<String, Object> m = listMap.get(j);
						String name = (String) m.get("name");
						ComponentName componentName = (ComponentName) m
								.get("componentName");
						if (ShareType.MsgShare.shareTitle.equals(name)) {
							if (componentName.getPackageName().startsWith(
									"com.android")) {
								map.put("componentName", componentName);
							}

							// The break right after remove stops the index loop from running on
							// the shifted list.
							listMap.remove(m);
							break;
						}
					}

					// The merged tile is appended, so the message tile moves behind any email
					// tiles found so far.
					listMap.add(map);
				} else if (ShareType.EmailShare.Verification(tmp_appName) && !mOnlyWX) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", ShareType.EmailShare.shareTitle);
					map.put("componentName", new ComponentName(
							tmp_ri.activityInfo.packageName,
							tmp_ri.activityInfo.name));
					listMap.add(map);
				}

			}
			if (listMap.size() > 0) {
				showSharePopupWindow(mActivity);
			}

		} else {
			Toast.makeText(mActivity, "暂无分享应用", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Offers one WXShare tile with no WXFriendShare, email targets and, when QQShareUtil reports
	 * its client available, a QqShare tile. mOnlyWX and message apps play no part here, and picurl
	 * keeps whatever an earlier getShareList call stored.
	 */
	public void getOrderInfoShareList(IHotelShareInfo content,
									  Activity mActivity) {

		this.content = content;
		this.mActivity = mActivity;
		boolean isWeiXinHasCheck = false;
		pm = mActivity.getPackageManager();
		List<ResolveInfo> appList = getShareTargets(mActivity);
		if (appList.size() > 0) {
			listMap.clear();
			for (int i = 0; i < appList.size(); i++) {
				ResolveInfo tmp_ri = appList.get(i);
				android.content.pm.ApplicationInfo apinfo = tmp_ri.activityInfo.applicationInfo;
				// 得到应用的名字
				String tmp_appName = apinfo.loadLabel(
						mActivity.getPackageManager()).toString();

				if (ShareType.WXShare.Verification(tmp_appName)
						&& !isWeiXinHasCheck) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", ShareType.WXShare.shareTitle);
					listMap.add(0, map);
					isWeiXinHasCheck = true;

				} else if (ShareType.EmailShare.Verification(tmp_appName)) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", ShareType.EmailShare.shareTitle);
					map.put("componentName", new ComponentName(
							tmp_ri.activityInfo.packageName,
							tmp_ri.activityInfo.name));
					listMap.add(map);
				}

			}
			// Added after the loop, so the QqShare tile always comes last. Its null componentName
			// is never read, since clicks on it go to QQShareUtil.
			if (QQShareUtil.createInstance(context).isQQClientAvailable()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", ShareType.QqShare.shareTitle);
				map.put("componentName", null);
				listMap.add(map);
			}
			if (listMap.size() > 0) {
				showSharePopupWindow(mActivity);
			}

		} else {
			Toast.makeText(mActivity, "暂无分享应用", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Inflates a new content view on each call and binds the current listMap with a new
	 * ShareClick. It dims the activity to 0.6 alpha and shows the sheet at the bottom of the decor
	 * view; dismissal restores full alpha.
	 */
	private void showSharePopupWindow(final Activity ac) {
		final View shareView = View.inflate(ac, R.layout.global_share, null);
		MaxHeightGridView shareGridView = (MaxHeightGridView) shareView
				.findViewById(R.id.share_content_gv);
		shareGridView.setAdapter(new GlobalHotelShareAdapter(listMap, ac,
				new ShareClick()));
		if (shareWindow == null) {
			// The window is created once and reused on later calls.
			shareWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			shareWindow.setContentView(shareView);
		}
		// 背景不能传null,如果传null的话那么PopupWindow不会消失
		ColorDrawable cd = new ColorDrawable(0x0);
		shareWindow.setBackgroundDrawable(cd);
		ShareUtils.setBackgroundAlpha(ac, 0.6f);

		shareWindow.setOutsideTouchable(true);
		// Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup,
		// which fires the listener that undoes the dimming.
		shareWindow.setFocusable(true);
		shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ShareUtils.setBackgroundAlpha(ac, 1f);
				shareView.startAnimation(AnimationUtils.loadAnimation(ac,
						R.anim.gh_slide_down_out));
			}
		});
		shareView.startAnimation(AnimationUtils.loadAnimation(ac,
				R.anim.gh_slide_down_in));
		shareWindow.showAtLocation(ac.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);

	}

	// 设置窗口背景透明度，弹出popwindow时背景变半透明
	private static void setBackgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// setAttributes is what applies the changed alpha to the window.
		context.getWindow().setAttributes(lp);
	}

	/**
	 * Tiles are told apart only by their "name" title, so titles must stay distinct across
	 * ShareType.
	 */
	public class ShareClick implements ShareInterface {

		@Override
		public void onClickShare(HashMap<String, Object> shareContent,
								 Context context) {

			// Dismissing first undoes the dimming even when content is null and nothing is shared.
			if (shareWindow != null) {
				shareWindow.dismiss();
			}
			if (content != null) {
				String shareItemName = (String) shareContent.get("name");
				if (ShareType.WXShare.shareTitle.equals(shareItemName)) {
					// Only this path passes picurl; the friend path uses the overload without it.
					WXUtil.shareTextToWeiXin(context, content, picurl, false);
					if (mOnShareItemClickListener != null) {
						mOnShareItemClickListener
								.onShareItemClick(ShareType.WXShare);
					}
				} else if (ShareType.WXFriendShare.shareTitle
						.equals(shareItemName)) {
					WXUtil.shareTextToWeiXin(context, content, true);
					if (mOnShareItemClickListener != null) {
						mOnShareItemClickListener
								.onShareItemClick(ShareType.WXFriendShare);
					}
				} else if (ShareType.QqShare.shareTitle.equals(shareItemName)) {
					QQShareUtil.createInstance(context).shareImageTextToQQ(
							content.title, content.content, content.url,
							R.drawable.shared_icon);
				} else {

					// Everything not matched above, meaning the message and email tiles, carries a
					// componentName and goes out as an explicit intent.
					createShareSmsAndMail(content, mActivity, shareContent);
				}

			}

		}

	}

	public interface ShareInterface {

		public void onClickShare(HashMap<String, Object> shareContent,
								 Context context);
	}

	/**
	 * The text is content followed directly by url with no separator. The listener hears
	 * EmailShare only when a file is attached; otherwise it hears MsgShare, email tiles included.
	 * It is called before startActivity, so it fires even if the launch then fails.
	 */
	private void createShareSmsAndMail(IHotelShareInfo content,
									   Activity activity, HashMap<String, Object> contentObj) {
		try {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, content.emailTitle);
			shareIntent.putExtra(Intent.EXTRA_TEXT, content.content
					+ content.url);
			shareIntent.setComponent((ComponentName) contentObj
					.get("componentName"));

			if (filePath != null
					&& ShareType.EmailShare.shareTitle.equals(contentObj
					.get("name"))) {

				// getUriForFile throws when the authority or path does not fit a declared
				// provider, and that lands in the catch below.
				Uri uri = FileProvider.getUriForFile(activity, "com.velralio.android.globalhotel.fileprovider", new File(filePath));
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				if(mOnShareItemClickListener != null){
					mOnShareItemClickListener.onShareItemClick(ShareType.EmailShare);
				}
			} else {
				shareIntent.setType("text/plain");
				if(mOnShareItemClickListener != null){
					mOnShareItemClickListener.onShareItemClick(ShareType.MsgShare);
				}
			}

			// Any exception is logged and the user is shown a short toast.
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			activity.startActivity(shareIntent);
		} catch (Exception e) {
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Returns every activity that accepts a plain-text ACTION_SEND in the default category; both
	 * list builders match their labels against ShareType filters.
	 */
	private List<ResolveInfo> getShareTargets(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		return list;
	}

	private void CreateShare(String title, String content, Activity activity) {

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(intent, title));
	}

	public static final int VALUE_SELECTOR_SHARE = 1;
	public static int isShareToFriendOrLine;
	/**
	 * Optional; when it is null, clicks share without any callback.
	 */
	onShareItemClickListener mOnShareItemClickListener;

	public void setmOnShareItemClickListener(onShareItemClickListener l) {
		this.mOnShareItemClickListener = l;
	}

	public interface onShareItemClickListener {
		public void onShareItemClick(ShareType shareType);
	}
}
