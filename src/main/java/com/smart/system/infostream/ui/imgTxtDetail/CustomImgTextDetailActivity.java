package com.smart.system.infostream.ui.imgTxtDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.app.zhangtu.largeFontLookWorld.analysis.DetailActivityHelper;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoActivityCustomDetailContentBinding;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.commonlib.Callback;
import com.smart.system.infostream.common.data.DataCache;
import com.smart.system.infostream.common.util.DeviceUtils;
import com.smart.system.infostream.module.webplus.EmbedAdFetchHelper;
import com.smart.system.infostream.module.webplus.EmbedAdInnerFrame;
import com.smart.system.infostream.module.webplus.EmbedAdOuterFrame;
import com.smart.system.infostream.module.webplus.EmbedAdRequest;
import com.smart.system.infostream.module.webplus.MyWebView;
import com.smart.system.infostream.ui.DetailActivityIntentParams;

import embed.EmbedAdItem;
import newsutil.PageInfo;

/**
 * A news item's detail page: its article from the server in a WebView, with a feed ad over the
 * article's closing slot, under an action bar with back and favourite; the app's
 * DetailActivityHelper adds the favourite, the collect guide and the font tip.
 */
public class CustomImgTextDetailActivity extends AppCompatActivity {
    private static final String TAG = "CustomImgTextDetail";
    /** The kind of ad an article's slot shows (the config's articleAds key). */
    static final int ARTICLE_AD_TYPE = 1;
    /** The height, in css px, of the slot that closes an article. */
    static final int ARTICLE_AD_SLOT = 300;
    private DetailActivityHelper helper;

    public static boolean start(Activity activity, String posId, String channelId, InfoStreamNewsBean news, Bundle extras) {
        // Returns false and starts nothing without a URL, so the caller can fall back.
        if (news == null || news.getUrl() == null) {
            return false;
        }
        Intent intent = DetailActivityIntentParams.putTo(new Intent(activity, CustomImgTextDetailActivity.class), news, posId, channelId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        return true;
    }

    /** Opens the page from another page, which the page info names. */
    public static boolean start(Activity activity, String posId, String channelId, InfoStreamNewsBean news, Bundle extras, PageInfo pageInfo) {
        Bundle all = new Bundle();
        // Extras are added after this, so a "from" key in extras overrides the page info's.
        all.putString("from", pageInfo.getFrom());
        if (extras != null) {
            all.putAll(extras);
        }
        return start(activity, posId, channelId, news, all);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartInfoActivityCustomDetailContentBinding binding = SmartInfoActivityCustomDetailContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setClickListener(v -> finish());
        DetailActivityIntentParams params = new DetailActivityIntentParams(getIntent());
        MyWebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Relies on the news and URL that start checked. Other launches must supply both.
        webView.loadUrl(params.getBaseNews().getUrl());
        loadArticleAd(webView);
        ((TextView) findViewById(R.id.tvTitle)).setText(params.getBaseNews().getTitle());
        helper = new DetailActivityHelper(TAG);
        // The scale becomes a percent: 1.25 gives textZoom 125.
        helper.setFontScaleListener(scale -> webView.getSettings().setTextZoom(Math.round(scale * 100)));
        helper.attach(this, params, binding.rootView, params.getPosId());
        helper.setFavoriteEnabled(params.isSupportFav());
    }

    /**
     * The article's ad: a feed ad shown over the slot that closes the article (its last
     * ARTICLE_AD_SLOT css px), kept there as the article scrolls or grows; taps above it reach the
     * article.
     */
    private void loadArticleAd(MyWebView webView) {
        EmbedAdOuterFrame outer = findViewById(R.id.embedAdOuter);
        EmbedAdInnerFrame inner = findViewById(R.id.embedAdInner);
        outer.setTouchDelegateView(webView);
        Runnable place = () -> {
            // Content height is in css px, so density converts it. With 2000 css px content,
            // density 2 and scrollY 3000, top is (2000-300)*2-3000=400. Positive top pads the
            // frame down; past the slot, inner moves up instead.
            int top = Math.round((webView.getContentHeight() - ARTICLE_AD_SLOT) * getResources().getDisplayMetrics().density) - webView.getScrollY();
            outer.setPadding(0, Math.max(top, 0), 0, 0);
            inner.setTranslationY(Math.min(top, 0));
        };
        // Content height grows as the article loads, so the ad is placed again on each change as
        // well as on scroll.
        webView.setOnScrollListener(new MyWebView.ContentHeightListener() {
            @Override
            public void onHeightChanged(int diffHeight) {
                place.run();
            }
        });
        webView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> place.run());
        int widthDp = DeviceUtils.px2dp(this, DataCache.getScreenWidth(this));
        // One ad, as wide as the screen in dp, with height 0.
        new EmbedAdFetchHelper(this).loadFeedAd(new EmbedAdRequest(ARTICLE_AD_TYPE, 1), widthDp, 0, new Callback<EmbedAdItem>() {
            @Override
            public void call(EmbedAdItem item) {
                // With no item the frame stays hidden. A finishing page gets no view.
                if (item != null && !isFinishing()) {
                    // Clears any earlier ad, so a repeated callback replaces it instead of
                    // stacking.
                    inner.removeAllViews();
                    inner.addView(item.getView());
                    outer.setVisibility(View.VISIBLE);
                    // Placed at once, since no scroll or growth may follow.
                    place.run();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper is created in onCreate, so it exists for every lifecycle call forwarded here.
        helper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.onDestroy();
    }
}
