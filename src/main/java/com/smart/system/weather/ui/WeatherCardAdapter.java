/*
 * Binds a city page's list of WeatherListItem cards to RecyclerView holders. Each card's type
 * integer chooses both the layout in onCreateViewHolder and the binding branch in
 * onBindViewHolder, so a new type must be added to both switches. Types 4, 7 and unknown types get
 * a plain padded column. The articles card fetches channels and then a news page on a worker
 * thread and posts the result back. The feed-ad card creates one SimpleAdHelper per holder, and
 * each helper is tracked so release() can destroy them when the page's view goes.
 */
package com.smart.system.weather.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.DateFormatUtils;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.WeatherSdkRvItemAdPlaceBinding;
import com.smart.system.infostream.databinding.WeatherSdkRvItemCurWeatherBinding;
import com.smart.system.infostream.databinding.WeatherSdkRvItemDay15Binding;
import com.smart.system.infostream.databinding.WeatherSdkRvItemHour24Binding;
import com.smart.system.infostream.databinding.WeatherSdkRvItemHourRainnyBinding;
import com.smart.system.infostream.databinding.WeatherSdkRvItemHourRainnyLeidaBinding;
import com.smart.system.infostream.databinding.WeatherSdkRvOverBinding;
import com.smart.system.infostream.databinding.WeatherSdkTodayTomorrowBinding;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.data.InfoDataModel;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.CityEntity;
import com.smart.system.infostream.entity.InfoStreamChannelResponse;
import com.smart.system.infostream.entity.InfoStreamListResponse;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.network.InfoStreamListGetService;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.newscard.adapter.NewsListAdapter;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;
import com.smart.system.weather.WeatherUtils;
import com.smart.system.weather.ad.SimpleAdHelper;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.data.bean.LifeIndexBean;
import com.smart.system.weather.data.bean.Weather15DayBean;
import com.smart.system.weather.data.bean.WeatherBean;
import com.smart.system.weather.icon.WeatherIconUtils;
import com.smart.system.weather.widget.SunView;

import java.util.ArrayList;
import java.util.List;

import com.smart.system.weather.ui.RadarView.RainData;
import com.smart.system.commonlib.module.tts.TtsManager;
import com.smart.system.weather.ad.AdViewFactory;

/**
 * The cards of a city page, by their type (WeatherListItem), and the feed-ad card (type 9). The
 * articles card (type 5) lists the first page of the info stream's first channel.
 */
public class WeatherCardAdapter extends RecyclerView.Adapter<WeatherCardAdapter.CardHolder> {
    private static final String TAG = "WeatherCardAdapter";
    /**
     * The fragment inserts a card of this type itself. onCreateViewHolder and onBindViewHolder
     * both switch on it.
     */
    public static final int TYPE_AD = 9;
    /**
     * Eight compass points clockwise from north, indexed by (direction − 1) % 8. For example,
     * direction 1 gives index 0, direction 3 gives index 2, and direction 9 wraps back to index 0.
     */
    static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Activity activity;
    private final AddedRegion region;
    private final List<WeatherListItem<?>> items = new ArrayList<>();
    /**
     * Every SimpleAdHelper this adapter has created and not yet destroyed. It is filled in
     * onBindViewHolder and emptied by release().
     */
    private final List<SimpleAdHelper> adHelpers = new ArrayList<>();

    public WeatherCardAdapter(Activity activity, AddedRegion region) {
        this.activity = activity;
        this.region = region;
    }

    /**
     * Replaces the contents in place and redraws every card. The caller's list is copied into
     * items, not kept.
     */
    public void setItems(List<WeatherListItem<?>> cards) {
        items.clear();
        items.addAll(cards);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it are not followed by a
     * notify call.
     */
    public List<WeatherListItem<?>> getItems() {
        return items;
    }

    /** The page's view is gone: the feed ads are released, and one still loading is not shown. */
    public void release() {
        for (SimpleAdHelper adHelper : adHelpers) {
            adHelper.destroy();
        }
        // Clearing the list means a second release() call destroys nothing twice.
        adHelpers.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // The card's own type is the view type, which keeps each holder's layout matched to the
        // branch that binds it.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new CardHolder(WeatherSdkRvItemCurWeatherBinding.inflate(inflater, parent, false));
            case 2:
                return new CardHolder(WeatherSdkRvItemDay15Binding.inflate(inflater, parent, false));
            case 3:
                return new CardHolder(WeatherSdkRvItemHour24Binding.inflate(inflater, parent, false));
            // The articles card is a column with the title binding attached inside it, followed by
            // a nested RecyclerView. Nested scrolling is off so the outer list does the scrolling.
            // The nested list gets no adapter here; onBindViewHolder fills it on first bind.
            case 5: {
                LinearLayout column = column(parent);
                CardHolder holder = new CardHolder(column);
                holder.binding = WeatherSdkRvOverBinding.inflate(inflater, column, true);
                RecyclerView list = new RecyclerView(parent.getContext());
                list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
                list.setNestedScrollingEnabled(false);
                holder.news = list;
                column.addView(list);
                return holder;
            }
            case 6:
                return new CardHolder(WeatherSdkTodayTomorrowBinding.inflate(inflater, parent, false));
            // The minute-rain card stacks two bindings in one column, the radar on top and the
            // trend below. The trend binding is kept in holder.second.
            case 8: {
                LinearLayout column = column(parent);
                CardHolder holder = new CardHolder(column);
                holder.binding = WeatherSdkRvItemHourRainnyLeidaBinding.inflate(inflater, column, true);
                holder.second = WeatherSdkRvItemHourRainnyBinding.inflate(inflater, column, true);
                return holder;
            }
            case TYPE_AD:
                return new CardHolder(WeatherSdkRvItemAdPlaceBinding.inflate(inflater, parent, false));
            // Types 4 and 7, and any unknown type, get a bare column. bindTexts fills it for 4 and
            // 7, and an unknown type stays an empty card.
            default:
                return new CardHolder(column(parent));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        WeatherListItem<?> item = items.get(position);
        Object data = item.getData();
        switch (item.getType()) {
            case 1: {
                WeatherSdkRvItemCurWeatherBinding b = (WeatherSdkRvItemCurWeatherBinding) holder.binding;
                // The card's "speakContent" extra becomes the TTS text for this region's id,
                // replaced on every bind of the card.
                TtsManager.getInstance().setSpeakContent(region.getRegionId(), (String) item.getExtra("speakContent"));
                b.curWeather.setScene("weather_home");
                b.curWeather.setWeather((WeatherBean) data, region.getRegionId());
                break;
            }
            case 2: {
                WeatherSdkRvItemDay15Binding b = (WeatherSdkRvItemDay15Binding) holder.binding;
                @SuppressWarnings("unchecked") List<Weather15DayBean> days = (List<Weather15DayBean>) data;
                b.tvTitle.setText("15日天气预报");
                showDays(b, days, false);
                // The label text is the toggle state. While it reads "更多" a click shows every day,
                // and otherwise it collapses back to the first seven.
                b.tvMore.setOnClickListener(v -> showDays(b, days, "更多".equals(b.tvMore.getText().toString())));
                break;
            }
            case 3: {
                WeatherSdkRvItemHour24Binding b = (WeatherSdkRvItemHour24Binding) holder.binding;
                b.tvTitle.setText("24小时预报");
                WeatherBean weather = (WeatherBean) data;
                b.lineChart.setData(weather.getHour24List());
                // The sun arc is drawn only when both sunrise and sunset are known. It is given
                // the current time formatted by TIME_FORMAT.
                if (weather.getSunup() != null && weather.getSunset() != null) {
                    SunView sun = b.getRoot().findViewById(R.id.sunView);
                    sun.setSunTimes(weather.getSunup(), weather.getSunset(), DateFormatUtils.TIME_FORMAT.get().format(DateFormatUtils.now()));
                }
                break;
            }
            case 4:
                bindTexts(holder, "推荐", ((CityEntity) data).getContent());
                break;
            case 5:
                ((WeatherSdkRvOverBinding) holder.binding).title.setText("精彩资讯");
                // The nested list keeps its adapter when the holder is rebound, so articles are
                // fetched once per holder. If the fetch fails, no adapter is set and the next bind
                // tries again.
                if (holder.news.getAdapter() == null) {
                    loadArticles(holder.news);
                }
                break;
            case 6:
                bindTodayTomorrow((WeatherSdkTodayTomorrowBinding) holder.binding, (WeatherBean) data);
                break;
            case 7: {
                List<String> rows = new ArrayList<>();
                List<LifeIndexBean.IndexItem> indices = ((LifeIndexBean) data).getItems();
                // A null index list is treated as empty, so the card shows only its title.
                for (LifeIndexBean.IndexItem index : indices != null ? indices : new ArrayList<LifeIndexBean.IndexItem>()) {
                    rows.add(index.getName() + "  " + index.getLevel() + "  " + index.getDesc());
                }
                bindTexts(holder, "生活指数", rows.toArray(new String[0]));
                break;
            }
            case 8:
                bindMinuteRain(holder, ((WeatherBean) data).getMinuteRain());
                break;
            case TYPE_AD:
                // One ad load per holder. Rebinding the same holder does not load again, and the
                // helper is registered so release() can destroy it.
                if (holder.adHelper == null) {
                    WeatherSdkRvItemAdPlaceBinding b = (WeatherSdkRvItemAdPlaceBinding) holder.binding;
                    holder.adHelper = new SimpleAdHelper(b.adViewContainer, new AdViewFactory());
                    adHelpers.add(holder.adHelper);
                    // Screen width in dp, rounded. For example, 1080 px at density 2.75 is 392.7,
                    // which rounds to 393.
                    int widthDp = Math.round(activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density);
                    holder.adHelper.loadFeedAdSimple(activity, "weather_home", "10003", widthDp);
                }
                break;
            default:
                break;
        }
    }

    /** The channels this process has fetched (the feed's), else fetched now; then their first tab's first page. */
    private void loadArticles(RecyclerView news) {
        // Non-null only once the channel model holds channels. Otherwise they are fetched and the
        // same path continues in the callback.
        InfoStreamChannelResponse channels = InfoDataModel.getChannelModel().getChannelsBean();
        if (channels != null) {
            loadArticles(news, channels);
            return;
        }
        InfoDataModel.getChannelModel().fetch(new Callback2<InfoStreamChannelResponse>() {
            @Override
            public void call(InfoStreamChannelResponse response) {
                loadArticles(news, response);
            }
        });
    }

    private void loadArticles(RecyclerView news, InfoStreamChannelResponse channels) {
        // A null response, from the fetch callback for example, or an empty channel list leaves
        // the card with its title only.
        if (channels == null || channels.getMultiChannels().isEmpty()) {
            return;
        }
        MultiChannel multiChannel = channels.getMultiChannels().get(0);
        ChannelBean channel = multiChannel.getChannel();
        Context appContext = activity.getApplicationContext();
        // The list request runs on a ThreadUtils worker. Any exception is logged and turned into a
        // null result, and the view work is posted back through ThreadUtils.post.
        ThreadUtils.execute(() -> {
            InfoStreamListResponse response = null;
            try {
                response = new InfoStreamListGetService(appContext, channel, 0).getData();
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "articles of %s failed: %s", channel.getName(), e);
            }
            InfoStreamListResponse result = response;
            ThreadUtils.post(() -> {
                // On failure, no adapter is set, so the bind check at the articles card retries
                // later.
                if (result != null) {
                    NewsListAdapter adapter = new NewsListAdapter(this::openNews, multiChannel);
                    news.setAdapter(adapter);
                    adapter.setNews(result.getData());
                    // An exposure is reported for the whole fetched page under the channel's id
                    // once the list is shown.
                    SmartInfoStatsUtils.reportExposure(channel.getId(), result.getData());
                }
            });
        });
    }

    private void openNews(InfoStreamNewsBean news, int position) {
        // The click uses the news item's own channel bean, not the tab the list was loaded from,
        // for both the report and the detail screen.
        ChannelBean channel = news.getChannelBean();
        SmartInfoStatsUtils.reportClick(channel.getId(), news, position);
        CustomImgTextDetailActivity.start(activity, channel.getPosId(), channel.getId(), news, null);
    }

    /**
     * With all false and more than seven days, only the first seven are charted. For 15 days and
     * all false, that is subList(0, 7), the "更多" label is visible, and a click rebinds all 15.
     * With seven or fewer days the label is hidden.
     */
    private static void showDays(WeatherSdkRvItemDay15Binding b, List<Weather15DayBean> days, boolean all) {
        b.lineChart.setData(all || days.size() <= 7 ? days : days.subList(0, 7));
        b.tvMore.setVisibility(days.size() > 7 ? View.VISIBLE : View.GONE);
        b.tvMore.setText(all ? "收起" : "更多");
    }

    private static void bindTodayTomorrow(WeatherSdkTodayTomorrowBinding b, WeatherBean weather) {
        WeatherBean.TodayBean today = weather.getToday();
        WeatherBean.TomorrowBean tomorrow = weather.getTomorrow();
        b.todayT.setText("今天");
        b.tomT.setText("明天");
        if (today != null) {
            b.todayInfo.setText(weatherText(today.getDayWeather(), today.getNightWeather()));
            b.todayView.setText(today.getNightTemperature() + "~" + today.getDayTemperature() + "°");
            b.todayWeatherImg.setImageResource(WeatherIconUtils.getDayIcon(today.getDayWeatherCode()));
        }
        if (tomorrow != null) {
            b.tomInfo.setText(weatherText(tomorrow.getDayWeather(), tomorrow.getNightWeather()));
            b.tomView.setText(tomorrow.getNightTemperature() + "~" + tomorrow.getDayTemperature() + "°");
            b.tomWeatherImg.setImageResource(WeatherIconUtils.getDayIcon(tomorrow.getDayWeatherCode()));
        }
    }

    static String weatherText(String day, String night) {
        // Returns day alone when night is empty or the same as day. Otherwise it joins them with
        // 转, so "Sunny" and "Cloudy" give "Sunny转Cloudy". A null day with an empty night returns
        // null.
        return TextUtils.isEmpty(night) || night.equals(day) ? day : day + "转" + night;
    }

    private static void bindMinuteRain(CardHolder holder, WeatherBean.MinuteRain minuteRain) {
        WeatherSdkRvItemHourRainnyLeidaBinding radar = (WeatherSdkRvItemHourRainnyLeidaBinding) holder.binding;
        WeatherSdkRvItemHourRainnyBinding trend = (WeatherSdkRvItemHourRainnyBinding) holder.second;
        radar.label.setText(minuteRain.getBanner());
        radar.radarRainView.setRainData(RainData.from(minuteRain));
        WeatherBean.MinuteRain.NearRain near = minuteRain.getNearRain();
        WeatherBean.MinuteRain.RainAbstract summary = minuteRain.getRainAbstract();
        radar.tvRowLabel.setText("降水");
        radar.tvRowValue.setText(summary != null ? summary.getWeather() + " " + summary.getStrength() : "");
        radar.tvRowLabel1.setText("距离");
        radar.tvRowValue1.setText(near != null ? near.getDistance() + "公里" : "");
        radar.tvRowLabel2.setText("方位");
        // A direction below 1 shows nothing, which keeps the array index from going negative.
        radar.tvRowValue2.setText(near != null && near.getDirection() >= 1 ? DIRECTIONS[(near.getDirection() - 1) % 8] : "");
        trend.label.setText(minuteRain.getNotice());
        trend.label1.setText("未来两小时降水");
        trend.lineChartRain.setChartData(toPercents(minuteRain.getMinuteList()), 120, 30, 5);
    }

    /** The minute list's chances of rain, one a five minutes. */
    static float[] toPercents(List<WeatherBean.MinuteRain.MinuteRainItem> minutes) {
        // The array has one value per list item, in order. An empty list gives an empty array, and
        // a null list throws NullPointerException.
        float[] data = new float[minutes.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = minutes.get(i).getPercent();
        }
        return data;
    }

    private void bindTexts(CardHolder holder, String title, String... rows) {
        LinearLayout column = (LinearLayout) holder.itemView;
        // The column is emptied first so that rebinding a reused holder does not append a second
        // set of rows.
        column.removeAllViews();
        column.addView(text(title, 20, 0xFF333333));
        for (String row : rows) {
            column.addView(text(row, 17, 0xFF666666));
        }
    }

    /**
     * Builds one unstyled row. The size is in sp, so it follows the user's font scale, and the
     * color is a packed ARGB int.
     */
    private TextView text(String text, int sp, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private static LinearLayout column(ViewGroup parent) {
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // Sixteen dp in pixels. At density 3 that is 48 px: 48 px of side padding, 24 px top and
        // bottom, and 24 px of margin on each side.
        int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad / 2, pad, pad / 2);
        column.setBackgroundResource(R.drawable.weather_sdk_card_bg);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        column.setLayoutParams(params);
        return column;
    }

    /**
     * binding is set by the ViewBinding constructor, or by hand for the column cards of types 5
     * and 8. second is used only by type 8, adHelper only by the ad card, and news only by type 5.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        ViewBinding binding;
        ViewBinding second;
        SimpleAdHelper adHelper;
        RecyclerView news;

        CardHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        CardHolder(View view) {
            super(view);
        }
    }
}
