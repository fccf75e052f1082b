/*
 * A plain FrameLayout with only the XML-inflation constructor, adding no behavior.
 */
package com.smart.system.infostream.ui.videoDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The detail page's content area. */
public class PullDownEnterFullscreenView extends FrameLayout {

    public PullDownEnterFullscreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
