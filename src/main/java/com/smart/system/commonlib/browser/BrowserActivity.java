/*
 * Shows a web page inside the app. launch puts the params into the intent, and onCreate reads them
 * back. onCreate then sets up the WebView with JavaScript on, with two clients that report to this
 * activity, and with a download listener, and then loads the URL. Page start and finish show and
 * hide the progress bar. Progress and title events are routed through the WebViewCallback methods,
 * and load errors are only logged.
 */
package com.smart.system.commonlib.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.R;
import com.smart.system.commonlib.util.LogUtils;

/**
 * In-app web page: one WebView driven by {@link MyWebViewClient} and {@link MyWebChromeClient},
 * whose events reach the page through {@link WebViewCallback}.
 */
public class BrowserActivity extends Activity implements WebViewCallback,
        MyWebViewClient.WebViewClientCallback, MyWebChromeClient.WebChromeClientCallback {

    /**
     * launch writes the params under this key and onCreate reads them back, so both must use the
     * same key.
     */
    private static final String EXTRA_PARAMS = "browser_params";

    private WebView webView;
    private ProgressBar progressBar;

    public static void launch(Activity activity, BrowserActivityParams params) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        CommonUtils.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonlib_activity_browser);
        progressBar = findViewById(R.id.commonlib_browser_progress);
        webView = findViewById(R.id.commonlib_browser_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are given this activity, which implements their callback interfaces, so
        // every page event comes back here.
        webView.setWebViewClient(new MyWebViewClient(this, this));
        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                handleWebViewDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
        // When the params or their URL are missing, nothing is loaded and the page stays blank.
        BrowserActivityParams params = (BrowserActivityParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params != null && params.getUrl() != null) {
            webView.loadUrl(params.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history, and the activity closes only when there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes tearing down.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onActivityStart(String url, String type) {
        // Delegates to shouldOverrideUrl, so for now this always returns false and the WebView
        // keeps the URL.
        return shouldOverrideUrl(webView, url, type);
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url, String intentUri) {
        // Nothing of its own: MyWebViewClient opens the other schemes as safe intents.
        return false;
    }

    @Override
    public boolean handleWebViewDownloadStart(String url, String userAgent, String contentDisposition,
                                              String mimetype, long contentLength) {
        // A download is handed off as an ACTION_VIEW intent for its URL, and whether that started
        // is the returned result.
        return CommonUtils.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Chrome-client progress goes through the WebViewCallback method, so the progress bar is
        // updated in one place.
        onWebViewProgressChanged(webView, newProgress);
    }

    @Override
    public void onWebViewProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Titles also go through the WebViewCallback method, which shows them as the activity
        // title.
        onWebViewReceivedTitle(webView, title);
    }

    @Override
    public void onWebViewReceivedTitle(WebView view, String title) {
        setTitle(title);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.log("BrowserActivity", "onReceivedError %d %s %s", errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        // Logs the failing request's URL with the HTTP status it received.
        LogUtils.log("BrowserActivity", "onReceivedHttpError %s %d", request.getUrl(), errorResponse.getStatusCode());
    }
}
