package n2;

import com.smart.system.commonlib.CommonContext;
import com.smart.system.commonlib.analysis.EventReporter;

import java.util.Map;

/**
 * The shared analytics channel: the event goes to the analytics server.
 */
public class f_2 {
    public static void onEvent(String eventId, Map<String, ?> values) {
        EventReporter.onEvent(CommonContext.getContext(), eventId, values);
    }
}
