package com.smart.system.commonlib.base;

import android.app.Activity;

/**
 * Base of the screens that a deep link opens. ActivityLifecycleManager counts their start as the
 * app's start but keeps them out of the visible-activity list.
 */
public abstract class BaseDeepLinkHandlerActivity extends Activity {
}
