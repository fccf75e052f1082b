package com.smart.system.infostream.entity;

import java.util.List;

/** A news item as the detail page, favourites and cards see it. */
public interface IBaseNews {

    String getTitle();

    /** The item's id across providers, under which favourites keep it. */
    String getCustomId();

    /** The provider's own id of the item. */
    String getCpNewsId();

    List<String> getTagList();

    /** The playable address of the item's video, null when it has none. */
    String getRealVideoUrl();

    /** 1 portrait, 2 landscape, 0 not a video. */
    int getVideoOrientation();

    /**
     * Agrees with getVideoOrientation: true exactly when it returns 1.
     */
    boolean isPortraitVideo();

    /** What the app keeps on the item while it runs; null until something is put there. */
    TempData getTempData();

    /**
     * The implementation creates the TempData on first put, so getTempData stays null until then.
     */
    void putExtraTemp(String key, Object value);
}
