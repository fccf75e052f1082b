/*
 * Lets a presenter drive a paged news-card view: switch among refresh, no-network and empty
 * states, supply card views, read page and position, and report channel loads and refreshes.
 */
package gg.gg.gg.lflw.gg.a.infostream.newspagercard.presenter;

import gg.gg.gg.lflw.gg.a.infostream.entity.MultiChannel;
import gg.gg.gg.lflw.gg.a.infostream.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {

    void showRefreshView();

    void showNoNetView();

    void showEmptyView();

    int getCurrentPage();

    void setCardViews(List<AbsNewsCardView> cardViews);

    String getPositionId();

    void onChannelInfoLoadComplete(List<MultiChannel> result);

    void onChannelPagerRefreshed();
}
