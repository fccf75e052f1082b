// Part of the stand-in for the TopOn SDK (closed, not served); see ATSDK.
package com.anythink.core.api;

public final class ATAdConst {
    public enum CURRENCY {
        USD, RMB
    }

    private ATAdConst() {
    }
}
