/*
 * Binds a merge layout: inflate adds its children straight into the given parent and then finds
 * the close button and the snapping entry layout among them. The parent serves as the root, so
 * getRoot returns the caller's own view group.
 */
package com.smart.app.zhangtu.largeFontLookWorld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.widget.EdgeSnapFrameLayout;

/** View binding of the merge layout lflw_weather_entry_view. */
public final class LflwWeatherEntryViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View closeBtn;
    @NonNull
    public final EdgeSnapFrameLayout entryLayout;

    private LflwWeatherEntryViewBinding(@NonNull View rootView, @NonNull View closeBtn, @NonNull EdgeSnapFrameLayout entryLayout) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.entryLayout = entryLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LflwWeatherEntryViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // For a merge layout this two-argument inflate attaches the children to parent; a merge
        // root cannot be inflated without a parent.
        inflater.inflate(R.layout.lflw_weather_entry_view, parent);
        // Both lookups run over the whole parent, not only over the children just merged in.
        return new LflwWeatherEntryViewBinding(parent, parent.findViewById(R.id.closeBtn), parent.findViewById(R.id.entryLayout));
    }
}
