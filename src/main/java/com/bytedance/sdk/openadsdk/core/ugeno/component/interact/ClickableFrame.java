/*
 * Frame widget that also accepts a four-value click area. setAttribute keeps the raw string for
 * that one key and passes every other key to the parent. applyAttributes parses the string before
 * the parent applies the rest, and getClickArea returns the array itself.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ExceptionReporter;
import com.bytedance.adsdk.ugeno.widget.frame.FrameWidget;
import com.bytedance.sdk.openadsdk.upie.util.UnitConverter;

public class ClickableFrame extends FrameWidget {

    private String clickableValue;

    private final float[] clickArea = {0, 0, 0, 0};

    public ClickableFrame(Context context) {
        super(context);
    }


    private static final String KEY_CLICKABLE_INTERACT = "clickableInteract";

    /**
     * Drops the first and last characters, then needs exactly four comma-separated items: "[8, 0,
     * 8, 0]" gives the items 8, 0, 8 and 0, and each is unit-converted, then parsed. Any other
     * shape leaves the array unchanged, and an empty or unparsable item keeps its old value.
     */
    private void parseClickableArea(String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        input = input.trim();
        if (input.length() <= 2) {
            return;
        }
        String[] array = input.substring(1, input.length() - 1).split(",");
        if (array == null || array.length != 4) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            String f = array[i];
            if (!TextUtils.isEmpty(f)) {
                String v = UnitConverter.convert(f.trim(), context);
                try {
                    clickArea[i] = Float.parseFloat(v);
                } catch (NumberFormatException e) {
                    ExceptionReporter.report(e);
                }
            }
        }

    }


    @Override
    public void setAttribute(String key, String value) {
        if (TextUtils.equals(key, KEY_CLICKABLE_INTERACT)) {
            clickableValue = value;
        } else {
            super.setAttribute(key, value);
        }
    }


    @Override
    public void applyAttributes() {
        parseClickableArea(clickableValue);
        super.applyAttributes();
    }

    public float[] getClickArea() {
        return clickArea;
    }
}
