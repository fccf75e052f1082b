/*
 * Hosts a DrawWidgetViewImpl as the whole content view and forwards the activity's lifecycle and
 * back presses to it. start serializes the tapped item to JSON in the intent. onCreate parses it
 * back, builds DrawWidgetParams around it and creates the view, which reports its back button
 * through DrawWidgetViewCallback.
 */
package com.smart.system.infostream.module.draw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamNewsBean;

import java.util.Collections;

/**
 * The vertical video pager on a page of its own: it opens on the tapped video and goes on with the
 * server's; back (or the pager's back button) leaves it.
 */
public class DrawVideoActivity extends AppCompatActivity implements DrawWidgetViewCallback {
    private static final String EXTRA_NEWS = "news";
    private static final String EXTRA_CHANNEL_ID = "channelId";
    private static final String EXTRA_FROM = "from";
    private DrawWidgetViewImpl drawView;

    /**
     * Always returns true once the activity is started. The item's transient fields, such as its
     * channel and ciphertext bean, are not in the JSON, so the pager never sees them.
     */
    public static boolean start(Activity activity, InfoStreamNewsBean news, String channelId, String from) {
        activity.startActivity(new Intent(activity, DrawVideoActivity.class).putExtra(EXTRA_NEWS, new Gson().toJson(news))
                .putExtra(EXTRA_CHANNEL_ID, channelId).putExtra(EXTRA_FROM, from));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        IBaseNews news = new Gson().fromJson(intent.getStringExtra(EXTRA_NEWS), InfoStreamNewsBean.class);
        String from = intent.getStringExtra(EXTRA_FROM);
        // The action path appends ">draw" to from: "feed" gives "feed>draw".
        DrawWidgetParams params = new DrawWidgetParams()
                .setDrawWidgetConfigBean(new DrawWidgetConfigBean(from, intent.getStringExtra(EXTRA_CHANNEL_ID)))
                .setUserActionPath(from + ">draw")
                .setOriginalData(Collections.singletonList(news));
        drawView = new DrawWidgetViewImpl(this, params);
        drawView.setDrawWidgetViewCallback(this);
        setContentView(drawView);
        // Runs after the callback is set, so anything the view reports during its setup reaches
        // this activity.
        drawView.onCreate();
    }

    public IDrawWidgetView getDrawWidgetView() {
        return drawView;
    }

    /**
     * The pager gets the first chance to consume back; only when it declines does the activity
     * take the default path and finish.
     */
    @Override
    public void onBackPressed() {
        if (!drawView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        drawView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawView.onDestroy();
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * Enter and exit events are ignored here.
     */
    @Override
    public void onEnterStart() {
    }

    @Override
    public void onEnterEnd() {
    }

    @Override
    public void onExitStart() {
    }

    @Override
    public void onExitEnd() {
    }
}
