/*
 * Builds the feed from the channels the presenter loads. setCardViews has to run before
 * onChannelInfoLoadComplete, because that method makes one tab per channel and builds the pager's
 * adapter from the cards held at that moment. Selecting a page, by a swipe or a tab tap, recolors
 * the tabs and tells that page's card it is selected, which is when a card loads its list. Scroll
 * listeners added here are kept and attached to every card, cards set later included. The view
 * registers with InfoStreamManager while attached and asks for the channels when it is attached
 * without cards.
 */
package com.smart.system.infostream.newspagercard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smart.system.infostream.ISmartInfoWidget;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.newscard.view.AbsNewsCardView;
import com.smart.system.infostream.newspagercard.presenter.NewsCardPagerPresenter;

import java.util.ArrayList;
import java.util.List;

import com.smart.system.infostream.newspagercard.presenter.NewsCardPagerCallback;

/**
 * The feed: a tab per channel over a pager of the channels' news lists, with a loading, no-network
 * or empty notice while there are no channels (a tap on the notice tries again).
 */
public class NewsPagerCardView extends LinearLayout implements NewsCardPagerCallback, ISmartInfoWidget {
    private final LinearLayout tabs;
    private final ViewPager viewPager;
    private final TextView statusView;
    private final NewsCardPagerPresenter presenter;
    /**
     * Kept so that cards set later get the same listeners.
     */
    private final List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Replaced by setCardViews; empty until channels load, and the getters below treat empty as no
     * page.
     */
    private List<AbsNewsCardView> cardViews = new ArrayList<>();

    public NewsPagerCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.smart_info_news_pager_card_view, this);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        statusView = findViewById(R.id.statusView);
        presenter = new NewsCardPagerPresenter(context, this);
        // A tap on the loading, empty or no-network notice asks for the channels again.
        statusView.setOnClickListener(v -> presenter.loadChannels());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab colors and the selected card in step with swipes.
                selectTab(position);
            }
        });
    }

    /** Each news list's scrolls go to this listener too. */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Added to the cards present now; setCardViews adds it to later cards.
        scrollListeners.add(listener);
        for (AbsNewsCardView card : cardViews) {
            card.getRecyclerView().addOnScrollListener(listener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        InfoStreamManager.getInstance().addPagerView(this);
        // Channels are asked for only while there are no cards, so reattaching a loaded feed keeps
        // its pages.
        if (cardViews.isEmpty()) {
            presenter.loadChannels();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        InfoStreamManager.getInstance().removePagerView(this);
    }

    public AbsNewsCardView getCurrentCardView() {
        // Null before any cards are set; otherwise the pager's current item picks the card.
        return cardViews.isEmpty() ? null : cardViews.get(getCurrentPage());
    }

    @Override
    public void setCardViews(List<AbsNewsCardView> cards) {
        // The new cards get every kept listener; the previous cards' lists keep what they had.
        cardViews = cards;
        for (AbsNewsCardView card : cards) {
            for (RecyclerView.OnScrollListener listener : scrollListeners) {
                card.getRecyclerView().addOnScrollListener(listener);
            }
        }
    }

    @Override
    public void onChannelInfoLoadComplete(List<MultiChannel> channels) {
        statusView.setVisibility(GONE);
        // Old tabs are cleared so a reload doesn't add them twice; the tabs follow the channels
        // while the pages follow cardViews.
        tabs.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(channels.get(i).getName());
            tab.setTextSize(20);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            int index = i;
            // Tabs switch pages without the swipe animation; the page change listener then updates
            // the selection.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
            tabs.addView(tab);
        }
        // A new adapter over the cards held now is set each time the channels load.
        viewPager.setAdapter(new CardsAdapter(cardViews));
        viewPager.setCurrentItem(0, false);
        // Called directly so that the first tab is colored and the first card told it is selected
        // even when no page change is reported.
        selectTab(0);
    }

    @Override
    public void onChannelPagerRefreshed() {
        // Selects the shown card again, which loads its list if it has not loaded yet.
        getCurrentCardView().onSelected();
    }

    private void selectTab(int position) {
        // The selected tab is red, all others dark gray.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? 0xFFE53935 : Color.DKGRAY);
        }
        // There can be more tabs than cards; a position without a card only recolors the tabs.
        if (position < cardViews.size()) {
            cardViews.get(position).onSelected();
        }
    }

    @Override
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public String getPositionId() {
        // Null until cards are set; otherwise the ad position id of the shown card's channel.
        return cardViews.isEmpty() ? null : getCurrentCardView().getMultiChannel().getChannel().getPosId();
    }

    private void showStatus(int text) {
        statusView.setText(text);
        statusView.setVisibility(VISIBLE);
    }

    @Override
    public void showRefreshView() {
        showStatus(R.string.smart_info_loading);
    }

    @Override
    public void showEmptyView() {
        showStatus(R.string.smart_info_no_data);
    }

    @Override
    public void showNoNetView() {
        showStatus(R.string.smart_info_no_net);
    }

    @Override
    public void onPersonalRecommendStateChanged(boolean enable) {
        // A change of the personal recommendation setting loads the channel list again.
        presenter.loadChannels();
    }

    @Override
    public void setSupportReadTxt(boolean support) {
        // Reading text aloud is not part of this build's feed.
    }

    private static class CardsAdapter extends PagerAdapter {
        private final List<AbsNewsCardView> cards;

        CardsAdapter(List<AbsNewsCardView> cards) {
            this.cards = cards;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Cards are whole views reused as pager items: each is added on instantiate and
            // removed on destroy, and the card itself is the key that isViewFromObject matches.
            container.addView(cards.get(position));
            return cards.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
