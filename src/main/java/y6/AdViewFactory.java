package y6;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.infostream.entity.AdItemEntity;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;

import java.util.ArrayList;
import java.util.Collections;

/** Makes the view of a native ad: its title and description, an "广告" mark and a close button. */
public class AdViewFactory {

    public AbsNativeAdView create(Activity activity, AdItemEntity item, Object adConfig, Object extra) {
        return new TextAdView(activity, item.getAdData());
    }

    static class TextAdView extends AbsNativeAdView {
        TextAdView(Activity activity, AdBaseData data) {
            super(activity);
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            column.setPadding(pad, pad, pad, pad);
            column.addView(text(activity, data.getTitle(), 18, 0xFF333333));
            column.addView(text(activity, data.getDesc(), 15, 0xFF666666));
            column.addView(text(activity, "广告", 12, 0xFF999999));
            addView(column);
            TextView close = text(activity, "×", 18, 0xFF999999);
            close.setPadding(pad, 0, pad, 0);
            close.setOnClickListener(v -> {
                if (adViewEventListener != null) {
                    adViewEventListener.onClose();
                }
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            // The partner adapters add their own views to the click list and build their binding from the binder.
            data.registerViewForInteraction(activity, this, new ArrayList<>(Collections.singletonList(column)), new ArrayList<>(),
                    new AdBaseData.AdInteractionListener() {}, new JJAdNativeBaseViewBinder.Builder(android.R.layout.simple_list_item_2).build());
        }

        private static TextView text(Activity activity, String text, int sp, int color) {
            TextView view = new TextView(activity);
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            return view;
        }
    }
}
