package com.smart.system.pureinfo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.smart.system.pureinfo.databinding.PureInfoComBoxViewBinding;

/** A pure-info item's source line: the author's round avatar and name. */
public class ComBoxView extends LinearLayout {

    public ComBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        PureInfoComBoxViewBinding.inflate(LayoutInflater.from(context), this);
    }
}
