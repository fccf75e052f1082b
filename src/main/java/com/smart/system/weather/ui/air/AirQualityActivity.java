/*
 * Shows an AQI block that travels in the intent as a Serializable under the key "aqi". start()
 * sends it, and onCreate reads it back and builds a scrolling column of text lines in code, with
 * no layout file.
 */
package com.smart.system.weather.ui.air;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.weather.data.bean.WeatherBean;

/** The air quality of a city: its index and quality, each pollutant, and the advice. */
public class AirQualityActivity extends AppCompatActivity {

    public static void start(Context context, WeatherBean.AqiInfoBean aqiInfo) {
        // A null block starts nothing.
        if (aqiInfo != null) {
            CommonUtils2.startActivity(context, new Intent(context, AirQualityActivity.class).putExtra("aqi", aqiInfo));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("空气质量");
        WeatherBean.AqiInfoBean aqi = (WeatherBean.AqiInfoBean) getIntent().getSerializableExtra("aqi");
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding converted to pixels, for example 32 at density 2.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        // Without the extra, the page is an empty scroll view.
        if (aqi != null) {
            // Text sizes step down from 28 sp for the index line to 20 sp for the pollutant pairs
            // and 18 sp for the three descriptions.
            add(column, "空气质量指数 " + aqi.getAqi() + "  " + aqi.getQuality(), 28);
            add(column, "PM2.5  " + aqi.getPm2p5() + "    PM10  " + aqi.getPm10(), 20);
            add(column, "SO₂  " + aqi.getSo2() + "    NO₂  " + aqi.getNo2(), 20);
            add(column, "CO  " + aqi.getCo() + "    O₃  " + aqi.getO3(), 20);
            add(column, aqi.getDesc(), 18);
            add(column, aqi.getJkDesc(), 18);
            add(column, aqi.getCsDesc(), 18);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }

    private static void add(LinearLayout column, String text, int sp) {
        TextView view = new TextView(column.getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(0xFF333333);
        // 8 dp of bottom padding separates each line from the next.
        view.setPadding(0, 0, 0, Math.round(8 * column.getResources().getDisplayMetrics().density));
        column.addView(view);
    }
}
