/*
 * Decides which URLs a WebView loads itself and which leave it. Web, file, data, about and
 * javascript URLs stay in the view, while tel, sms, mailto and geo:0,0?q= links go to a system
 * ACTION_VIEW intent. Anything else is offered to the callback and, if unhandled, parsed as an
 * intent: URI and started through CommonUtils.startActivity. Page start, page finish, load errors
 * and main-frame HTTP errors are passed on to the optional callback, and SSL errors cancel the
 * load.
 */
package com.smart.system.commonlib.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.util.LogUtils;

import java.util.regex.Pattern;

public class MyWebViewClient extends WebViewClient {

    public interface WebViewClientCallback{

        void onPageStarted(WebView view, String url, Bitmap favicon);

        boolean onActivityStart(String url, String type);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedHttpError(WebView webView, WebResourceRequest request,
                                 WebResourceResponse errorResponse);
    }

    private static final Pattern URL_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:data|about|javascript):)(.*)");
    private Context context = null;
    private WebViewClientCallback callback;

    public MyWebViewClient(Context context, WebViewClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    // 处理 第三方APP跳转的特殊Scheme页面，例如 tel sms mailto geo等
    private boolean handleSpecialScheme(String url) {
        // Only these prefixes count, so a geo URI with real coordinates such as geo:12,34 falls
        // through to intent parsing. True is returned even when no activity takes the link, since
        // ActivityNotFoundException is swallowed.
        if(url.startsWith("tel:") ||url.startsWith("sms:") ||url.startsWith("mailto:") ||url.startsWith("geo:0,0?q=")){
            // 以下固定写法
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
            }
            return true;
        }else {
            return false;
        }
    }

    private boolean startActivity(Context context,String intentUri){
        try {
            // The URI is parsed as an intent: scheme, then BROWSABLE is required, any explicit
            // component and selector are cleared, and the read/write URI grant flags are removed.
            // Resolution then goes only by the intent's action, data and categories, and no URI
            // permissions are passed on.
            Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            return CommonUtils.startActivity(context,intent);
        }catch (Throwable tr){
            // 出错
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.log("MyWebViewClient", "shouldOverrideUrlLoading %s", url);

        // Returning false lets the WebView load matching URLs itself.
        boolean urlMatched = URL_PATTERN.matcher(url).matches();
        if(urlMatched){
            return false;
        }

        boolean isSpecialScheme = handleSpecialScheme(url);
        if(isSpecialScheme){
            return true;
        }

        // Every other URL is consumed by returning true. A callback returning true from
        // onActivityStart handles it; otherwise it is launched as an intent, and a failed launch
        // is silently dropped.
        boolean processed = (null != callback && callback.onActivityStart(url,null));

        if(!processed){
            startActivity(context,url);
        }

        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(null != callback ){
            callback.onPageFinished(view,url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(null != callback ){
            callback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // Logs the legacy-form error and forwards it unchanged to the callback when one is set.
        LogUtils.log("MyWebViewClient", "onReceivedError " +
                        "errorCode[%d] description[%s] failingUrl[%s]",
                errorCode, description, failingUrl);
        // 通知主线程状态
        if (null != callback) {
            callback.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(webView, request, errorResponse);

        // Sub-resource failures are ignored; only the main document's HTTP error is logged and
        // forwarded.
        if (request.isForMainFrame()) {

            // The format holds eight placeholders, matched in order by the eight arguments below,
            // with the data slot always given null.
            StringBuilder sb = new StringBuilder();
            sb.append("onReceivedHttpError ");

            // request
            sb.append("request").append("{");
            sb.append("method").append("[%s]").append(", ");
            sb.append("url").append("[%s]").append(", ");
            sb.append("hasGesture").append("[%s]").append(", ");
            sb.append("isForMainFrame").append("[%s]").append(", ");
            sb.append("isRedirect").append("[%s]").append("}").append(", ");

            // errorResponse
            sb.append("errorResponse").append("{");
            sb.append("StatusCode").append("[%d]").append(", ");
            sb.append("getReasonPhrase").append("[%s]").append(", ");
            sb.append("data").append("[%s]").append("}");

            // requestStats
            boolean isRedirect = false;

            // isRedirect exists only from API 24, so older devices log false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                isRedirect = request.isRedirect();
            }

            LogUtils.log("MyWebViewClient",
                    sb.toString(),
                    request.getMethod(), request.getUrl(),
                    request.hasGesture(), request.isForMainFrame(), isRedirect,
                    errorResponse.getStatusCode(), errorResponse.getReasonPhrase(),
                    null);


            if (null != callback) {
                callback.onReceivedHttpError(webView,request,errorResponse);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogUtils.log("MyWebViewClient", "onReceivedSslError " +
                        "failingUrl[%s]",
                error.getUrl());

        // Only the failing URL is logged; the callback is not notified of SSL errors.
        handler.cancel(); // 证书校验失败时不继续加载
    }

}
