/*
 * Decides at startup whether the user must accept the privacy terms, and shows the consent dialogs
 * when they must. checkAuth reads two saved flags: full consent and the choice of the simple pure
 * mode. With neither set, a non-cancelable dialog with clickable policy and agreement links opens.
 * Agreeing saves consent and reports onAuthResult(true). Refusing opens a second dialog that
 * offers consent again, pure mode, which is saved and reported through onPureAuthResult(true), or
 * cancel, which reports onAuthError.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.analysis.DataMap;
import com.smart.app.zhangtu.largeFontLookWorld.ui.CustomDialog;
import com.smart.app.zhangtu.largeFontLookWorld.ui.dialog.AuthRetainDialog;
import com.smart.system.commonlib.analysis.EventReporter;
import com.smart.system.commonlib.browser.BrowserActivity;
import com.smart.system.commonlib.browser.BrowserActivityParams;

public class UserAuthManager {

    public interface OnAuthListener {
        void onAuthResult(boolean needAuth);
        void onAuthError(String errMsg);
        void onPureAuthResult(boolean pureAuthed);
    }

    /**
     * A saved choice is reported with false and a fresh choice in the dialogs with true, so the
     * listener can tell the two apart.
     */
    public static void checkAuth(Activity activity, @NonNull OnAuthListener listener) {
        if (PreferenceHelper.getBoolean("user_auth", false)) {
            listener.onAuthResult(false);
        } else if (PreferenceHelper.getBoolean("user_auth_run_pure", false)) {
            listener.onPureAuthResult(false);
        } else {
            showAuthDialog(activity, listener);
        }
    }

    public static ClickableSpan createPrivacyPolicySpan(Activity activity) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://portal.example/static/privacy/privacy.html?pkg=com.smart.app.zhangtu.largeFontLookWorld&main=zt";
                openUrl(activity, url);
                EventReporter.onEvent(activity, "click_privacy_policy", DataMap.get().append("scene", "auth"));
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Drawn in the paint's link color without the default underline.
                paint.setColor(paint.linkColor);
                paint.setUnderlineText(false);
            }
        };
    }

    public static ClickableSpan createUserAgreementSpan(Activity activity) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://portal.example/static/privacy/videoprotocol.html?main=zt";
                openUrl(activity, url);
                EventReporter.onEvent(activity, "click_user_agreement", DataMap.get().append("scene", "auth"));
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(paint.linkColor);
                paint.setUnderlineText(false);
            }
        };
    }

    private static void notifyAuthError(OnAuthListener listener, String errMsg) {
        if(listener != null) {
            listener.onAuthError(errMsg);
        }
    }

    /**
     * The listener is told before the flag is saved, so it runs while user_auth is still false.
     */
    private static void grantAuth(OnAuthListener listener) {
        if(listener != null) {
            listener.onAuthResult(true);
        }
        PreferenceHelper.putBoolean("user_auth", true);
    }

    private static void showAuthDialog(Activity activity, OnAuthListener listener) {

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("欢迎使用大字看天下");
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_auth, null);

        TextView tvAuthContent = customView.findViewById(R.id.tv_dialog_auth_desc);
        TextView tvHint = customView.findViewById(R.id.tv_dialog_hint);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder();
        ssb2.append(activity.getString(R.string.str_auth_hint));

        ClickableSpan span1 = createUserAgreementSpan(activity);
        // 38–44 and 45–51 are fixed character offsets into str_auth_hint; if that text changes
        // they must move, and setSpan throws IndexOutOfBoundsException once an end passes the text
        // length.
        ssb2.setSpan(createPrivacyPolicySpan(activity), 38, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 38, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb2.setSpan(span1, 45, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 45, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAuthContent.setText(ssb2);

        SpannableStringBuilder ssb3 = new SpannableStringBuilder();
        ssb3.append(activity.getString(R.string.str_auth_hint_2));
        // Offsets 54–58 depend on the text of str_auth_hint_2 in the same way.
        ssb3.setSpan(new ForegroundColorSpan(Color.BLACK), 54, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb3.setSpan(new StyleSpan(Typeface.BOLD), 54, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHint.setText(ssb3);
        // Without LinkMovementMethod the ClickableSpans would draw but never get taps.
        tvAuthContent.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(customView);

        builder.setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The same fixed value is saved in onAgree of the second dialog, so both ways to
                // agree leave the same state.
                PreferenceHelper.putLong("new_user_version_code", 10003002L);
                EventReporter.onEvent(activity, "privacy_policy_dial",
                        DataMap.get().append("ret", "yes")
                );
                grantAuth(listener);
            }
        });
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventReporter.onEvent(activity, "privacy_policy_dial",
                        DataMap.get().append("ret", "no")
                );
                // Refusing does not save any flag, so the flow starts again from checkAuth on the
                // next launch unless pure mode is chosen.
                showPureModeDialog(activity, listener);
            }
        });

        // Back and outside taps cannot close the dialog, so the user must pick one of the two
        // buttons.
        builder.setCancelable(false);

        builder.create().show();
    }

    private static void showPureModeDialog(Activity activity, @NonNull OnAuthListener listener) {
        String str1 = "同意并继续";
        String str2 = "试用简单体验模式";
        // onAgree repeats the first dialog's positive path; onCancel reports an error with an
        // empty message and saves nothing.
        AuthRetainDialog.show(activity, str1, str2, AuthRetainDialog.buildContent(activity), true, new AuthRetainDialog.Callback() {

            @Override
            public void onAgree() {
                PreferenceHelper.putLong("new_user_version_code", 10003002L);
                EventReporter.onEvent(activity, "privacy_policy_dial",
                        DataMap.get().append("ret", "yes")
                );
                grantAuth(listener);
            }

            @Override
            public void onTryPureMode() {
                // Calls the listener before saving the pure-mode flag.
                listener.onPureAuthResult(true);
                PreferenceHelper.putBoolean("user_auth_run_pure", true);
            }

            @Override
            public void onCancel() {
                notifyAuthError(listener, "");
            }
        });
    }

    private static void openUrl(Activity activity, String url) {
        BrowserActivity.launch(activity, BrowserActivityParams.obtain().setUrl(url));
    }
}
