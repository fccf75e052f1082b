package com.smart.system.infostream.module.draw;

import com.smart.system.infostream.entity.IBaseNews;

import java.util.List;

/**
 * How the vertical video pager runs: full screen on its own (a page of its own) or over an inline
 * player (view mode, entered and left by a tap or a drag), whether it loads more videos, and what
 * it starts with.
 */
public class DrawWidgetParams {
    private DrawWidgetConfigBean drawWidgetConfigBean;
    private boolean useViewImpl;
    /**
     * Load-more and first-tap entry default on; view mode and swipe entry default off.
     */
    private boolean loadMoreEnabled = true;
    private boolean swipeEnterOrExitEnabled;
    private boolean firstItemClickToEnter = true;
    private String userActionPath;
    private DrawContentProvider dataProvider;
    private List<IBaseNews> originalData;
    private IBaseNews rootBaseNews;

    public DrawWidgetParams setDrawWidgetConfigBean(DrawWidgetConfigBean bean) {
        this.drawWidgetConfigBean = bean;
        return this;
    }

    public DrawWidgetParams setUseViewImpl(boolean useViewImpl) {
        this.useViewImpl = useViewImpl;
        return this;
    }

    public DrawWidgetParams setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        return this;
    }

    public DrawWidgetParams setUserActionPath(String userActionPath) {
        this.userActionPath = userActionPath;
        return this;
    }

    /** The videos the pager opens with; the first is the root of what follows. */
    public DrawWidgetParams setOriginalData(List<IBaseNews> originalData) {
        // The caller's list is kept, not copied, so later changes to it show here.
        this.originalData = originalData;
        // The root is fixed when the list is set. An empty list gives no root; otherwise it is the
        // first video, which in DrawVideoActivity is the tapped one.
        this.rootBaseNews = originalData.isEmpty() ? null : originalData.get(0);
        return this;
    }

    public DrawWidgetConfigBean getDrawWidgetConfigBean() {
        return drawWidgetConfigBean;
    }

    public boolean isUseViewImpl() {
        return useViewImpl;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isSwipeEnterOrExitEnabled() {
        return swipeEnterOrExitEnabled;
    }

    public boolean isFirstItemClickToEnter() {
        return firstItemClickToEnter;
    }

    public String getUserActionPath() {
        return userActionPath;
    }

    public DrawContentProvider getDataProvider() {
        return dataProvider;
    }

    public List<IBaseNews> getOriginalData() {
        return originalData;
    }

    public IBaseNews getRootBaseNews() {
        return rootBaseNews;
    }

    @Override
    public String toString() {
        // Logs only how many videos there are, never the videos themselves.
        return "DrawWidgetParams{useViewImpl=" + useViewImpl + ", loadMore=" + loadMoreEnabled + ", path=" + userActionPath
                + ", data=" + (originalData == null ? 0 : originalData.size()) + '}';
    }
}
