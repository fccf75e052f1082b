/*
 * Builds its content in onCreate from the DislikeInfo passed at construction: a vertical
 * LinearLayout with one 18sp TextView per filter word. A click dismisses first, then passes that
 * word to the listener set with setOnDislikeItemClick.
 */
package com.smart.system.advertisement.TTADPackage.view;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * The app's own dislike dialog for a template ad (customStyle): one line per reason the SDK
 * offers; choosing one closes the dialog and tells the view, which removes the ad.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    private final DislikeInfo mDislikeInfo;
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mDislikeInfo = dislikeInfo;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels for this screen, for example 32 px at density 2.0; the int cast
        // drops any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        // The words are read once, at creation; if the list is empty the dialog shows an empty
        // layout.
        for (final FilterWord word : mDislikeInfo.getFilterWords()) {
            TextView item = new TextView(getContext());
            item.setText(word.getName());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            item.setPadding(pad, pad, pad, pad);
            // The lambda captures the final loop variable, so each line reports its own word;
            // dismiss runs first, so the dialog is gone even if the listener throws.
            item.setOnClickListener(v -> {
                dismiss();
                // Checked at click time, so a listener set after onCreate still receives the word.
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(word);
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
