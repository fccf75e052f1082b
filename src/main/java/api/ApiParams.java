package api;

import java.util.HashMap;

/** The API version the info stream's requests ask for. */
public class ApiParams extends HashMap<String, String> {
    public static final String VERSION = "1";

    /**
     * Returns a new map on each call, so a caller can add entries without affecting other
     * requests.
     */
    public static ApiParams current() {
        ApiParams params = new ApiParams();
        params.put("apiVer", VERSION);
        return params;
    }
}
