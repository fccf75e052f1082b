/*
 * Forwards WebView progress and title events to an optional callback and logs page console
 * messages while keeping the default console handling.
 */
package com.smart.system.commonlib.browser;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.smart.system.commonlib.util.LogUtils;

public class MyWebChromeClient extends WebChromeClient {

    public interface WebChromeClientCallback {
        void onProgressChanged(WebView webView, int newProgress);

        void onReceivedTitle(WebView webView, String title);
    }

    private WebChromeClientCallback callback;

    public MyWebChromeClient(WebChromeClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Only the message text is logged; the super result is returned unchanged.
        LogUtils.log("MyWebChromeClient", "onConsoleMessage %s", consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A null callback is allowed and makes both forwarding methods no-ops.
        if (null != callback) {
            callback.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (null != callback) {
            callback.onReceivedTitle(view, title);
        }
    }
}
