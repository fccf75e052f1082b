// Stand-in for the maker's CPS SDK, which can't be had: told when the intro page is done.
package com.smart.system.cps;

public interface SmartCpsIntroPageCallback {
    void onCompleted();
}
