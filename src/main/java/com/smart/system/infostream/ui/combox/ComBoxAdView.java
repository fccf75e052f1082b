package com.smart.system.infostream.ui.combox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The place in an ad card for an ad card's row of its source and close mark. */
public class ComBoxAdView extends FrameLayout {

    /**
     * The two-argument constructor lets XML inflate it.
     */
    public ComBoxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
