/*
 * Groups the four view ids of one widget news row, so fillNewsItem can set its title, image and
 * play-mark visibility, and its tap target.
 */
package com.smart.system.infostream.ui.launchWidget;

import androidx.annotation.IdRes;

/** The views of one news row in a widget layout. */
public class NewsItemViewIds {
    /**
     * The view that gets the click PendingIntent opening the item's detail page.
     */
    @IdRes
    public final int contentViewId;
    @IdRes
    public final int textViewId;
    @IdRes
    public final int imageViewId;
    @IdRes
    public final int playViewId;

    public NewsItemViewIds(int contentViewId, int textViewId, int imageViewId, int playViewId) {
        this.contentViewId = contentViewId;
        this.textViewId = textViewId;
        this.imageViewId = imageViewId;
        this.playViewId = playViewId;
    }
}
