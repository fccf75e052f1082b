package com.smart.system.advertisement.common.network;

/**
 * Common API outcomes: success, a response that could not be parsed, a network failure.
 */
public class ApiStatuses {
    /**
     * Shared instances, so a result's error can be compared to them by reference.
     */
    public static final ApiStatus SUCCESS = new ApiStatus(0, "success");
    public static final ApiStatus PARSE_ERROR = new ApiStatus(-2, "parse error");
    public static final ApiStatus NETWORK_ERROR = new ApiStatus(-1, "network error");
}
