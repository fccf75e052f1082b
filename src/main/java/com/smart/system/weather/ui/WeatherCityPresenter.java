/*
 * Loads weather for a region and turns it into an ordered list of typed cards for a list view.
 * loadCards picks location-based or region-based loading. The callback then builds the cards and
 * passes the list ("rvData") and the bean ("weather") to the caller in a ResultMap. Between
 * content cards, addIfEnabled may insert a type 4 config card whose position tag matches the card
 * just added. The constructor and release keep no state.
 */
package com.smart.system.weather.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.smart.system.commonlib.data.ResultMap;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.ListUtils;
import com.smart.system.infostream.entity.CityEntity;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.data.bean.ConfigInfoBean;
import com.smart.system.weather.data.bean.LifeIndexBean;
import com.smart.system.weather.data.bean.Weather15DayBean;
import com.smart.system.weather.data.bean.WeatherBean;

import java.util.ArrayList;
import java.util.List;

import com.smart.system.weather.WeatherUtils;

import com.smart.system.weather.data.WeatherConfigHelper;

import com.smart.system.commonlib.Callback;
import com.smart.system.weather.data.WeatherRepository;

/**
 * 维护当前的天气数据
 */

public class WeatherCityPresenter {
	public WeatherCityPresenter(Context context) {
	}

	/**
	 * The async flag is passed to the repository unchanged. A null bean yields a null "rvData"
	 * entry alongside the null weather.
	 */
	public void loadCards(final Activity activity, AddedRegion region, boolean async, final Callback<ResultMap> callback) {
		if (region.isLocated()) {
			WeatherRepository.getInstance().loadLocationWeather(activity, async, new Callback<WeatherBean>() {
				@Override
				public void call(@Nullable WeatherBean weather) {
					List<WeatherListItem<?>> cards = buildCards(weather);
					ResultMap resultMap = new ResultMap()
							.put("rvData", cards)
							.put("weather", weather);
					Callback.call(callback, resultMap);
				}
			});
		} else {
			WeatherRepository.getInstance().loadRegionWeather(activity, region, async, new Callback<WeatherBean>() {
				@Override
				public void call(@Nullable WeatherBean weather) {
					List<WeatherListItem<?>> cards = buildCards(weather);
					ResultMap resultMap = new ResultMap()
							.put("rvData", cards)
							.put("weather", weather);
					Callback.call(callback, resultMap);
				}
			});
		}
	}

	@Nullable
	private List<WeatherListItem<?>> buildCards(WeatherBean weather) {
		if (weather == null) {
			return null;
		}
		List<Weather15DayBean> day15List = weather.getDay15List();
		ConfigInfoBean config = WeatherConfigHelper.getConfig();
		List<WeatherListItem<?>> cards = new ArrayList<>();
		WeatherListItem<?> item;
		//		实况天气
		item = new WeatherListItem<>(weather, 1);
		// The now card carries the broadcast text under "speakContent".
		item.putExtra("speakContent", WeatherUtils.buildBroadcastText(weather, true));
		cards.add(item);
		addIfEnabled(config, "now_weather", cards);

		if (weather.getMinuteRain() != null && !ListUtils.isEmpty(weather.getMinuteRain().getMinuteList())) {
			//			分时雨量
			cards.add(new WeatherListItem<>(weather, 8));
			addIfEnabled(config, "home_minuteRain", cards);
		}

		//		今日天气
		cards.add(new WeatherListItem<>(weather, 6));
		addIfEnabled(config, "today_weather", cards);

		//		逐时天气
		cards.add(new WeatherListItem<>(weather, 3));
		addIfEnabled(config, "weather_24", cards);

		//		每日天气
		if (!ListUtils.isEmpty(day15List)) {
			cards.add(new WeatherListItem<>(day15List, 2));
			addIfEnabled(config, "weather_15day", cards);
		}

		LifeIndexBean lifeIndexBean = weather.getLifeIndex();
		if (lifeIndexBean != null) {
			//			生活指数
			cards.add(new WeatherListItem<>(lifeIndexBean, 7));
			addIfEnabled(config, "home_liveing", cards);
		}

		//		信息流文章
		cards.add(new WeatherListItem<>(null, 5));
		return cards;
	}


	/**
	 * Adds nothing when the app is restricted, when the tag or config is null, or when the config
	 * is closed or has no items. Otherwise only the first item whose position equals the tag
	 * becomes a card, wrapped in a CityEntity holding that item's content and the tag.
	 */
	private void addIfEnabled(ConfigInfoBean config, String tag, List<WeatherListItem<?>> cards){
		if (AppUtils.isRestricted()) {
			return;
		}
		if (tag == null || config == null || config.isClosed()) {
			return;
		}
		List<ConfigInfoBean.ConfigItem> configs = config.getItems();
		if(ListUtils.isEmpty(configs)) {
			return;
		}
		for (int i = 0; i < configs.size(); i++){
			ConfigInfoBean.ConfigItem item = configs.get(i);
			if (tag.equals(item.getPosition())) {
				cards.add(new WeatherListItem(new CityEntity(item.getContent(), tag), 4));
				break;
			}
		}
	}

	public void release() {
	}
}
