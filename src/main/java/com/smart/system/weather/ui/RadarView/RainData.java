package com.smart.system.weather.ui.RadarView;

import com.smart.system.weather.data.bean.WeatherBean;

/**
 * Where the radar shows the nearest rain: its kind (1 rain, 2 snow), direction (1 north, then
 * clockwise in eighths to 8 north-west) and distance as a share of the radar's radius.
 */
public class RainData {
    /** The radar's radius in kilometres. */
    public static final double RADAR_RADIUS_KM = 10;

    private final int type;
    private final float distanceRatio;
    private final int direction;
    private final boolean centered;

    public RainData(int type, float distanceRatio, int direction, boolean centered) {
        this.type = type;
        this.distanceRatio = distanceRatio;
        this.direction = direction;
        this.centered = centered;
    }

    /** From the minute rain: centred when it rains here (no near rain given, or at distance 0). */
    public static RainData from(WeatherBean.MinuteRain minuteRain) {
        WeatherBean.MinuteRain.NearRain near = minuteRain.getNearRain();
        // Any rain type other than 2 is shown as rain.
        int type = minuteRain.getRainType() == 2 ? 2 : 1;
        // No near rain, or a distance of 0 or less, means it rains here.
        if (near == null || near.getDistance() <= 0) {
            return new RainData(type, 0, 0, true);
        }
        // The ratio is capped at 1 so far rain sits on the edge. For example, 5 km gives 0.5 and
        // 25 km gives 1.
        float ratio = (float) Math.min(1, near.getDistance() / RADAR_RADIUS_KM);
        return new RainData(type, ratio, near.getDirection(), false);
    }

    /** Degrees clockwise from north; e.g. 3 (east) gives 90. */
    public static float toDegree(int direction) {
        // Adding 8 before the modulo keeps the result non-negative. Direction 0 gives 315, the
        // same as 8.
        return ((direction - 1 + 8) % 8) * 45f;
    }

    public int getType() {
        return type;
    }

    public float getDistanceRatio() {
        return distanceRatio;
    }

    public int getDirection() {
        return direction;
    }

    public boolean isCentered() {
        return centered;
    }
}
