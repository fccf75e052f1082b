package com.smart.system.infostream.newscard;

import androidx.annotation.Nullable;

import com.smart.system.infostream.entity.AdContainer;

import java.util.List;

/** Puts an ad row before or after each item that asks for one. */
public class AdInserter {

    public interface AdPosIdProvider {
        @Nullable
        String getAdPosIdAfter(Object item);

        @Nullable
        String getAdPosIdBefore(Object item);
    }

    /** From index start on; the ad rows are AdContainers of the scene. */
    @SuppressWarnings("unchecked")
    public static void insertAds(List list, int start, String scene, AdPosIdProvider provider) {
        for (int i = Math.max(start, 0); i < list.size(); i++) {
            Object item = list.get(i);
            // Ad rows already in the list are stepped over, so they get no ads of their own.
            if (item instanceof AdContainer) {
                continue;
            }
            String before = provider.getAdPosIdBefore(item);
            if (before != null) {
                // i++ moves back onto the item, which is now one place later.
                list.add(i++, new AdContainer(scene, before));
            }
            String after = provider.getAdPosIdAfter(item);
            if (after != null) {
                // ++i lands on the new ad and the loop's step passes it. For example, [A, B] with
                // both ads for A gives [ad, A, ad, B].
                list.add(++i, new AdContainer(scene, after));
            }
        }
    }
}
