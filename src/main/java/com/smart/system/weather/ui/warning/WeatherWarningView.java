package com.smart.system.weather.ui.warning;

import android.content.Context;
import android.util.AttributeSet;

/** The warning badge under the name the second current-weather layout uses; it is WeatherWarningView2. */
public class WeatherWarningView extends WeatherWarningView2 {

    /**
     * The two-argument constructor lets the layout inflater build it from XML.
     */
    public WeatherWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
