// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): hears that a complaint was sent.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
