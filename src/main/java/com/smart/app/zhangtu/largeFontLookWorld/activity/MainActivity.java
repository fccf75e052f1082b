/*
 * Runs the launcher screen. onCreate asks UserAuthManager about consent, and each outcome either
 * finishes the activity or builds the screen through showMain: full mode after consent, pure mode
 * otherwise. showMain inflates the content, wires the search box, feed fragment, weather entry and
 * balls, subscribes to config changes and, in full mode, shows a splash ad. Config changes and the
 * end of the splash both call showMinorsPanelIfNeeded, whose flags make the panel appear at most
 * once per activity and only after the splash. onDestroy releases the feed host and balls only if
 * showMain ran.
 */
package com.smart.app.zhangtu.largeFontLookWorld.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.app.zhangtu.largeFontLookWorld.FontScaleSetting;
import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.PreferenceHelper;
import com.smart.app.zhangtu.largeFontLookWorld.SerCfgManager;
import com.smart.app.zhangtu.largeFontLookWorld.UserAuthManager;
import com.smart.app.zhangtu.largeFontLookWorld.minors.MinorsModeDialog;
import com.smart.app.zhangtu.largeFontLookWorld.network.resp.CfgGetResponse;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.AnalyticsEvents;
import com.smart.app.zhangtu.largeFontLookWorld.search.SearchActivity;
import com.smart.app.zhangtu.largeFontLookWorld.ui.CallbackFragmentHost;
import com.smart.app.zhangtu.largeFontLookWorld.ui.NotificationSettingsHelper;
import com.smart.app.zhangtu.largeFontLookWorld.ui.ScrollCallbackBuilder;
import com.smart.app.zhangtu.largeFontLookWorld.ui.SearchBoxView;
import com.smart.app.zhangtu.largeFontLookWorld.ui.WeatherEntryView;
import com.smart.app.zhangtu.largeFontLookWorld.ui.ballwidget.BallsWidget;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.infostream.search.data.SearchConfig;
import com.smart.system.weather.WeatherSdk;

/**
 * The launcher: first-run consent, then the main screen.
 */
public class MainActivity extends AppCompatActivity implements SerCfgManager.CfgChangedListener {

    /**
     * True when the screen was built without consent; hot-start splashes are then skipped.
     */
    private boolean mPureMode;
    private CallbackFragmentHost mFeedHost;
    private WeatherEntryView mWeatherEntry;
    private BallsWidget mBalls;
    private boolean mMinorsPanelShown;
    /**
     * Set when the splash closes, or straight away in pure mode; the minors panel waits for it.
     */
    private boolean mSplashDone;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(FontScaleSetting.createScaledContext("MainActivity", base, FontScaleSetting.getScale(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UserAuthManager.checkAuth(this, new UserAuthManager.OnAuthListener() {
            @Override
            public void onAuthResult(boolean needAuth) {
                // Consent, given now or earlier, starts the modules that need it before the screen
                // is built.
                MyApplication.getInstance().onUserAuthorized();
                showMain(false);
            }

            @Override
            public void onAuthError(String errMsg) {
                finish();
            }

            @Override
            public void onPureAuthResult(boolean pureAuthed) {
                showMain(true);
            }
        });
    }

    /** Shows the main screen; pure mode keeps to what works without consent. */
    private void showMain(boolean pureMode) {
        mPureMode = pureMode;
        ViewGroup container = findViewById(R.id.fl_main_container);
        getLayoutInflater().inflate(R.layout.lflw_main_content, container);
        SearchBoxView searchBox = findViewById(R.id.search_box);
        View.OnClickListener openSearch = v -> {
            if (SearchConfig.getInstance().isSearchEnabled()) {
                startActivity(SearchActivity.newIntent(this, null));
            }
        };
        searchBox.getHintTextView().setOnClickListener(openSearch);
        searchBox.getSearchBtn().setOnClickListener(openSearch);
        // The scroll callback hides the weather entry. mWeatherEntry is assigned below, before any
        // scroll can happen.
        mFeedHost = new CallbackFragmentHost(ScrollCallbackBuilder.create().setListener(() -> mWeatherEntry.setHidden(true, true)));
        // commitNow attaches the fragment synchronously, so the feed exists before the rest of the
        // screen is wired.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_feed, mFeedHost.getFragment()).commitNow();
        mWeatherEntry = new WeatherEntryView(this);
        container.addView(mWeatherEntry);
        mWeatherEntry.getEntryBtn().setOnClickListener(v -> WeatherSdk.startActivity(this, "home_entry"));
        mBalls = new BallsWidget(this, findViewById(R.id.ll_main_balls));
        SerCfgManager.getInstance().addCfgChangedListener(this);
        // Applies the config already held right away, so the screen does not wait for the next
        // change to show it.
        onCfgChanged(SerCfgManager.getInstance().getCfgResponse());
        // Fetches the config now if the start could not (a default one is all there is).
        SerCfgManager.getInstance().requestCfg(null);
        // With consent the splash ad comes first; the panels wait for it.
        if (pureMode) {
            onSplashDone();
        } else {
            showSplash("cold_start", this::onSplashDone);
        }
    }

    private void onSplashDone() {
        mSplashDone = true;
        showMinorsPanelIfNeeded();
        NotificationSettingsHelper.showIfNeeded(this, null);
    }

    private void showSplash(String scene, Runnable whenClosed) {
        new SplashAdWrapper().showAd(this, findViewById(R.id.fl_main_root), scene, "10001", closedScene -> {
            if (whenClosed != null) {
                whenClosed.run();
            }
        });
    }

    /** Back after more than 30 seconds away, a consented user sees the splash again (hot start). */
    @Override
    protected void onRestart() {
        super.onRestart();
        // mFeedHost is non-null only after showMain has run, so a restart during the consent step
        // shows no splash. For example, 45 s away in full mode gives a hot-start splash, while 20
        // s away does not.
        if (mFeedHost != null && !mPureMode && BackgroundMonitor.isBackgroundLongerThan(30 * 1000)) {
            showSplash("hot_start", null);
        }
    }

    /** The config decides whether the weather entry shows, and which balls. */
    @Override
    public void onCfgChanged(CfgGetResponse cfg) {
        // This also runs from showMain before the splash ends; showMinorsPanelIfNeeded then
        // returns early because mSplashDone is false.
        mWeatherEntry.setVisibility(cfg.getCfg().isWeatherEnable() ? View.VISIBLE : View.GONE);
        mBalls.setBalls(cfg.getCfg().getBalls());
        showMinorsPanelIfNeeded();
    }

    /**
     * The minors/elder panel, when the config asks for it, until the user picks a mode (1 elder,
     * 2 child, 3 adult); "next time" or a touch outside brings it back at the next start.
     */
    private void showMinorsPanelIfNeeded() {
        // Counts how many times the panel has been shown across starts; a count of zero marks the
        // first show and is passed as the last argument.
        long times = PreferenceHelper.getLong("minors_mode_dialog_times", 0);
        // Skips the panel while the splash is up, once it has shown in this activity, when the
        // config does not ask for it, or when a mode was chosen before.
        if (!mSplashDone || mMinorsPanelShown || !SerCfgManager.getInstance().isMinorsMode() || PreferenceHelper.getBoolean("minors_mode_chosen", false)) {
            return;
        }
        mMinorsPanelShown = true;
        PreferenceHelper.putLong("minors_mode_dialog_times", times + 1);
        MinorsModeDialog.show(this, true, opt -> {
            // opt indexes this array: 1 elder, 2 child, 3 adult, 4 outside, 5 next time, with an
            // empty name at 0.
            AnalyticsEvents.reportMinorsModeBtnClick(new String[]{"", "elder", "child", "adult", "outside", "next_time"}[opt]);
            // Only a real choice (1 to 3) is stored. Outside and next time leave
            // minors_mode_chosen unset, so the panel comes back at the next start. For example,
            // opt 2 saves enabled as true and restricts the app, while opt 3 saves false.
            if (opt <= 3) {
                PreferenceHelper.putBoolean("minors_mode_chosen", true);
                PreferenceHelper.putBoolean("minors_mode_enabled", opt == 2);
                AppUtils.setRestricted(opt == 2);
                AnalyticsEvents.reportMinorsModeToggle(opt == 2 ? "on" : "off");
                AnalyticsEvents.syncMinorsMode();
            }
        }, findViewById(R.id.fl_main_root), times == 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SerCfgManager.getInstance().removeCfgChangedListener(this);
        // showMain creates the host and balls, and it never runs if consent failed, so both are
        // only released when it did.
        if (mFeedHost != null) {
            mFeedHost.unregister();
            mBalls.detach();
        }
    }
}
