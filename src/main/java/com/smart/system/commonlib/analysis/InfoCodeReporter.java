package com.smart.system.commonlib.analysis;

import java.util.Collections;

/** Reports an info code as the "info_code" event. */
public class InfoCodeReporter {

    public static void report(int code) {
        // Needs no context; the code is the single parameter, under the key "code".
        EventReporter.onEvent(null, "info_code", Collections.singletonMap("code", code));
    }
}
