package com.smart.system.commonlib;

/** The current time that reward ads' expiry is checked against: the wall clock of TimeUtils. */
public class z {
    public static long a() {
        return TimeUtils.currentTimeMillis();
    }
}
