/*
 * Shows a list of weather alarms, passed in through the launching intent, as one inflated card per
 * alarm stacked in a vertical column inside a scroll view. start copies the list into an ArrayList
 * so it can travel as a serializable extra, and onCreate reads it back under the same key. Each
 * card's description starts clipped to three lines until its expand button lifts the limit and
 * hides itself.
 */
package com.smart.system.weather.ui.warning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.infostream.databinding.WeatherSdkWarningItemBinding;
import com.smart.system.weather.data.bean.WeatherBean;

import java.util.ArrayList;
import java.util.List;

import alarm.AlarmIconHelper;

/** The weather warnings of a city, one card each; a card's text opens in full on "展开". */
public class WeatherWarningActivity extends AppCompatActivity {

    public static void start(Context context, List<WeatherBean.AlarmList> alarms) {
        // start never launches the screen for a null or empty list, so opening it this way always
        // brings at least one card.
        if (alarms != null && !alarms.isEmpty()) {
            CommonUtils2.startActivity(context, new Intent(context, WeatherWarningActivity.class).putExtra("alarms", new ArrayList<>(alarms)));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("气象预警");
        // The cast is unchecked, which is why the annotation is there. A missing extra yields
        // null, which the loop below treats as an empty list, leaving an empty scroll view.
        List<WeatherBean.AlarmList> alarms = (List<WeatherBean.AlarmList>) getIntent().getSerializableExtra("alarms");
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        for (WeatherBean.AlarmList alarm : alarms != null ? alarms : new ArrayList<WeatherBean.AlarmList>()) {
            // Inflating with attachToParent set to true adds each card to the column in list
            // order.
            WeatherSdkWarningItemBinding item = WeatherSdkWarningItemBinding.inflate(LayoutInflater.from(this), column, true);
            item.wraningImg.setImageResource(AlarmIconHelper.getIconRes(alarm));
            item.warningTitle.setText(alarm.getSignalType() + alarm.getSignalLevel() + "预警");
            item.warningTime.setText("");
            item.yujingTitle.setText("预警信息");
            item.wraningYujing.setText(alarm.getSignalType() + alarm.getSignalLevel());
            item.wraningDes.setText(alarm.getIssueContent());
            item.wraningDes.setMaxLines(3);
            item.xiaobaikeTitle.setText("防御指南");
            item.xiaobaoke.setText("请关注" + alarm.getSignalType() + "预警，注意防范。");
            // The listener captures this card's own binding, so each button expands only its own
            // description.
            item.btnExpand.setOnClickListener(v -> {
                item.wraningDes.setMaxLines(Integer.MAX_VALUE);
                v.setVisibility(View.GONE);
            });
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }
}
