/*
 * Picks a weather warning's icon by looking for the red, orange or yellow character in its signal
 * level, tested in that order; a null warning, a null level or any other level falls back to the
 * blue icon.
 */
package alarm;

import com.smart.system.infostream.R;
import com.smart.system.weather.data.bean.WeatherBean;

/** A warning's icon by its signal level's colour. */
public class AlarmIconHelper {

    public static int getIconRes(WeatherBean.AlarmList alarm) {
        String level = alarm != null ? alarm.getSignalLevel() : null;
        if (level == null) {
            return R.drawable.weather_alarm_blue;
        } else if (level.contains("红")) {
            return R.drawable.weather_alarm_red;
        } else if (level.contains("橙")) {
            return R.drawable.weather_alarm_orange;
        } else if (level.contains("黄")) {
            return R.drawable.weather_alarm_yellow;
        }
        return R.drawable.weather_alarm_blue;
    }
}
