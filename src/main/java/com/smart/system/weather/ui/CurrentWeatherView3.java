/*
 * Shows the current-conditions card. setWeather fills the weather text, temperature, air-quality
 * label, the feels-like/wind/humidity line, the refresh time and the warning button from a
 * WeatherBean, and stores the bean and region id for later clicks. The horn, the warning button
 * and the air-quality label each get a listener built from this view. onClick sends those views to
 * speech, the warning screen or the air-quality screen. Speech state lives in the horn view's tag:
 * a request id there means a broadcast is running. Run setWeather and setScene before clicks,
 * because speech and both screens read the stored bean and scene.
 */
package com.smart.system.weather.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.module.tts.OnTTSProgressListenerAdapter;
import com.smart.system.commonlib.module.tts.StatsParams;
import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.infostream.databinding.WeatherSdkCurWeather3Binding;
import com.smart.system.weather.data.bean.WeatherBean;
import com.smart.system.weather.ui.air.AirQualityActivity;
import com.smart.system.weather.ui.warning.WeatherWarningActivity;

import com.smart.system.commonlib.module.tts.TtsTask;
import com.smart.system.commonlib.module.tts.TtsManager;

import com.smart.system.commonlib.module.tts.TtsRequestBuilder;

import logging.DebugLog;

import com.smart.system.commonlib.DateFormatUtils;
import com.smart.system.weather.WeatherUtils;

import com.smart.system.weather.WeatherAnalytics;

public class CurrentWeatherView3 extends RelativeLayout implements View.OnClickListener {
	/**
	 * The hex hash code keeps log lines from separate instances of this view apart.
	 */
	final String logTag = "CurrentWeatherView3-" + Integer.toHexString(hashCode());

	private WeatherSdkCurWeather3Binding binding;
	private WeatherBean weather;
	private String regionId;
	private String scene;

	public CurrentWeatherView3(Context context) {
		this(context, null);
	}

	public CurrentWeatherView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
		// Inflating with this view as parent attaches the layout's children directly to this
		// RelativeLayout. Clip-children off above lets those children draw outside their own
		// bounds.
		binding = WeatherSdkCurWeather3Binding.inflate(LayoutInflater.from(context), this);
		WeatherClickListener clickListener = new WeatherClickListener(this);
		binding.hornView.setOnClickListener(clickListener);
		binding.btnWeatherWarning.setOnClickListener(clickListener);
		binding.aqiDescription.setOnClickListener(clickListener);

		//气质指数背景
		DrawableCreater.create(context)
				.setRadius(Integer.MAX_VALUE)
				.setSolidColor(0x3BFFFFFF)
				.setStrokeWidth(ViewUtils.dp2px(getContext(), 1))
				.setStrokeColor(0x4DFFFFFF)
				.into(binding.aqiDescription);
	}

	public View getTemperatureView() {
		return binding.tvTemperature;
	}

	/**
	 * Toggles speech using the clicked view's tag as state. A non-null tag is the running request
	 * id, so a click stops it and restores the static horn. Otherwise, if weather has been set,
	 * the click starts a new request. With no weather yet, a click does nothing.
	 */
	private void toggleVoiceBroadcast(View v) {
		String requestId = (String) v.getTag();
		if (requestId != null) {// 停止播报
			TtsManager.getInstance().stop(requestId, StatsParams.create().setAction("clickCancel"));
			v.setTag(null);
			binding.hornView.cancelAnimation();
			binding.btnHorn.setVisibility(View.VISIBLE);
		} else if (weather != null) {// 开始播报
			WeatherAnalytics.reportSpeakStart(scene, false);
			TtsRequestBuilder builder = TtsRequestBuilder.create().setRegionId(regionId)
					.setScene(scene).setInterruptOthers(true).setRequestId("req_id_weather").setRequestFocus(true)
					.setStatsParams(StatsParams.create().setAuto(false));
			// The returned id is stored at once, so a second click can stop the request even
			// before onStart fires; onStart then writes the task's id again.
			requestId = TtsManager.getInstance().speak(getContext(), builder
					, new OnTTSProgressListenerAdapter() {
						@Override
						public void onStart(@NonNull TtsTask task) {
							v.setTag(task.getRequestId());
							binding.hornView.playAnimation();
							binding.btnHorn.setVisibility(GONE);
						}

						@Override
						public void onDone(@NonNull TtsTask task, boolean interrupt) {
							// Done and error both clear the tag and restore the static icon, so
							// the next click starts a fresh broadcast instead of stopping one.
							v.setTag(null);
							binding.hornView.cancelAnimation();
							binding.btnHorn.setVisibility(View.VISIBLE);
							WeatherAnalytics.reportSpeakEnd(scene, true,
									interrupt ? "interrupted" : "done", null);
						}

						@Override
						public void onError(@NonNull TtsTask task, int errorCode) {
							v.setTag(null);
							binding.hornView.cancelAnimation();
							binding.btnHorn.setVisibility(View.VISIBLE);
							WeatherAnalytics.reportSpeakEnd(scene, true,
									"error", errorCode);
						}
					});
			if (requestId != null) {
				v.setTag(requestId);
				binding.hornView.playAnimation();
				binding.btnHorn.setVisibility(GONE);
			}
		}
	}


	/**
	 * Needs a non-null bean with a non-null current part, since both are dereferenced. A missing
	 * air-quality part leaves the previous label text in place. The bean and region id are kept
	 * for speech and click handling.
	 */
	@SuppressLint("SetTextI18n")
	public void setWeather(WeatherBean weather, String regionId) {
		DebugLog.logFormat(logTag, "setWeather %s", weather);
		this.weather = weather;
		this.regionId = regionId;
		WeatherBean.CurrentBean currentBean = weather.getCurrent();

		//天气
		binding.tvWeather.setText(currentBean.getWeather());
		//当前温度
		binding.tvTemperature.setText(currentBean.getTemperature() + "°");
		WeatherBean.AqiInfoBean aqiBean = weather.getAqiInfo();
		//空气质量
		if (aqiBean != null) {
			binding.aqiDescription.setText("空气" + aqiBean.getQuality());
		}

		//其他
		binding.tvOther.setText("体感 " + currentBean.getHeatIndex() + "°" +
				"  " + currentBean.getWindDirection() + currentBean.getWindPower() + "  " + "湿度 " + currentBean.getHumidity());
		// The defaults stand unless today's sunrise is non-empty. In that case both values come
		// from today, so sunrise "05:40" and sunset "19:10" replace 06:00 and 18:00.
		String sr = "06:00";
		String ss = "18:00";
		WeatherBean.TodayBean todayBean = weather.getToday();//今日
		if (todayBean != null && !TextUtils.isEmpty(todayBean.getSunup())) {
			ss = todayBean.getSunset();
			sr = todayBean.getSunup();
		}
		WeatherUtils.isNightTime(sr, ss, DateFormatUtils.now());
		binding.tvRefreshTime.setText("上次更新 " + WeatherUtils.formatCreateTime(weather));

		// A successful load shows the refresh time and horn, and hides the error text and the
		// progress bar (8 is View.GONE).
		binding.tvRefreshTime.setVisibility(VISIBLE);
		binding.tvError.setVisibility(GONE);
		binding.refreshProgressBar.setVisibility(8);
		binding.hornView.setVisibility(View.VISIBLE);
		binding.btnHorn.setVisibility(View.VISIBLE);
		// With no alarms the warning button becomes INVISIBLE rather than GONE, so it keeps its
		// layout space.
		if (!ListUtils.isEmpty(weather.getAlarmList())) {
			binding.btnWeatherWarning.setVisibility(VISIBLE);
			binding.btnWeatherWarning.setAlarmList(weather.getAlarmList());
		} else {
			binding.btnWeatherWarning.setVisibility(INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (DebugLog.enabled) {
			DebugLog.logFormat(logTag, "onClick %s", v);
		}
		// Each branch compares the clicked view by identity with the bound views. The warning and
		// air-quality branches read the stored bean, so setWeather must have run first.
		if (v == binding.hornView) {
			toggleVoiceBroadcast(v);
			WeatherAnalytics.reportEvent("home_nowWeather", "home_nowWeather_voiceBroadcast");
		} else if (v == binding.btnWeatherWarning) {
			WeatherWarningActivity.start(getContext(), weather.getAlarmList());
			WeatherAnalytics.reportEvent("home_nowWeather", "home_nowWeather_warning");
		} else if (v == binding.aqiDescription) {
			AirQualityActivity.start(getContext(), weather.getAqiInfo());
			WeatherAnalytics.reportEvent("home_nowWeather", "home_nowWeather_AQI");
		} else if (v == binding.tvTemperature) {
		}
	}

	/**
	 * The scene goes into speech requests and their analytics events, so set it before the horn is
	 * clicked.
	 */
	public void setScene(String scene) {
		this.scene = scene;
	}
}
