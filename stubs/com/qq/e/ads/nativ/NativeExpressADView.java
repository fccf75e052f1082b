// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): a template picture ad, built from
// the request's slot. render() lays out its view (its text and a close button) and reports the
// render; on screen it reports its exposure once, a tap on its text a click, its button its close.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.LADI;
import com.smart.stub.StandInAds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class NativeExpressADView extends FrameLayout implements LADI {
    private final ADSize mSize;
    private final String mPosId;
    private final String mRequestId = UUID.randomUUID().toString();
    private NativeExpressAD.NativeExpressADListener mListener;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mSize = size;
        mPosId = posId;
        mListener = listener;
    }

    /** What the ad shows. */
    public interface AdData {
        /** 1: a picture (2 would be a video). */
        int getAdPatternType();
    }

    public AdData getBoundData() {
        return () -> 1;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", mRequestId);
        return info;
    }

    /** -1: the network gives no price. */
    public int getECPM() {
        return -1;
    }

    /** A picture ad downloads nothing, so it never asks. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    /** A picture ad has no video to report on. */
    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
        removeAllViews();
        addView(StandInAds.view(getContext(), "优量汇模板广告 " + mPosId, "关闭",
                () -> report(l -> l.onADExposure(this)), () -> report(l -> l.onADClicked(this)),
                () -> report(l -> l.onADClosed(this))));
        setLayoutParams(new ViewGroup.LayoutParams(px(mSize.mWidth), px(mSize.mHeight)));
        StandInAds.answer(() -> report(l -> l.onRenderSuccess(this)));
    }

    /** Reports an event unless the ad is destroyed. */
    private void report(Consumer<NativeExpressAD.NativeExpressADListener> event) {
        if (mListener != null) {
            event.accept(mListener);
        }
    }

    private int px(int dp) {
        return dp <= 0 ? (dp == ADSize.AUTO_HEIGHT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT)
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void destroy() {
        mListener = null;
        removeAllViews();
    }
}
