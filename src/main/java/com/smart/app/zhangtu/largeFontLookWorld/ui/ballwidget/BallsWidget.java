/*
 * Turns a list of balls into round text views inside the given container and rebuilds them from
 * scratch on each tick from TimeChangedManager. setBalls stores the list and draws at once.
 * onTimeTick asks validBalls which balls apply now, adds one view per ball and reports its
 * exposure. A tap runs open, which either confirms and opens a WeChat customer-service chat or
 * fires the ball's deeplink. The constructor registers the widget as a tick listener, so detach
 * must be called when the owner goes away.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui.ballwidget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.TimeChangedManager;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.AnalyticsEvents;
import com.smart.app.zhangtu.largeFontLookWorld.ui.ConfirmDialogHelper;
import com.smart.system.commonlib.Callback2;
import com.smart.system.cps.SmartCPS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The main screen's floating balls: shows each configured ball while one of its periods holds
 * (a ball without periods always), checked again on every minute tick.
 */
public class BallsWidget implements TimeChangedManager.OnTimeChangedListener {
    private final Activity activity;
    private final ViewGroup container;
    /**
     * Null until setBalls is called; validBalls then returns an empty list, so an early tick just
     * clears the container.
     */
    private List<BallBean> balls;

    public BallsWidget(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        TimeChangedManager.getInstance().addListener(this);
    }

    public void setBalls(List<BallBean> balls) {
        this.balls = balls;
        // Draws now instead of waiting up to a minute for the next tick.
        onTimeTick();
    }

    public void detach() {
        TimeChangedManager.getInstance().removeListener(this);
    }

    /** The balls to show at this time, each with the period that holds set as its vailPeriod. */
    public static List<BallBean> validBalls(List<BallBean> balls, Calendar now) {
        List<BallBean> valid = new ArrayList<>();
        for (int i = 0; balls != null && i < balls.size(); i++) {
            BallBean ball = balls.get(i);
            List<BallPeriod> periods = ball.getPeriods();
            BallPeriod holding = null;
            // Stops at the first period that holds, so with overlapping periods the earliest in
            // the list wins.
            for (int j = 0; periods != null && j < periods.size() && holding == null; j++) {
                holding = periods.get(j).isVailRange(now) ? periods.get(j) : null;
            }
            // Set on every ball, dropped ones included, so a period kept from an earlier tick is
            // cleared to null once none holds.
            ball.setVailPeriod(holding);
            if (periods == null || periods.isEmpty() || holding != null) {
                valid.add(ball);
            }
        }
        return valid;
    }

    @Override
    public void onTimeTick() {
        container.removeAllViews();
        // 64 dp in pixels: at density 3.0 each ball is 192 px square, with a 24 px top margin.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        for (BallBean ball : validBalls(balls, Calendar.getInstance())) {
            TextView view = new TextView(activity);
            view.setText(ball.getName());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            view.setBackgroundResource(R.drawable.bg_appshell_ball);
            view.setOnClickListener(v -> open(ball));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.topMargin = size / 8;
            container.addView(view, lp);
            AnalyticsEvents.reportWidgetHpExposure(ball, false);
        }
    }

    private void open(BallBean ball) {
        AnalyticsEvents.reportWidgetClick(ball, null, "home", null, null);
        if (!TextUtils.isEmpty(ball.getWxCorpId())) {
            ConfirmDialogHelper.showConfirmDialog(activity, new Callback2<Void>() {
                @Override
                public void call(Void v) {
                    SmartCPS.openWxCustomerService(activity, ball.getName(), ball.getWxCorpId(), ball.getWxCustomerServiceUrl());
                }
            });
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ball.getDeeplink())));
        } catch (Exception e) {
            // The flag is only recorded here; the tap does not fall back to any other action.
            ball.setDeeplinkEnable(false);
        }
    }
}
