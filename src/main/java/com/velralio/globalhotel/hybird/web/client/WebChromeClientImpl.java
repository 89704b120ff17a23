package com.velralio.globalhotel.hybird.web.client;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * The chrome client of the app's web pages: the pages' console goes to the log.
 */
public class WebChromeClientImpl extends WebChromeClient {

    private static final String TAG = "WebChromeClientImpl";

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Log.d(TAG, message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")");
        return true;
    }
}
