package com.velralio.globalhotel.hybird.web.client;

import android.app.Fragment;

/**
 * 类描述 WebView的Fragment的观察者
 * 
 * 
 */

public interface WebViewFragmentObserver extends WebViewObserver {
 
    /**
     * webView对应的fragment创建时的回调
     * 
     * @param fragment
     */
    void onFragmentViewCreate(Fragment fragment);
    

    /**
     * 添加页面
     * @param pageName；
     * @param object；自定字段的json数据
     */
    void appPage(String pageName, String object);
    /**
     * Called with no arguments once the Google map is ready.
     */
    void onGoogleMapReady();
    
}
