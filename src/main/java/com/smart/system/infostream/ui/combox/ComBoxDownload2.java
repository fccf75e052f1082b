package com.smart.system.infostream.ui.combox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The place in an ad card for an app ad's download row (two-line style). */
public class ComBoxDownload2 extends FrameLayout {

    /**
     * The two-argument constructor lets XML inflate it.
     */
    public ComBoxDownload2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
