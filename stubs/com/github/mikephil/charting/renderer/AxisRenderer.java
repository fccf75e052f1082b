// Stand-in for MPAndroidChart (not served by Maven Central): only the members the rain chart calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The library's constructor also takes the axis; this one does not.
     */
    protected AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Transformer getTransformer() {
        return mTrans;
    }
}
