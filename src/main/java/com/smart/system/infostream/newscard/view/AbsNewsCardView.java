package com.smart.system.infostream.newscard.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.infostream.entity.MultiChannel;

/** One page of the feed's pager: a channel's news list. */
public abstract class AbsNewsCardView extends FrameLayout {
    protected final MultiChannel multiChannel;

    protected AbsNewsCardView(Context context, MultiChannel multiChannel) {
        super(context);
        this.multiChannel = multiChannel;
    }

    public MultiChannel getMultiChannel() {
        return multiChannel;
    }

    /** The page is shown: its list loads unless it has loaded already. */
    public abstract void onSelected();

    /**
     * The pager adds its scroll listeners to this list, so it must return the same view every
     * time.
     */
    public abstract RecyclerView getRecyclerView();
}
