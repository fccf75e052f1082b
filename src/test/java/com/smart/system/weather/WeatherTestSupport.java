package com.smart.system.weather;

import com.smart.system.weather.data.WeatherDataManager;
import com.smart.system.weather.location.LocationHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import com.smart.system.commonlib.module.tts.TtsManager;
import com.smart.system.weather.data.WeatherConfigHelper;

/**
 * Clears the weather module's app-wide state, which outlives each test's Application in one JVM,
 * and initialises the module for this test's Application as MyApplication does.
 */
public final class WeatherTestSupport {

    /**
     * Clears the held state before init, so the init at the end builds on none of the previous
     * test's state.
     */
    public static void reset() throws Exception {
        set(WeatherSdkManager.class, null, "instance", null);
        set(WeatherDataManager.class, null, "sRegionModel", null);
        set(LocationHelper.class, LocationHelper.getInstance(), "lastLocation", null);
        // Each test's speech engine is its own.
        set(TtsManager.class, TtsManager.getInstance(), "tts", null);
        set(TtsManager.class, TtsManager.getInstance(), "ready", false);
        WeatherConfigHelper.setConfig(null);
        WeatherSdk.init(RuntimeEnvironment.getApplication(), new WeatherSdkConfig("大字看天下", ""));
    }

    /**
     * Reflection reaches private fields; target is null for a static one. A renamed field throws
     * NoSuchFieldException and fails the test.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
