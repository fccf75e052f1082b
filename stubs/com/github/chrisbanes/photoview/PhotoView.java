// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry reachable here
// serves: an ImageView with its constructors; the library's pinch zoom and pan are not here.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
