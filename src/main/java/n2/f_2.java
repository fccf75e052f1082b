package n2;

import android.util.Log;

import java.util.Map;

/**
 * The shared analytics channel: writes each event with its values to the log.
 */
public class f_2 {
    public static void onEvent(String eventId, Map<String, ?> values) {
        Log.i("Analysis", eventId + " " + values);
    }
}
