/*
 * Shows a full-width dialog at the bottom of the screen, built from the
 * SmartInfoOpenSettingWritePremDialog layout, and reports OK or Cancel through a
 * DialogClickListener. It styles OK, the panel and Cancel with drawn backgrounds, then builds the
 * dialog with the caller's height and shows it. It then wires each button to dismiss the dialog
 * before calling the matching callback.
 */
package com.smart.system.fontscale;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.databinding.SmartInfoOpenSettingWritePremDialogBinding;
import com.smart.system.uikit.dialog.CustomViewDialog;
import com.smart.system.uikit.dialog.DialogClickListener;

public class WritePermissionDialog {
    /**
     * height is passed to the builder as given; the width is always MATCH_PARENT.
     */
    public static void show(Activity activity, int height, final DialogClickListener callback) {
        SmartInfoOpenSettingWritePremDialogBinding binding = SmartInfoOpenSettingWritePremDialogBinding.inflate(LayoutInflater.from(activity));
        DrawableCreater drawableCreater = DrawableCreater.create(activity);
        // OK gets a filled background with the largest int as its corner radius; the panel gets 16
        // dp, and Cancel gets the large radius in white with a 1 dp outline.
        drawableCreater.setRadius(Integer.MAX_VALUE);
        drawableCreater.setSolidColor(0xFFEA3636);
        drawableCreater.applyTo(binding.btnOk);

        drawableCreater = DrawableCreater.create(activity);
        drawableCreater.setRadiusDp(16);
        drawableCreater.setSolidColor(Color.WHITE);
        drawableCreater.applyTo(binding.panel);

        drawableCreater = DrawableCreater.create(activity);
        drawableCreater.setRadius(Integer.MAX_VALUE);
        drawableCreater.setSolidColor(Color.WHITE);
        drawableCreater.setStrokeWidth(ViewUtils.dp2px(activity, 1));
        drawableCreater.setStrokeColor(0xFF707070);
        drawableCreater.applyTo(binding.btnCancel);


        CustomViewDialog.Builder builder = new CustomViewDialog.Builder(activity);
        builder.setGravity(Gravity.BOTTOM);
        builder.setContentView(binding.getRoot());
        builder.setCanceledOnTouchOutside(false);
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setHeight(height);
        // Neither back nor an outside touch closes the dialog, so the user leaves it through the
        // two buttons, each of which calls its callback.
        builder.setCancelable(false);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        final CustomViewDialog dialog = builder.build();
        dialog.show();
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With a null callback the button just closes the dialog.
                if (callback != null) {
                    callback.onNegativeClick();
                }
            }
        });
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onPositiveClick();
                }
            }
        });
    }
}
