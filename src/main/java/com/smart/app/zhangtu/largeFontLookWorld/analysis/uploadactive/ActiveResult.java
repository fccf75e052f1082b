package com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive;

/** What an activation upload gave: success, or the error the server or the network gave. */
public class ActiveResult {
    public boolean success;
    /**
     * Null when success is true; ActiveUploaderImpl sets it on every path that leaves success
     * false.
     */
    public Error error;

    public static class Error {
        public String code;
        public String message;

        public Error(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    @Override
    public String toString() {
        return "ActiveResult{success=" + success + (error == null ? "" : ", error=" + error.code + " " + error.message) + '}';
    }
}
