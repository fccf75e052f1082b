/*
 * Keeps one shared list of listeners and forwards each request or response passed to dispatchReq
 * or dispatchResp to every registered listener, newest first. Listeners join and leave through
 * addListener and removeListener on the single instance returned by getInstance.
 */
package com.smart.system.app.wxapi;

import com.smart.system.commonlib.CommonUtils2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信回调管理器
 *
 */
public class WxCallbackManager {

    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile WxCallbackManager instance;

    private WxCallbackManager() {
        this.listeners = new ArrayList<>();
    }

    public static WxCallbackManager getInstance() {
        if (instance == null) {
            synchronized (WxCallbackManager.class) {
                if (instance == null) {
                    instance = new WxCallbackManager();
                }
            }
        }
        return instance;
    }

    private List<WxEventListener> listeners;

    /**
     * Null listeners and ones already present (by equals) are skipped, so each listener is held
     * once.
     */
    public void addListener(WxEventListener listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void dispatchReq(BaseReq req) {
        if (!CommonUtils2.isEmpty(listeners)) {
            // Iterates a copy, so a listener that removes itself or adds another during its
            // callback does not disturb this loop.
            List<WxEventListener> listeners = new ArrayList<>(this.listeners);
            int size = listeners.size();
            // Walks from the end, so the most recently added listener is called first.
            for (int i = size - 1; i >= 0; i--) {
                listeners.get(i).onReq(req);
            }
        }
    }

    public void dispatchResp(BaseResp resp) {
        if (!CommonUtils2.isEmpty(listeners)) {
            List<WxEventListener> listeners = new ArrayList<>(this.listeners);
            int size = listeners.size();
            for (int i = size - 1; i >= 0; i--) {
                listeners.get(i).onResp(resp);
            }
        }
    }

    public void removeListener(WxEventListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
