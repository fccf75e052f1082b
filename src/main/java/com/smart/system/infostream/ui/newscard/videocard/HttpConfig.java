package com.smart.system.infostream.ui.newscard.videocard;

import com.smart.system.commonlib.network.RequestOptions;
import com.smart.system.infostream.network.Utils;

/** How a request is sent: signed (by the config given) and sent again once its signature is refused. */
public class HttpConfig {
    private boolean retry;
    private RequestConfig sign;

    public static HttpConfig get() {
        return new HttpConfig();
    }

    public HttpConfig setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    public HttpConfig setSign(RequestConfig sign) {
        this.sign = sign;
        return this;
    }

    public RequestOptions toOptions() {
        // Signing is on whenever any sign config is set. Retry off means a retry count of 0, so a
        // refused signature is not resent.
        return RequestOptions.create().setSignatureEnabled(sign != null)
                .setSignatureAuthFailedRetryCount(retry ? Utils.getSignatureAuthFailedRetryCount() : 0);
    }
}
