// Stand-in for the maker's CPS SDK, which can't be had: the loading text its pages show.
package com.smart.system.cps.ui.widget;

public class CommonErrorView {
    public static String loadingText;
}
