package http;

import com.smart.system.commonlib.AppContext;
import com.smart.system.commonlib.AppUtils;

import java.util.HashMap;
import java.util.Map;

/** The parameters every info-stream request carries: the app and its version. */
public class CommonParams {
    private static final CommonParams INSTANCE = new CommonParams();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    /** With full set, also the app's version code. */
    public Map<String, String> get(boolean full) {
        // Each call returns a new map, so callers may add their own entries.
        Map<String, String> params = new HashMap<>();
        params.put("pkg", AppContext.get().getPackageName());
        if (full) {
            // vc is the version code as decimal text.
            params.put("vc", String.valueOf(AppUtils.getVersionCode(AppContext.get())));
        }
        return params;
    }
}
