/*
 * Builds its view in code: a RecyclerView and a centred empty-text label stacked in one
 * FrameLayout. The favourites are reloaded on every resume, so changes made on a detail page show
 * on return, and the label's visibility follows whether the list is empty.
 */
package com.smart.system.infostream.ui.favorite;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.infostream.R;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.newscard.adapter.NewsListAdapter;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;

import java.util.List;

/** The user's favourite news, newest first; a tap opens one's detail page. */
public class FavoriteActivity extends AppCompatActivity {
    private NewsListAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.smart_info_favorite_title);
        FrameLayout root = new FrameLayout(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A tap opens the detail page with no position id and no extras. The channel id comes from
        // the news's channel bean, or is null when it has none.
        adapter = new NewsListAdapter((news, position) -> CustomImgTextDetailActivity.start(this, null,
                news.getChannelBean() == null ? null : news.getChannelBean().getId(), news, null), null);
        list.setAdapter(adapter);
        emptyView = new TextView(this);
        emptyView.setText(R.string.smart_info_favorite_empty);
        emptyView.setTextSize(20);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(list);
        // Added after the list so the label draws over it when it is visible.
        root.addView(emptyView);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<InfoStreamNewsBean> favorites = SmartInfoStream.getInstance().getFavorites();
        // The adapter is already set here because onCreate always runs before the first onResume.
        adapter.setNews(favorites);
        emptyView.setVisibility(favorites.isEmpty() ? TextView.VISIBLE : TextView.GONE);
    }
}
