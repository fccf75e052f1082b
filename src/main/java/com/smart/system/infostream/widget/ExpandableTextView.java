package com.smart.system.infostream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text shown in a few lines that a tap opens to its whole length and closes again. */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 2;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> setMaxLines(getMaxLines() == COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES));
    }
}
