package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.commonlib.ObjectStore;
import com.smart.system.infostream.newspagercard.NewsPagerCardView;

/**
 * The main screen's feed page: the info stream's channels and their news lists. It finds its
 * ScrollCallbackBuilder in ObjectStore under the key it was made with, and tells its listener when
 * the user starts scrolling a news list.
 */
public class MainFragment extends Fragment {

    /**
     * The key goes in the arguments so the fragment finds its builder again after being
     * re-created.
     */
    public static MainFragment newInstance(String key) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    ScrollCallbackBuilder getBuilder() {
        // Looked up on every scroll event, not kept, so a builder stored or replaced later is
        // still found; anything else under the key counts as none.
        Object builder = ObjectStore.getInstance().get(requireArguments().getString("key"));
        return builder instanceof ScrollCallbackBuilder ? (ScrollCallbackBuilder) builder : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NewsPagerCardView feed = new NewsPagerCardView(inflater.getContext());
        feed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                ScrollCallbackBuilder builder = getBuilder();
                // Only the start of a finger drag counts; settling and idle do not call
                // onScrollBegin.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && builder != null && builder.getListener() != null) {
                    builder.getListener().onScrollBegin();
                }
            }
        });
        return feed;
    }
}
