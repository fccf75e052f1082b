// Stand-in for the Umeng push SDK (closed, not served).
package com.umeng.message.common.inter;

public interface ITagManager {

    /** A tag call's outcome: "ok", and how many tags the device may still add. */
    class Result {
        public String status = "ok";
        public int remain;

        @Override
        public String toString() {
            return "Result{status='" + status + "', remain=" + remain + '}';
        }
    }
}
