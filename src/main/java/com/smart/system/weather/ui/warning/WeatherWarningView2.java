/*
 * Shows how many weather alarms there are in a red badge and cycles an ImageSwitcher through each
 * alarm's icon. A main-looper Handler advances the icon every 3 seconds using message 10001, and
 * tapping the badge advances it at once. Both paths share currentIndex and alarmList and
 * reschedule the same message. setAlarmList resets to the first icon and starts the timer,
 * attaching to a window restarts the timer, and detaching removes the pending message so cycling
 * stops.
 */
package com.smart.system.weather.ui.warning;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.DebugLog;

import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.infostream.databinding.WeatherSdkWarningView2Binding;
import com.smart.system.weather.data.bean.WeatherBean;

import java.util.List;

import alarm.AlarmIconHelper;

public class WeatherWarningView2 extends FrameLayout {

    private static final String TAG = "WeatherWarningView";

    /**
     * Index into alarmList of the icon now shown; it wraps back to 0 past the last entry.
     */
    private int currentIndex = 0;

    private List<WeatherBean.AlarmList> alarmList;

    // Rotates through the alarm icons every 3 seconds
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // With an empty or null list no new message is queued, so the cycle ends. For example,
            // with 3 alarms and index 2 the next tick moves to 3, which wraps to 0.
            if (msg.what == 10001 && !ListUtils.isEmpty(alarmList)) {
                currentIndex++;
                if (currentIndex >= alarmList.size()) {
                    currentIndex = 0;
                }
                binding.imageSwitcher.setImageResource(AlarmIconHelper.getIconRes(alarmList.get(currentIndex)));

                // Removing before sending keeps at most one pending tick, so ticks never stack
                // into a faster rotation.
                handler.removeMessages(10001);
                handler.sendEmptyMessageDelayed(10001, 3000);
            }
        }
    };

    /**
     * The handler reads this field, but messages are only sent after the constructor has assigned
     * it.
     */
    private final WeatherSdkWarningView2Binding binding;

    public WeatherWarningView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = WeatherSdkWarningView2Binding.inflate(LayoutInflater.from(context), this);
        DrawableCreater.with(context).radius(Integer.MAX_VALUE).solidColor(Color.RED).into(binding.weatherWarningText);
        // The ImageSwitcher builds its child views from this factory, which must be in place
        // before setImageResource is called.
        binding.imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return imageView;
            }
        });
        binding.weatherWarningText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.isEmpty(alarmList)) {
                    currentIndex++;
                    if (currentIndex >= alarmList.size()) {
                        currentIndex = 0;
                    }
                    binding.imageSwitcher.setImageResource(AlarmIconHelper.getIconRes(alarmList.get(currentIndex)));
                    // A tap also restarts the 3-second wait, so the next automatic change comes a
                    // full period after the tap.
                    handler.removeMessages(10001);
                    handler.sendEmptyMessageDelayed(10001, 3000);
                }
            }
        });
    }

    public void setAlarmList(List<WeatherBean.AlarmList> list) {
        DebugLog.log(TAG, "setAlarmList %s", list);
        // A new list always starts from its first alarm, and any tick pending for the old list is
        // cancelled.
        currentIndex = 0;
        this.alarmList = list;
        handler.removeMessages(10001);
        int size = ListUtils.size(list);
        // With size 0 the badge text and icon are left as they were and no tick is queued.
        if (size > 0) {
            binding.weatherWarningText.setText(String.valueOf(size));
            binding.imageSwitcher.setImageResource(AlarmIconHelper.getIconRes(alarmList.get(currentIndex)));
            handler.sendEmptyMessageDelayed(10001, 3000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes cycling after reattachment, since detaching cancelled the pending tick.
        if (!ListUtils.isEmpty(alarmList)) {
            handler.removeMessages(10001);
            handler.sendEmptyMessageDelayed(10001, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle so the handler does not keep changing icons while the view is
        // off-screen.
        handler.removeMessages(10001);
        super.onDetachedFromWindow();
    }
}
