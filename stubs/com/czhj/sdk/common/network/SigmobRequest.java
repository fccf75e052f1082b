// Part of the stand-in for ToBid's common library (com.czhj, a Volley fork); see com.czhj.volley.Request.
package com.czhj.sdk.common.network;

import com.czhj.volley.Request;

/** A request of the SDK's own. */
public abstract class SigmobRequest<T> extends Request<T> {

    public SigmobRequest(String url, int method, ErrorListener errorListener) {
        super(url, method, errorListener);
    }

    /** Server errors are tried again as often as the retry policy says, whatever this says. */
    public void setShouldRetryServerErrors(boolean retry) {
    }
}
