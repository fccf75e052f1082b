/*
 * Builds CustomDialog instances from the fixed layout custom_dialog. Builder collects the texts,
 * an optional content view, up to two buttons, whether the dialog can be cancelled and a font
 * scale, and create assembles them in one pass. A text left empty hides its view, so an unused
 * title, message or button does not appear. The dialog class adds nothing to a plain Dialog, and
 * all of its behaviour is wired up in create.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.R;

/**
 * The app's dialog: optional title, message or custom view, and up to two buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mContentView;
        private String mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private String mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        /**
         * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
         * called.
         */
        private boolean mCancelable = true;
        /**
         * 0 by default, which keeps the context's own scale; create applies only positive values.
         */
        private float mFontScale;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mContentView = view;
            return this;
        }

        /**
         * Same as setView; a later call to either one replaces the earlier view.
         */
        public Builder setContentView(View view) {
            return setView(view);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** Shows the dialog's own texts at this font scale instead of the current one. */
        public Builder setFontScale(float fontScale) {
            mFontScale = fontScale;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(mContext);
            // requestWindowFeature has to come before setContentView, or the platform throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Context inflateContext = mContext;
            if (mFontScale > 0) {
                // Works on a copy so the change stays local to this dialog; for example, fontScale
                // 1.5 enlarges only the texts inflated for it.
                Configuration config = new Configuration(mContext.getResources().getConfiguration());
                config.fontScale = mFontScale;
                inflateContext = mContext.createConfigurationContext(config);
            }
            // Only views inflated from inflateContext get the scale; a custom view built elsewhere
            // keeps its own text sizes.
            View root = LayoutInflater.from(inflateContext).inflate(R.layout.custom_dialog, null);
            setText(root.findViewById(R.id.tv_title), mTitle);
            setText(root.findViewById(R.id.tv_message), mMessage);
            // The view must not already have a parent, because adding it to the FrameLayout would
            // then throw.
            if (mContentView != null) {
                ((FrameLayout) root.findViewById(R.id.fl_content)).addView(mContentView);
            }
            // The listener receives the dialog, with BUTTON_POSITIVE or BUTTON_NEGATIVE as which.
            bindButton(dialog, root.findViewById(R.id.btn_positive), mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, root.findViewById(R.id.btn_negative), mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            return dialog;
        }

        private static void setText(TextView view, CharSequence text) {
            view.setText(text);
            // null and "" both hide the view, so a button without text is hidden and cannot be
            // clicked.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private static void bindButton(CustomDialog dialog, TextView button, String text,
                                       DialogInterface.OnClickListener listener, int which) {
            setText(button, text);
            button.setOnClickListener(v -> {
                // With a listener set, dismissing is left to the listener; without one, a click
                // just closes the dialog.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}
