package com.smart.system.infostream.ui.imgTxtDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.app.zhangtu.largeFontLookWorld.analysis.DetailActivityHelper;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoActivityCustomDetailContentBinding;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.ui.DetailActivityIntentParams;

import newsutil.PageInfo;

/**
 * A news item's detail page: its article from the server in a WebView, under an action bar with
 * back and favourite; the app's DetailActivityHelper adds the favourite, the collect guide and
 * the font tip.
 */
public class CustomImgTextDetailActivity extends AppCompatActivity {
    private static final String TAG = "CustomImgTextDetail";
    private DetailActivityHelper helper;

    public static boolean start(Activity activity, String posId, String channelId, InfoStreamNewsBean news, Bundle extras) {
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
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(params.getBaseNews().getUrl());
        ((TextView) findViewById(R.id.tvTitle)).setText(params.getBaseNews().getTitle());
        helper = new DetailActivityHelper(TAG);
        helper.setFontScaleListener(scale -> webView.getSettings().setTextZoom(Math.round(scale * 100)));
        helper.attach(this, params, binding.rootView, params.getPosId());
        helper.setFavoriteEnabled(params.isSupportFav());
    }

    @Override
    protected void onResume() {
        super.onResume();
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
