/*
 * Fixed code/name pairs for success, unknown and HTTP failures.
 */
package com.smart.system.commonlib.analysis;

public interface InfoCode {
    InfoCodeEntry SUCCESS = new InfoCodeEntry(0, "success");
    InfoCodeEntry UNKNOWN = new InfoCodeEntry(100000, "unknown");

    InfoCodeEntry HTTP_REQ_ERROR = new InfoCodeEntry(101000, "http_req_error");
    InfoCodeEntry HTTP_REQ_TIMEOUT = new InfoCodeEntry(101001, "http_req_timeout");
    InfoCodeEntry HTTP_JSON_ERROR = new InfoCodeEntry(101002, "http_json_error");

    /**
     * Interface fields initialize in order on first use of a non-constant field such as SUCCESS.
     * At that point initialize runs and calls InfoCodeReporter.report(502).
     */
    boolean initialized = initialize();

    static boolean initialize() {
        InfoCodeReporter.report(502);
        return true;
    }
}
