/*
 * A PhotoView subclass that adds no behaviour of its own; its one- and two-argument constructors
 * chain down to the three-argument one, passing null attributes and style 0.
 */
package com.smart.system.infostream.module.imageviewer.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

public class PhotoView2 extends PhotoView {

    public PhotoView2(Context context) {
        this(context, null);
    }

    public PhotoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
