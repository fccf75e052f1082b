/*
 * Adds a favorite button, a collect-guide tip, a favorite-success toast view and a one-day
 * font-scale tips banner to a detail page's FrameLayout, and forwards lifecycle calls to a
 * reporter and a page tracker. attach must run first, because every other method reads the
 * activity, container and intent parameters it stores. From attach, one 30-second delayed task is
 * scheduled. It shows the collect guide if that guide has not been dismissed, and the font-scale
 * banner otherwise. Lazily loaded Boolean fields cache preference flags, and the main-thread
 * handler carries the delayed hide and record tasks that onDestroy clears.
 */
package com.smart.app.zhangtu.largeFontLookWorld.analysis;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.zhangtu.largeFontLookWorld.ActivityLifecycleReporter;
import com.smart.app.zhangtu.largeFontLookWorld.DebugLogUtil;
import com.smart.app.zhangtu.largeFontLookWorld.FontScaleSetting;
import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.PreferenceHelper;
import com.smart.app.zhangtu.largeFontLookWorld.network.HttpClient;
import com.smart.app.zhangtu.largeFontLookWorld.util.CollectionUtils;
import com.smart.app.zhangtu.largeFontLookWorld.util.DateUtils;
import com.smart.app.zhangtu.largeFontLookWorld.widget.RoundedBackgroundDrawable;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.analysis.EventTracker;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.util.DeviceUtils;
import com.smart.system.infostream.newscard.FnRunnable;
import com.smart.system.infostream.ui.DetailActivityIntentParams;
import com.smart.system.webview.R;

import java.util.Date;

/**
 * 详情页辅助工具类
 */
public class DetailActivityHelper implements FontScaleSetting.OnFontScaleChangedListener, View.OnClickListener {

    /**
     * Static, so it counts attach calls across every instance in the process; its value after
     * incrementing is sent with the launch event.
     */
    private static int launchCount;

    private Activity activity;
    private FrameLayout container;
    private DetailActivityIntentParams intentParams;
    private DetailPageActiveHelper tracker = new DetailPageActiveHelper();

    /**
     * Serialized with gson to JSON under one preference key. Once either isEnded or isClicked is
     * true, showFontScaleTips never shows the banner again.
     */
    @Keep
    public static class FontTipsRecord {
        @Expose
        @SerializedName("dateOfShown")
        public String dateOfShown;
        @Expose
        @SerializedName("isEnded")
        public boolean isEnded = false;

        @Expose
        @SerializedName("isClicked")
        public boolean isClicked = false;

        @Override
        public String toString() {
            return "FontScaleSettingRecord{" +
                    "dateOfShown='" + dateOfShown + '\'' +
                    ", isEnded=" + isEnded +
                    ", isClicked=" + isClicked +
                    '}';
        }
    }

    /**
     * Updates the cached record and rewrites the whole record as JSON. It relies on
     * mFontTipsRecord being non-null, which showFontScaleTips ensures before any call can reach
     * here.
     */
    private void saveFontTipsRecord(boolean isClicked,boolean isEnded,String dateOfShown) {
        mFontTipsRecord.isClicked = isClicked;
        mFontTipsRecord.isEnded = isEnded;
        mFontTipsRecord.dateOfShown =  dateOfShown;
        PreferenceHelper.putString("font_scale_setting_shown_in_web_view_record", HttpClient.gson.toJson(mFontTipsRecord));
    }


    /**
     * Bound to the main looper, so the posted hide and record tasks run on the UI thread;
     * onDestroy removes everything queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private FontTipsRecord mFontTipsRecord;
    private Runnable mFontTipsRunnable = null;

    /**
     * Decides from the stored record whether the banner may appear, then inflates it at the bottom
     * of the container and wires its two buttons. It also stamps the record with today's date once
     * the banner has stayed up for 2 seconds.
     */
    private void showFontScaleTips() {
        // Loaded from preferences only once per instance. A missing or unparseable record yields a
        // fresh record whose flags are false and whose date is null.
        if (mFontTipsRecord == null) {
            String jsonString = PreferenceHelper.getString("font_scale_setting_shown_in_web_view_record", null);
            mFontTipsRecord = CollectionUtils.fromJson(jsonString,FontTipsRecord.class);
            if (mFontTipsRecord == null) {
                mFontTipsRecord = new FontTipsRecord();
            }
        }
        DebugLogUtil.debug(logTag,"showFontScaleSettingSuspended mFontTipsRecord:" + mFontTipsRecord);
        if (mFontTipsRecord.isClicked || mFontTipsRecord.isEnded) {
            return;
        }
        String curDateStr = DateUtils.DATE_FORMAT.get().format(new Date());
        String dateOfShown = mFontTipsRecord.dateOfShown;
        // The banner is limited to the day it was first stamped. A null date means it was never
        // stamped, so the code carries on to show it. A stamp that differs from today's formatted
        // date marks the record ended, keeping the old date.
        if (dateOfShown != null && !dateOfShown.equals(curDateStr)) {
            saveFontTipsRecord(false,true,dateOfShown);
            DebugLogUtil.debug(logTag,"showFontScaleSettingSuspended 非当天 curDateStr:" + curDateStr);
            return;
        }

        // Inflated with no parent, so the 72dp-high, bottom-gravity layout params supplied to
        // addView are the ones that apply.
        ViewGroup fontSettingTipsView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.font_setting_tips_view, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(MyApplication.getAppContext(), 72));
        layoutParams.gravity = Gravity.BOTTOM;
        container.addView(fontSettingTipsView, layoutParams);

        View textViewTips = fontSettingTipsView.findViewById(R.id.text_font_scale_tips);
        View actionBtn = fontSettingTipsView.findViewById(R.id.btn);
        Drawable backgroundDrawable = new RoundedBackgroundDrawable(0xFFEF3737, DeviceUtils.dp2px(MyApplication.getAppContext(), 6));
        actionBtn.setBackground(backgroundDrawable);
        // Opens the font dialog with this helper as the listener, so scale changes reach
        // onScaleChanged. It then fades the banner out over 200 ms, removes it at the end of the
        // fade, and records it as clicked and ended.
        actionBtn.setOnClickListener(v -> {
            FontScaleSetting.showDialog(activity, "browser_suspended", DetailActivityHelper.this);
            fontSettingTipsView.animate()
                    .alpha(0)
                    .setDuration(200)
                    .withEndAction(() -> container.removeView(fontSettingTipsView))
                    .start();
            saveFontTipsRecord(true,true,curDateStr);
        });

        // Closing gives the same end state as the action button: clicked and ended are both stored
        // as true, so the banner will not return.
        fontSettingTipsView.findViewById(com.smart.system.infostream.R.id.close).setOnClickListener(v -> {
            fontSettingTipsView.animate()
                    .alpha(0)
                    .setDuration(200)
                    .withEndAction(() -> container.removeView(fontSettingTipsView))
                    .start();
            saveFontTipsRecord(true,true,curDateStr);
        });

        // The record task is created only once and then reused by every later call, keeping the
        // date it captured on its first creation.
        Runnable runnable = mFontTipsRunnable;
        if (runnable == null) {
            mFontTipsRunnable = new Runnable() {
                @Override
                public void run() {
                    DebugLogUtil.debug(logTag,"showFontScaleSettingSuspended 显示成功");
                    saveFontTipsRecord(false,false,curDateStr);
                }
            };
        }
        // Today's date is stored only if the banner stays up for 2 seconds. If the page is
        // destroyed sooner, onDestroy removes this task and nothing is stamped.
        handler.postDelayed(mFontTipsRunnable, 2000);
        // Slides the tips text along translationY from the container's measured height to the
        // banner's measured height, fading it in over the same 1 second.
        animateShowView(textViewTips, container.getMeasuredHeight(), fontSettingTipsView.getMeasuredHeight());
    }

    /**
     * Favorites need both support enabled in the intent params and a news item to save; every
     * favorite and guide action checks this first.
     */
    private boolean canFavorite() {
        return intentParams.isSupportFav() && intentParams.getBaseNews() != null;
    }

    /**
     * Toggling first dismisses the collect guide with checkGuide set, so it stays away for this
     * page. The code then flips the local state and icon before the remote update returns.
     * Un-favoriting hides the success view and cancels its pending hide task.
     */
    private void toggleFavorite() {
        if (!canFavorite()) {
            return;
        }
        hideCollectTips(true);
        if (favorited) {
            favorited = false;
            favoriteButton.setBackgroundResource(R.mipmap.ic_toolbar_favor_dark);
            Toast.makeText(activity, "已取消收藏~", Toast.LENGTH_LONG).show();
            ViewUtils.setVisibility(favoriteTipsView, View.GONE);
            CollectionUtils.removeCallbacks(handler, hideFavoriteTipsRunnable);
        } else {
            favorited = true;
            favoriteButton.setBackgroundResource(R.mipmap.ic_toolbar_favor_light);
            showFavoriteTips();
        }

        // The button stays unclickable until the status-update callback runs, so a second tap
        // cannot start an overlapping update.
        favoriteButton.setClickable(false);
        SmartInfoStream.getInstance().updateFavoriteStatus("detailPage", intentParams.getBaseNews(), favorited, new FnRunnable<Boolean>() {
            @Override
            protected void call(@NonNull Boolean aBoolean) {
                favoriteButton.setClickable(true);
            }
        });
    }

    private ImageButton favoriteButton;
    private View favoriteTipsView;
    private View collectTipsView;
    private Runnable hideFavoriteTipsRunnable;

    /**
     * The success view is inflated and added once, 150dp above the bottom with 12dp side margins.
     * Each later call only makes it visible again and posts the 3-second hide task.
     */
    private void showFavoriteTips() {
        if (favoriteTipsView == null) {
            ViewGroup collectTipsView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.collect_succeed_layout, null, false);
            favoriteTipsView = collectTipsView;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = ViewUtils.dp2px(activity ,150);
            params.leftMargin = params.rightMargin = ViewUtils.dp2px(activity ,12);
            container.addView(collectTipsView, params);
            ViewUtils.setGradientDrawable(collectTipsView , 10 , 0xFFEC4444 , Color.WHITE , Color.WHITE);

            collectTipsView.findViewById(R.id.go_to_collect).setOnClickListener(v -> {
                SmartInfoStream.getInstance().startFavoriteActivity(activity, "detailPage");
            });
        }

        favoriteTipsView.setVisibility(View.VISIBLE);
        if (hideFavoriteTipsRunnable == null) {
            hideFavoriteTipsRunnable = () -> ViewUtils.setVisibility(favoriteTipsView, View.GONE);
        }
        CollectionUtils.postDelayed(handler, hideFavoriteTipsRunnable, 3000L);
    }

    /**
     * Null means not yet known. collectTipsDismissed caches the preference, guideShown becomes
     * true only when the scheduled task shows the guide, and favoriteEnabled stays null until
     * setFavoriteEnabled is called.
     */
    private Boolean collectTipsDismissed;
    private Boolean guideShown = null;
    private Boolean favoriteEnabled = null;

    private void showCollectTips() {
        if (!canFavorite()) return;
        if (isCollectTipsDismissed()) return;

        if (collectTipsView == null) {
            // attachToRoot is true, so inflate returns the container itself; the inner guide view
            // is then looked up inside it.
            View tipsView = LayoutInflater.from(activity).inflate(R.layout.view_collect_guide, container, true);
            collectTipsView = tipsView.findViewById(R.id.guide_inner_container);
            tipsView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideCollectTips(true);
                }
            });
        }
        // A null favoriteEnabled counts as disabled, so the guide stays hidden until
        // setFavoriteEnabled(true) has been called.
        if (favoriteEnabled != null && favoriteEnabled) {
            ViewUtils.setVisibility(collectTipsView, View.VISIBLE);
            animateShowView(collectTipsView, -70f, 0f);
        } else {
            ViewUtils.setVisibility(collectTipsView, View.GONE);
        }
    }

    /**
     * Without favorite support, the button is hidden and nothing is scheduled here. Otherwise, the
     * stored favorite state sets the icon asynchronously, and the guide task is scheduled only
     * while the guide is not dismissed.
     */
    private void initFavoriteButton(FrameLayout container, DetailActivityIntentParams wrapper) {
        favoriteButton = container.findViewById(R.id.favorite);
        if (wrapper.getBaseNews() == null || !wrapper.isSupportFav()) {
            favoriteButton.setVisibility(View.GONE);
        } else {
            favoriteButton.setOnClickListener(this);
            SmartInfoStream.getInstance().checkFavoriteStatus(wrapper.getBaseNews().getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean aBoolean) {
                    favorited = aBoolean;
                    if (favorited) {
                        favoriteButton.setBackgroundResource(R.mipmap.ic_toolbar_favor_light);
                    } else {
                        favoriteButton.setBackgroundResource(R.mipmap.ic_toolbar_favor_dark);
                    }
                }
            });
            if(!isCollectTipsDismissed()){
                scheduleGuideView();
            }
        }
    }

    private final String logTag;
    private boolean favorited = false;

    /**
     * Reads the preference once; after that, the field, which hideCollectTips may also set,
     * answers every call.
     */
    private boolean isCollectTipsDismissed(){
        if (collectTipsDismissed == null) {
            collectTipsDismissed = PreferenceHelper.getBoolean("is_collect_tips", false);
        }
        return collectTipsDismissed;
    }

    /**
     * Runs a translation and a 0-to-1 alpha fade together over 1 second, then forces the view
     * visible in case it was hidden.
     */
    private void animateShowView(View view, float from, float dest) {
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationY", from, dest);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateAnim).with(alphaAnim);
        animatorSet.setDuration(1000);
        animatorSet.start();
        ViewUtils.setVisibility(view, View.VISIBLE);
    }

    /**
     * With checkGuide false, the guide is only hidden, so a later setFavoriteEnabled(true) can
     * show it again. With checkGuide true, it is dismissed for this instance. The dismissal is
     * persisted only if the guide has actually been shown, so a dismissal before the 30-second
     * task fires does not stop the guide on later pages.
     */
    private void hideCollectTips(boolean checkGuide) {
        if (!canFavorite()) {
            return;
        }
        if (isCollectTipsDismissed()) return;
        ViewUtils.setVisibility(collectTipsView, View.GONE);
        if (checkGuide) {
            if (guideShown != null && guideShown) {
                PreferenceHelper.putBoolean("is_collect_tips", true);
            }
            collectTipsDismissed = true;
        }
    }
    /**
     * Records the enabled state first, so a later showCollectTips sees it. Disabling hides the
     * button and the guide without dismissing the guide.
     */
    public void setFavoriteEnabled(boolean enable) {
        DebugLogUtil.debug(logTag, "onFavoriteEnableChanged enable:" + enable);
        favoriteEnabled = enable;
        if (canFavorite()) {
            if (!enable) {
                favoriteButton.setVisibility(View.GONE);
                hideCollectTips(false);
            } else {
                favoriteButton.setVisibility(View.VISIBLE);
                // Re-shows the guide only if the scheduled task has already shown it once; before
                // that, the task itself decides.
                if (guideShown != null && guideShown) {
                    showCollectTips();
                }
            }
        }
    }

    /**
     * Posted on the container's own queue rather than on handler, so onDestroy's handler cleanup
     * does not remove this task.
     */
    private void scheduleGuideView(){
        DebugLogUtil.debug("showGuideView:" , "主要看第几次加载");
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is checked when the task fires, not when it is scheduled. If a favorite
                // toggle dismissed the guide in the meantime, the font banner appears instead.
                // This makes the font banner follow only a dismissed guide.
                if (!isCollectTipsDismissed()) {
                    guideShown = true;
                    showCollectTips();
                }else {
                    showFontScaleTips();
                }
            }
        } , 30_000L);
    }

    @Nullable
    private FontScaleSetting.OnFontScaleChangedListener fontScaleListener;

    /**
     * Optional listener that receives scale changes chosen in the font dialog; it may be left
     * null.
     */
    public void setFontScaleListener(FontScaleSetting.OnFontScaleChangedListener fontScaleListener) {
        this.fontScaleListener = fontScaleListener;
    }

    @Override
    public void onScaleChanged(float newScale) {
        if (fontScaleListener != null) {
            fontScaleListener.onScaleChanged(newScale);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == favoriteButton) {
            toggleFavorite();
        }
    }

    public DetailActivityHelper(String logTag) {
        this.logTag = logTag;
    }

    public void attach(Activity activity, DetailActivityIntentParams intentParams, FrameLayout container , String posId) {
        // These three fields must be set before initFavoriteButton and the scheduling below, which
        // read them.
        this.activity = activity;
        this.container = container;
        this.intentParams = intentParams;

        // Incremented before the event is sent, so the first attach in a process reports a
        // launchCount of 1.
        ++launchCount;
        EventTracker.onEvent(activity.getApplicationContext(), "launch_smart_info_detail", DataMap.get().append("scene", "onCreate").append("posId", posId).append("launchCount", launchCount));
        tracker.onCreate(activity);
        initFavoriteButton(container, intentParams);
        // Complements the check in initFavoriteButton, so at most one guide task is scheduled per
        // attach. The task is scheduled here when the guide is dismissed, and there when favorites
        // are supported and it is not. When favorites are unsupported and the guide is not
        // dismissed, no task is scheduled.
        if(isCollectTipsDismissed()){
            scheduleGuideView();
        }

        ActivityLifecycleReporter.onCreate(MyApplication.getAppContext(), activity);
    }

    public void onResume(){
        ActivityLifecycleReporter.onResume(activity);
        tracker.onResume();
    }

    public void onPause(){
        ActivityLifecycleReporter.onPause(activity);
        tracker.onPause();
    }

    /**
     * Stops the tracker and clears both the favorite hide task and every other callback queued on
     * handler, including the pending record task.
     */
    public void onDestroy(){
        tracker.onDestroy();
        CollectionUtils.removeCallbacks(handler, hideFavoriteTipsRunnable);

        handler.removeCallbacksAndMessages(null);
    }
}
