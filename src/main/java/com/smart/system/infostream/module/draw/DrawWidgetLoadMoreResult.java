package com.smart.system.infostream.module.draw;

import com.smart.system.infostream.entity.IBaseNews;

import java.util.List;

import load.LoadResult;

/** What a load of the pager's next videos brought. */
public class DrawWidgetLoadMoreResult extends LoadResult<IBaseNews> {

    /**
     * Arguments go in LoadResult's order: success, hasMore, then the videos.
     */
    public DrawWidgetLoadMoreResult(boolean success, boolean hasMore, List<IBaseNews> data) {
        super(success, hasMore, data);
    }
}
