package com.smart.system.infostream.ui.combox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The place in a card where its combo box (tags, dislike, ...) is inflated. */
public class ComBoxViewStub extends LinearLayout {

    /**
     * The two-argument constructor lets layout XML inflate this view.
     */
    public ComBoxViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
