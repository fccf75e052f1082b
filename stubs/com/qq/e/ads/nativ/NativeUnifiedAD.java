// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): loads self-rendered ads for one
// slot. A slot the stand-in ad config names answers with as many ads as asked, built from it,
// after the call as a network answer would; any other slot answers onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.smart.stub.StandInAds;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String mPosId;
    private final NativeADUnifiedListener mListener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadData(int count) {
        StandInAds.answer(mPosId, () -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(mPosId));
            }
            mListener.onADLoaded(ads);
        }, () -> mListener.onNoAD(new AdError(5004, "unknown ad slot " + mPosId)));
    }
}
