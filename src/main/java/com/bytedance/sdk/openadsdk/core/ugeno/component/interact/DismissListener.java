/*
 * Callback for a rendered interactive view being dismissed.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

public interface DismissListener {
    void onDismiss();
}
