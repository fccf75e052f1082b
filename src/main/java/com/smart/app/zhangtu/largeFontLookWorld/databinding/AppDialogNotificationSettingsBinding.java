/*
 * Inflates app_dialog_notification_settings without a parent and finds its two buttons; the
 * content view is the root itself rather than a child looked up by id.
 */
package com.smart.app.zhangtu.largeFontLookWorld.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.app.zhangtu.largeFontLookWorld.R;

/** View binding of the layout app_dialog_notification_settings. */
public final class AppDialogNotificationSettingsBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View contentLayout;
    @NonNull
    public final View positiveBtn;
    @NonNull
    public final View negativeBtn;

    private AppDialogNotificationSettingsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // contentLayout and getRoot return the same view object, so a change made through either
        // shows in both.
        contentLayout = rootView;
        positiveBtn = rootView.findViewById(R.id.positiveBtn);
        negativeBtn = rootView.findViewById(R.id.negativeBtn);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AppDialogNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is not attached to anything here; the caller adds it, for example as a dialog's
        // content view.
        return new AppDialogNotificationSettingsBinding(inflater.inflate(R.layout.app_dialog_notification_settings, null, false));
    }
}
