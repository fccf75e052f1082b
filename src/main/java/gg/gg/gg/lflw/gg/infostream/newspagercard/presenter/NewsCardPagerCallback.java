/*
 * Declares what a news pager view gives its caller: a position id and current page to read, plus
 * callbacks for refresh, no-network, empty, channel-load and card-view results.
 */
package gg.gg.gg.lflw.gg.infostream.newspagercard.presenter;

import gg.gg.gg.lflw.gg.infostream.entity.MultiChannel;
import gg.gg.gg.lflw.gg.infostream.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {

    String getPositionId();

    void showRefreshView();

    void onChannelInfoLoadComplete(List<MultiChannel> channels);

    void showNoNetView();

    void showEmptyView();

    void onChannelPagerRefreshed();

    void setCardViews(List<AbsNewsCardView> views);

    int getCurrentPage();

}
