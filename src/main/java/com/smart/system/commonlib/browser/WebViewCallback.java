/*
 * Declares the events a WebView host implements. These cover URL overriding with both the raw URL
 * and an intent URI string, download starts with their headers and length, page start and finish,
 * progress, title changes and HTTP errors. shouldOverrideUrl and handleWebViewDownloadStart return
 * a boolean result to their caller.
 */
package com.smart.system.commonlib.browser;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewCallback {

    boolean shouldOverrideUrl(WebView webView, String url, String intentUri);

    boolean handleWebViewDownloadStart(String url, String userAgent,
                                       String contentDisposition, String mimetype, long contentLength);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onWebViewProgressChanged(WebView view, int newProgress);

    void onWebViewReceivedTitle(WebView view, String title);

    void onReceivedHttpError(WebView webView, WebResourceRequest request,
                             WebResourceResponse errorResponse);
}
