/*
 * Runs a fixed setup order in onCreate: window autofill setting, debug flags, transition
 * animations, a network check, then the subclass hooks for local data and content view. After
 * those hooks it creates the permission and activity-result helpers and the screenshot listener,
 * then calls the hooks for filling views and requesting server data. The header back button and
 * the hardware back key both lead to back(), and permission and activity results are forwarded to
 * their helpers. Screenshot listening runs from onResume to onPause and opens a share dialog
 * fragment, using share URLs from the launching intent or from setSupportScreenInfo.
 */
package com.velralio.globalhotel.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dp.android.elong.IConfig;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.ScreenShotShareDailogFragment;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.activity.result.ActivityResultHelper;
import com.velralio.globalhotel.utils.permissions.PermissionsHelper;
import com.velralio.globalhotel.utils.screenshotobserver.ScreenShotListenManager;
import com.velralio.globalhotel.widget.CustomDialogBuilder;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, CustomDialogBuilder.Observer {

    public static final String TAG = "BaseActivity";

    /**
     * Elapsed-realtime timestamp of the last click that isWindowLocked let through; starting at 0
     * lets the first check pass.
     */
    protected long mLastOnClickTime = 0;

    protected long mLastOnTouchTime = 0;

    /** 字符串元 */
    public static final String RMB = "¥";

    /**
     * Currency codes checked by the price helpers; HKD must match exactly, while RMB is matched
     * after upper-casing the input.
     */
    public static final String CURRENCY_HKD = "HKD";
    public static final String CURRENCY_RMB = "RMB";

    public static final String PRICESYMBOL_HKD = "HK$";

    /**
     * Created in onCreate and cleared in onDestroy; startActivityForResultHelper uses it without a
     * null check, so it is only usable once onCreate has run.
     */
    protected ActivityResultHelper activityResultHelper;
    private String wechatShareUrl;//截屏后的code分享微信URL
    private String qqShareUrl;//截屏后的code分享QQ URL
    private boolean isFullScreen;//是否是全屏
    /**
     * 是否支持截屏监听
     */
    private boolean isSuportScreenShotListen = true;
    /**
     * True between a startListen call and the next stopListen; setSupportScreenInfo reads it so it
     * does not start or stop the listener twice.
     */
    boolean isHasScreenShotListener = false;//是否已添加截屏监听

    /**
     * Animation resource ids filled by initTrunkAnimate through reflection; any id it fails to
     * read stays 0.
     */
    protected int slide_up_out;
    protected int slide_down_out;
    protected int slide_right_out;
    protected int push_right_out;
    protected int fadeout;
    protected int push_left_in;
    protected int push_left_out;
    protected int fadein;

    // 截屏时拉起的分享dialog
    ScreenShotShareDailogFragment dialogFragment;

    ScreenShotListenManager screenShotListenHelper;

    protected PermissionsHelper permissionsHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Runs before super.onCreate and before every setup hook, so the autofill setting is on
        // the decor view before any content is added.
        systemCompatible();
        super.onCreate(savedInstanceState);

        // Debug 开关初始化赋值
        initDebugON();

        // 初始化转场动画
        initTrunkAnimate();

        // 检测网络是否可用
        checkNetworkAvaialbe();

        // 初始化本地数据
        initLocalData(savedInstanceState);
        // Called after initLocalData, so data restored from savedInstanceState can shape the
        // layout; the back-button lookup below only finds a view if the content view is set here.
        initContentView();

        // The helpers are created before initViewByLocalData and requestServerData, so those hooks
        // can already request permissions or start activities for results.
        initPermissionHelper();

        initActivityResultHelper();

        // 初始化截屏监听
        initScreenshotTakenHelper();

        // 初始化控件
        View backView = findViewById(R.id.common_head_back);
        // Layouts without the shared header have no back view, and then no listener is set.
        if (backView != null)
            backView.setOnClickListener(this);

        // 填充控件
        initViewByLocalData();

        // 请求服务数据
        requestServerData();
    }

    /**
     * Reports true until finish() is called; the screenshot callback also uses it to stop
     * listening once the activity is finishing.
     */
    @Override
    public boolean isAlive() {
        return !isFinishing();
    }

    public PermissionsHelper getPermissionsHelper() {
        return permissionsHelper;
    }

    private void initPermissionHelper() {
        permissionsHelper = new PermissionsHelper(this);
    }

    private void clearPermissionHelper() {
        if(permissionsHelper != null)
            permissionsHelper.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Helpers are cleared after super.onDestroy, so results that arrive later are not passed on
       // to them.
       clearPermissionHelper();
       clearActivityResultHelper();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionsHelper != null){
            // Null check covers results arriving before initPermissionHelper has run.
            permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("BaseActivity", "onStart--->");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("BaseActivity", "onStop--->");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("BaseActivity", "onResume--->");

        // Listening starts on every resume; startScreenShotListen installs a new listener each
        // time, replacing the previous one.
        startScreenShotListen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("BaseActivity", "onPause--->");

        // 移除截屏的监听
        stopScreenShotListen();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("BaseActivity", "onRestart--->");
    }

    @Override
    public void onClick(View v) {
        // Only the header back view is handled; a subclass that overrides onClick has to call
        // super to keep that button working.
        if (v.getId() == R.id.common_head_back) {
            back();
        }
    }

    /**
     * 用户按了返回键时返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed and sent to back(), so subclasses change back
        // behaviour by overriding back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Default back is a plain finish; both the header button and the back key lead here.
     */
    public void back() {
        finish();
    }

    public void backFadeOut() {
        finish();
        // The exit animation is applied only in the plugin flavor; if reflection left fadeout at
        // 0, no exit animation is shown.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT && GlobalDebugHelper.isPluginFlavor) {
            overridePendingTransition(0, fadeout);
        }
    }

    /**
     * 是否快速点击
     */
    public boolean isWindowLocked() {
        long curTime = SystemClock.elapsedRealtime();
        Log.d("time", "current - mLastOnClickTime: " + (curTime - mLastOnClickTime) + ",current: " + curTime
                + ",mLastOnClickTime: " + mLastOnClickTime);
        // Example: last accepted click at 1000 ms and a call at 1300 gives 300, which is not over
        // 500, so it returns true and keeps the timestamp; a call at 1600 gives 600, stores 1600
        // and returns false. A gap of exactly 500 counts as locked, and rejected calls do not
        // extend the window.
        if (curTime - mLastOnClickTime > 500) {
            mLastOnClickTime = curTime;
            return false;
        }
        return true;
    }

    /**
     * 获得价格钱数，带人民币符号
     */
    public String getPriceString(final int price, final Object... obj) {
        // Only the first extra argument is read, and it must be a non-null String. Examples:
        // ("HKD") gives "HK$ 120", ("usd") gives "usd 120", and ("rmb") or no argument falls
        // through to the localized pattern.
        if (obj.length > 0) {
            String tempCurrency = (String) obj[0];
            String reString;
            if (CURRENCY_HKD.equals(tempCurrency)) {
                reString = PRICESYMBOL_HKD + " " + price;
                return reString;
            } else if (!CURRENCY_RMB.equals(tempCurrency.toUpperCase())) {
                reString = tempCurrency + " " + price;
                return reString;
            }
        }
        return String.format(getString(R.string.payment_price_pattern), price);
    }

    /**
     * Mirrors the branches of getPriceString but returns only the symbol, so the input must be
     * non-null.
     */
    public String getPriceSymble(String tempCurrency) {
        if (CURRENCY_HKD.equals(tempCurrency)) {
            return PRICESYMBOL_HKD;
        } else if (CURRENCY_RMB.equals(tempCurrency.toUpperCase())) {
            return getString(R.string.payment_price_symbol);
        } else {
            return tempCurrency;
        }
    }

    public String getPriceString(final String price, final Object... obj) {
        if (obj.length > 0) {
            String tempCurrency = (String) obj[0];
            String reString;
            if (CURRENCY_HKD.equals(tempCurrency)) {
                reString = PRICESYMBOL_HKD + " " + price;
                return reString;
            } else if (!CURRENCY_RMB.equals(tempCurrency.toUpperCase())) {
                reString = tempCurrency + " " + price;
                return reString;
            }
        }
        // Same branching as the int overload, but the fallback uses the string pattern resource,
        // so the price is inserted as text.
        return String.format(getString(R.string.payment_price_pattern_str), price);
    }

    /**
     * 是否快速触摸
     */
    protected boolean isWindowTouchLocked() {
        long curTime = SystemClock.elapsedRealtime();
        // Keeps its own timestamp, so the touch and click throttles do not block each other.
        if (curTime - mLastOnTouchTime > 500) {
            mLastOnTouchTime = curTime;
            return false;
        }
        return true;
    }

    /**
     * 初始化 GlobalDebugHelper.DEBUG_ON 值
     */
    private void initDebugON() {
        // The debug flags are static, so each activity created in the plugin flavor overwrites
        // them for the whole process.
        if (GlobalDebugHelper.isPluginFlavor) {
            GlobalDebugHelper.DEBUG_ON = IConfig.getDebugOn();
            GlobalDebugHelper.AUTO_TEST_ON = IConfig.getAutoTestOn();
        }
    }

    private void initTrunkAnimate() {
        try {
            // Looks up an R$anim class by name and reads its int fields. If the class or any field
            // is missing, the exception is caught; fields assigned before the failure keep their
            // values and the later ones stay 0.
            Class anim = Class.forName("com.dp.android.elong.R$anim");
            push_right_out = Integer.parseInt(anim.getField("push_right_out").get(null).toString());
            fadeout = Integer.parseInt(anim.getField("fadeout").get(null).toString());
            push_left_in = Integer.parseInt(anim.getField("push_left_in").get(null).toString());
            push_left_out = Integer.parseInt(anim.getField("push_left_out").get(null).toString());
            fadein = Integer.parseInt(anim.getField("fadein").get(null).toString());

            slide_up_out = Integer.parseInt(anim.getField("slide_up_out").get(null).toString());
            slide_down_out = Integer.parseInt(anim.getField("slide_down_out").get(null).toString());
            slide_right_out = Integer.parseInt(anim.getField("slide_right_out").get(null).toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hooks for subclasses, called in onCreate in this order: initLocalData,
     * initContentView, initViewByLocalData, requestServerData.
     */
    protected void initViewByLocalData() {
    };

    protected void initLocalData(Bundle savedInstanceState) {
    }

    protected void initContentView() {
    }

    protected void requestServerData() {
    }

    protected void setHeader(final String header) {
        View headerview = findViewById(R.id.common_head_title);
        // Does nothing if the layout has no title view or it is not a TextView.
        if (headerview instanceof TextView) {
            TextView tv = (TextView) headerview;
            tv.setText(header);
        }
    }
    protected void setHeader(final CharSequence header) {
        View headerview = findViewById(R.id.common_head_title);
        if (headerview instanceof TextView) {
            TextView tv = (TextView) headerview;
            tv.setText(header);
        }
    }

    protected void setHeader(final int resHeaderId) {
        if (findViewById(R.id.common_head_title) != null) {
            // -1 clears the title; any other value is treated as a string resource id.
            if (resHeaderId == -1)
                setHeader("");
            else
                setHeader(getString(resHeaderId));
        }
    }

    protected String getHeader() {
        View headerview = findViewById(R.id.common_head_title);
        if (headerview instanceof TextView) {
            TextView tv = (TextView) headerview;
            // Returns trimmed text, or an empty string when there is no title TextView.
            return tv.getText().toString().trim();
        }
        return "";
    }

    public void startActivity(final Class<? extends Activity> cls, final Bundle bundle) {
        Intent intent = new Intent();
        // A null bundle is allowed and simply starts the activity without extras.
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void startActivityForResult(final Intent intent, final int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResultFadeIn(Intent intent, final int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT
                && GlobalDebugHelper.isPluginFlavor) {
            // Enter animation only in the plugin flavor; the old activity gets no exit animation.
            overridePendingTransition(fadein, 0);
        }
    }

    protected boolean checkNetworkAvaialbe() {
        boolean isNetAvailable = GlobalHotelRestructUtil
                .isNetworkAvaiable(this);
        // Only shows a toast; onCreate ignores the result, so requestServerData still runs when
        // offline.
        if (!isNetAvailable) {
            GlobalHotelRestructUtil.showToast(this, R.string.payment_network_error,
                    true);
        }
        return isNetAvailable;
    }

    //ActivityResultHelper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null check covers results delivered before initActivityResultHelper has run.
        if(activityResultHelper != null)
            activityResultHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void initActivityResultHelper() {
        activityResultHelper = new ActivityResultHelper(this);
    }

    public void startActivityForResultHelper(ActivityResultHelper.IActivityResultProvider iActivityResultProvider){
        activityResultHelper.startActivityForResult(iActivityResultProvider);
    }

    private void clearActivityResultHelper() {
        if(activityResultHelper != null)
            activityResultHelper.clear();
    }
    //截屏
    public void getShareExtra() {
        wechatShareUrl = getIntent().getStringExtra("wechatShareUrl");
        qqShareUrl = getIntent().getStringExtra("qqShareUrl");
        // A non-empty wechat URL turns listening support on; an empty one leaves the flag as it
        // was.
        if (!TextUtils.isEmpty(wechatShareUrl)) {
            isSuportScreenShotListen = true;
        }
    }

    public void startActivityIncludeShareUrl(Intent intent) {
        // The share URLs are copied only when the intent already has extras; an intent without
        // extras is started unchanged. getExtras returns a copy, so it is written back with
        // putExtras.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            extras.putString("wechatShareUrl", wechatShareUrl);
            extras.putString("qqShareUrl", qqShareUrl);
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResultIncludeShareUrl(Intent intent, int requestCode) {
        // Same forwarding as startActivityIncludeShareUrl, for result-returning launches.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            extras.putString("wechatShareUrl", wechatShareUrl);
            extras.putString("qqShareUrl", qqShareUrl);
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResultIncludeShareUrl(Intent intent, int requestCode, Bundle options) {
        // Same forwarding, also passing launch options through.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            extras.putString("wechatShareUrl", wechatShareUrl);
            extras.putString("qqShareUrl", qqShareUrl);
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode, options);
    }

    public void setSupportScreenInfo(boolean isSuportShareCode, boolean isFullScreen, String wechatShareUrl, String qqShareUrl) {
        this.wechatShareUrl = wechatShareUrl;
        this.qqShareUrl = qqShareUrl;
        this.isFullScreen = isFullScreen;
        this.isSuportScreenShotListen = isSuportShareCode;

        // Takes effect at once instead of waiting for the next resume. Stopping calls stopListen
        // directly because stopScreenShotListen checks the support flag, which is already false at
        // this point.
        if (isSuportShareCode && !isHasScreenShotListener) {
            startScreenShotListen();
        } else if (!isSuportShareCode && isHasScreenShotListener) {
            screenShotListenHelper.stopListen();
            isHasScreenShotListener = false;
        }
    }

    private void initScreenshotTakenHelper() {
        // Created in onCreate, before the first onResume starts listening; getShareExtra then
        // loads the URLs from the launching intent.
        screenShotListenHelper = ScreenShotListenManager.newInstance(this);
        getShareExtra();
    }

    private void startScreenShotListen() {
        if (isSuportScreenShotListen && screenShotListenHelper != null) {
            screenShotListenHelper.setListener(
                    new ScreenShotListenManager.OnScreenShotListener() {

                        @Override
                        public void onShot(String imagePath) {
                            // The URLs and full-screen flag are read from fields when the
                            // screenshot happens, so later calls to setSupportScreenInfo take
                            // effect.
                            if (!BaseActivity.this.isAlive()) {
                                stopScreenShotListen();
                            } else {
                                showScreenShotPage(imagePath, isFullScreen, wechatShareUrl, qqShareUrl);
                            }
                        }
                    }
            );
            screenShotListenHelper.startListen();
            isHasScreenShotListener = true;
        }
    }

    private void stopScreenShotListen() {
        // Checks the support flag, so after support is switched off this does nothing;
        // setSupportScreenInfo stops the listener itself in that case.
        if (isSuportScreenShotListen && screenShotListenHelper != null) {
            screenShotListenHelper.stopListen();
            isHasScreenShotListener = false;
        }
    }

    // 调出dialog展示截屏图并分享
    private void showScreenShotPage(String clipPath, boolean isFullScreen, String wechatShareUrl, String qqShareUrl) {
        // Skips a new shot while the dialog is showing. Otherwise it reuses one fragment instance,
        // replacing its arguments or creating it once.
        if (dialogFragment == null || !dialogFragment.isAdded()) {
            Bundle args = new Bundle();
            args.putString("filePath", clipPath);
            args.putString("wechatShareUrl", wechatShareUrl);
            args.putString("qqShareUrl", qqShareUrl);
            args.putBoolean("isFullScreen", isFullScreen);

            if (dialogFragment != null) {
                dialogFragment.setArguments(args);
            } else {
                dialogFragment = (ScreenShotShareDailogFragment) Fragment.instantiate(this, ScreenShotShareDailogFragment.class.getName(), args);
            }
            showScreenShotDailogFragment();
        }
    }

    protected void showScreenShotDailogFragment(){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果强制获取手机上软键盘的开关状态为打开，则关闭键盘
        if(imm.isActive()&&getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                //强制隐藏键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        if(dialogFragment != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(dialogFragment, getClass().getSimpleName());
            // commitAllowingStateLoss avoids an exception if the shot arrives after the state has
            // been saved; the tag is the activity's simple class name.
            ft.commitAllowingStateLoss();
        }
    }

    private void systemCompatible(){
        // On API 26 and later, the whole view tree of this activity is excluded from autofill.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }
}
