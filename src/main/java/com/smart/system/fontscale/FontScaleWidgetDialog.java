/*
 * Shows a confirmation dialog built from the font-scale widget layout and reports the user's
 * choice through a DialogClickListener. The OK button, the Cancel button and the panel get drawn
 * backgrounds, then the dialog is built and shown. Only after that are the click listeners
 * attached. Each click dismisses the dialog before calling the matching callback.
 */
package com.smart.system.fontscale;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.R;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.databinding.SmartInfoFontscaleWidgetDialogBinding;
import com.smart.system.uikit.dialog.CustomViewDialog;
import com.smart.system.uikit.dialog.DialogClickListener;

public class FontScaleWidgetDialog {

    public static void show(Activity activity, final DialogClickListener callback) {
        if (DebugLogUtil.isLogcatEnable()) {
            // The dimension is read only when logcat output is enabled, so the lookup is skipped
            // otherwise.
            DebugLogUtil.d("FontScaleWidgetDialog", "smart_info_standard_textSize_20sp: %d", activity.getResources().getDimensionPixelSize(R.dimen.smart_info_standard_textSize_20sp));
        }
        SmartInfoFontscaleWidgetDialogBinding binding = SmartInfoFontscaleWidgetDialogBinding.inflate(LayoutInflater.from(activity));
        DrawableCreater drawableCreater = DrawableCreater.create(activity);
        // OK gets a filled background with the largest int as its corner radius; Cancel below gets
        // the same radius in white with a 1 dp outline.
        drawableCreater.setRadius(Integer.MAX_VALUE);
        drawableCreater.setSolidColor(0xFFEA3636);
        drawableCreater.applyTo(binding.btnOk);

        drawableCreater = DrawableCreater.create(activity);
        drawableCreater.setRadius(Integer.MAX_VALUE);
        drawableCreater.setSolidColor(Color.WHITE);
        drawableCreater.setStrokeColor(0xFF707070);
        drawableCreater.setStrokeWidth(ViewUtils.dp2px(activity, 1));
        drawableCreater.applyTo(binding.btnCancel);

        drawableCreater = DrawableCreater.create(activity);
        // The panel uses a fixed 16 dp corner radius.
        drawableCreater.setRadiusDp(16);
        drawableCreater.setSolidColor(Color.WHITE);
        drawableCreater.applyTo(binding.panel);

        CustomViewDialog.Builder builder = new CustomViewDialog.Builder(activity);
        builder.setContentView(binding.getRoot());
        // An outside touch does not close the dialog, but back does because it is cancelable.
        // Closing it that way calls neither callback, since the dismiss listener is empty.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        final CustomViewDialog dialog = builder.build();
        dialog.show();
        // Listeners are attached after show; they act on the same bound views, so clicks behave
        // the same.
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // callback may be null; the dialog still closes.
                if (callback != null) {
                    callback.onPositiveClick();
                }
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onNegativeClick();
                }
            }
        });
    }
}
