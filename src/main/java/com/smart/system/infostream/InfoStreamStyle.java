package com.smart.system.infostream;

/** The info stream's look: the art its views share. */
public class InfoStreamStyle {

    /** An ad's close mark. */
    public static int getCloseIcon() {
        return R.drawable.smart_ads_float_close;
    }
}
