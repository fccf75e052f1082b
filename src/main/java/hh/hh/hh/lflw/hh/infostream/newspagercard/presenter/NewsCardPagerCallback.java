/*
 * Callback that a news card pager uses to hand over loaded channels and card views, report
 * refreshes, read the position id and current page, and switch among refresh, no-network and empty
 * views.
 */
package hh.hh.hh.lflw.hh.infostream.newspagercard.presenter;

import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {
    void onChannelInfoLoadComplete(List<MultiChannel> channels);
    String getPositionId();
    void setCardViews(List<AbsNewsCardView> cardViews);
    void onChannelPagerRefreshed();
    void showRefreshView();
    void showNoNetView();
    void showEmptyView();
    int getCurrentPage();
}
