/*
 * Binds the commonlib_dialog_progress_bar layout, whose root is a single FrameLayout that is both
 * the binding root and progressbarLayout. Both inflate overloads end in bind, which casts the
 * view, so a root that is not a FrameLayout throws ClassCastException.
 */
package com.smart.system.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.commonlib.R;

public final class CommonlibDialogProgressBarBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout progressbarLayout;

    private CommonlibDialogProgressBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout progressbarLayout) {
        this.rootView = rootView;
        this.progressbarLayout = progressbarLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonlibDialogProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonlibDialogProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root rather than
        // parent, so bind receives the right view; attaching is then done by hand. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.commonlib_dialog_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonlibDialogProgressBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view is itself the progress layout, so both fields hold the same view.
        FrameLayout progressbarLayout = (FrameLayout)rootView;
        return new CommonlibDialogProgressBarBinding((FrameLayout) rootView, progressbarLayout);
    }
}
