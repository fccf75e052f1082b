// Part of the stand-in for the TopOn SDK (closed, not served); see ATSDK. The compliance facts
// of an app-download ad; the stand-in's ads open a landing page and carry none.
package com.anythink.core.api;

public abstract class ATAdAppInfo {
    public abstract String getFunctionUrl();

    public abstract String getAppPrivacyUrl();

    public abstract String getAppPermissonUrl();

    public abstract String getAppName();

    public abstract String getPublisher();

    public abstract String getAppVersion();
}
