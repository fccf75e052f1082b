/*
 * Builds the retention message with two tappable links and shows it in a CustomDialog whose
 * buttons and cancel each map to one Callback method. The content is passed into show, so a caller
 * may use buildContent or its own text. The links react to taps only because show gives the text
 * view LinkMovementMethod.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.UserAuthManager;
import com.smart.app.zhangtu.largeFontLookWorld.ui.CustomDialog;

/**
 * Shown when the user declines the consent dialog: agree after all, try the limited pure mode, or
 * (when cancelable) back out.
 */
public class AuthRetainDialog {

    public interface Callback {
        void onAgree();
        void onTryPureMode();
        void onCancel();
    }

    private static final String PRIVACY = "《隐私政策》";
    private static final String AGREEMENT = "《用户协议》";

    public static CharSequence buildContent(Activity activity) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("我们非常重视您的个人信息保护。若您不同意" + PRIVACY + "和"
                + AGREEMENT + "，可以试用简单体验模式，该模式只提供基础的浏览功能。");
        // indexOf takes the first match; each title occurs once in the text, so each span covers
        // exactly its bracketed title.
        int privacy = ssb.toString().indexOf(PRIVACY);
        ssb.setSpan(UserAuthManager.createPrivacyPolicySpan(activity), privacy, privacy + PRIVACY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int agreement = ssb.toString().indexOf(AGREEMENT);
        ssb.setSpan(UserAuthManager.createUserAgreementSpan(activity), agreement, agreement + AGREEMENT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static void show(Activity activity, String agreeText, String pureModeText, CharSequence content,
                            boolean cancelable, Callback callback) {
        TextView contentView = new TextView(activity);
        contentView.setText(content);
        contentView.setTextSize(16);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setView(contentView);
        builder.setPositiveButton(agreeText, (dialog, which) -> {
            // dismiss() does not fire the cancel listener, so a button press reaches only onAgree
            // or onTryPureMode.
            dialog.dismiss();
            callback.onAgree();
        });
        builder.setNegativeButton(pureModeText, (dialog, which) -> {
            dialog.dismiss();
            callback.onTryPureMode();
        });
        builder.setCancelable(cancelable);
        CustomDialog dialog = builder.create();
        // onCancel fires only when the dialog is cancelled rather than dismissed; with cancelable
        // false the back key cannot cancel it.
        dialog.setOnCancelListener(d -> callback.onCancel());
        dialog.show();
    }
}
