/*
 * A presenter uses this contract to hand loaded channels and card views to its news card pager
 * view, read the view's current page and position id, and choose which state view it shows.
 */
package com.smart.system.infostream.newspagercard.presenter;

import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {


	void onChannelInfoLoadComplete(List<MultiChannel> channels);

	void onChannelPagerRefreshed();

	void setCardViews(List<AbsNewsCardView> mCardViews);


	int getCurrentPage();


	String getPositionId();


	void showRefreshView();


	void showEmptyView();


	void showNoNetView();

}
