/*
 * Binds one hot-search row. It shows a one-based rank and the item's title, gives each of the
 * first three rows its own color from rankColors, and gives later rows a fixed rank color and a
 * fixed title color. Click handling comes from BaseViewHolder.
 */
package com.smart.app.zhangtu.largeFontLookWorld.search.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.search.HotInfo;
import com.smart.system.webview.R;

import java.util.HashMap;

public class HotWordViewHolder extends BaseViewHolder<HotInfo> {
    private static final int[] rankColors = new int[]{
            0xFFFF0000,
            0xFFFF7700,
            0xFFFFBB00,
    };

    /**
     * Maps the keys new, hot and explode to one-character labels; the static block below fills it
     * once.
     */
    private static HashMap<String, String> badgeTexts = new HashMap<>();

    static {
        badgeTexts.put("new", "新");
        badgeTexts.put("hot", "热");
        badgeTexts.put("explode", "爆");//极热 显示爆字
    }

    private TextView rankText;
    private TextView titleText;

    public HotWordViewHolder(@NonNull View itemView) {
        super(itemView);
        rankText = itemView.findViewById(R.id.tvRank);
        titleText = itemView.findViewById(R.id.tvTitle);
    }


    @Override
    public void onBindViewHolder(HotInfo item, int position) {
        super.onBindViewHolder(item, position);
        // Position is zero-based, so the row at position 0 shows rank 1.
        rankText.setText(String.valueOf(position + 1));
        titleText.setText(item.getTitle());

        // Positions 0, 1 and 2 index rankColors directly; for example, position 1 sets both texts
        // to rankColors[1]. Every other row resets both colors. A recycled holder needs this
        // reset, because it may still carry a top-three color.
        if (position == 0) {
            rankText.setTextColor(rankColors[0]);
            titleText.setTextColor(rankColors[0]);
        } else if (position == 1) {
            rankText.setTextColor(rankColors[1]);
            titleText.setTextColor(rankColors[1]);
        } else if (position == 2) {
            rankText.setTextColor(rankColors[2]);
            titleText.setTextColor(rankColors[2]);
        } else {
            rankText.setTextColor(0xFF656565);
            titleText.setTextColor(0xff000000);
        }
    }


}
