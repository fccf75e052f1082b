/*
 * Inflates app_dialog_minors_mode_set without a parent and looks up its content area and four
 * buttons once, in the constructor, so callers read them as fields. The root must be a
 * RelativeLayout, because inflate casts it and any other root type throws ClassCastException.
 */
package com.smart.app.zhangtu.largeFontLookWorld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.app.zhangtu.largeFontLookWorld.R;

/** View binding of the layout app_dialog_minors_mode_set. */
public final class AppDialogMinorsModeSetBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final View layoutContent;
    @NonNull
    public final View btnChildMode;
    @NonNull
    public final View btnAdultMode;
    @NonNull
    public final View btnElderMode;
    @NonNull
    public final View btnNextTime;

    private AppDialogMinorsModeSetBinding(@NonNull RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        // Each lookup goes straight into a @NonNull field, so the layout is expected to contain
        // every one of these ids.
        layoutContent = rootLayout.findViewById(R.id.layoutContent);
        btnChildMode = rootLayout.findViewById(R.id.btnChildMode);
        btnAdultMode = rootLayout.findViewById(R.id.btnAdultMode);
        btnElderMode = rootLayout.findViewById(R.id.btnElderMode);
        btnNextTime = rootLayout.findViewById(R.id.btnNextTime);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AppDialogMinorsModeSetBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes from XML are
        // not applied, and the caller attaches the view, for example as a dialog's content.
        return new AppDialogMinorsModeSetBinding((RelativeLayout) inflater.inflate(R.layout.app_dialog_minors_mode_set, null, false));
    }
}
