package com.smart.system.advertisement.common.network;

/**
 * An API error: code and message. The shared instances in ApiStatuses name the common outcomes.
 */
public class ApiStatus {
    public final int code;
    public final String message;

    public ApiStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // For example, code -2 with "parse error" prints as "-2:parse error".
        return code + ":" + message;
    }
}
