/*
 * Callback type that hands a URL string to onJump.
 */
package com.velralio.globalhotel.web;

public interface WebViewJumpNative
{  
    void onJump(final String url);
}
