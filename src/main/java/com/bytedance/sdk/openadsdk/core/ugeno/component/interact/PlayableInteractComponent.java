/*
 * Renders an interactive playable in a web view and forwards the host's start, show, hide and
 * voice changes to it. render reports the start, creates the web view wired to the event handler
 * and material, then binds it into the container on the container's queue. Each listener callback
 * checks for the web view, so calls made before render are ignored. Any size is accepted.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.convert.MaterialConverter;
import com.bytedance.sdk.openadsdk.core.event.InteractEventHandler;
import com.bytedance.sdk.openadsdk.core.model.AdMaterial;
import com.bytedance.sdk.openadsdk.core.model.InteractMetaUtils;
import com.bytedance.sdk.openadsdk.track.api.event.listener.TrackEventListener;

import java.util.HashMap;
import java.util.Map;

public class PlayableInteractComponent extends BaseInteractComponent {

    /**
     * Created by render. It stays null if render was never called or was given a null container.
     */
    private PlayableFeedWebView webView;

    private final InteractEventHandler eventHandler;

    public PlayableInteractComponent(AdMaterial coreData, boolean playable, InteractRenderListener material, InteractCallback callback) {
        super(coreData, material, callback);
        this.eventHandler = new InteractEventHandler(coreData);
        this.playable = playable;
    }

    /**
     * Destroys the web view if one was created, but keeps the reference.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();;
        }
    }


    public boolean isAvailable() {
        return InteractMetaUtils.isPlayableInteract(material);
    }

    /**
     * A null container reports error_code 100 with render_type 0 and creates nothing. Unlike the
     * express path, the start is reported immediately, because no template is fetched.
     */
    public void render(final ViewGroup container, final View contentView, final boolean isMute) {
        if (container == null) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("render_type", getType());
            ext.put("error_code", 100);
            callback.onRenderResult(false, ext);
            return;
        }
        callback.onRenderStart(getType());
        webView = new PlayableFeedWebView(eventHandler, container);
        // The handler and the web view reference each other: the web view was built with the
        // handler, and the handler is now bound to this web view.
        eventHandler.bindWebView(webView);
        webView.setMaterialMeta(MaterialConverter.toMaterialMeta(material));
        webView.setEasyPlayableListener(renderListener);


        // Binding is posted to the container's queue. It passes no hidden-child flag, root widget
        // or event handler, all of which the express path supplies.
        container.post(new Runnable() {

            @Override
            public void run() {

                bindView(container, contentView, webView, isMute, false, null, null);

            }
        });

    }

    private final InteractListener listener = new InteractListener() {
        @Override
        public void onStart() {
            if (webView != null) {
                webView.startPlayable();
            }
        }

        @Override
        public void onReport() {
            if (!InteractMetaUtils.isReportEnabled()) {
                return ;
            }
            if (eventHandler != null) {
                eventHandler.report(material);
            }
        }

        @Override
        public void onShow() {
            if (webView != null) {
                webView.showPlayable();
            }
        }

        // Removal does nothing for the playable. Only destroy tears the web view down.
        @Override
        public void onRemove() {

        }

        @Override
        public void onHide() {
            // Like the other callbacks, this does nothing if render never created the web view.
            if (webView != null) {
                webView.hidePlayable();
            }
        }

        @Override
        public void onVoiceStateChanged(boolean voiceState) {

            if (webView != null) {
                webView.setVoiceState(voiceState);
            }
        }

    };

    @Override
    public  InteractListener getListener() {
        return listener;
    }

    @Override
    protected int getType() {
        return 0;
    }

    public void setEventListener(TrackEventListener trackListener) {
        eventHandler.setTrackListener(trackListener);
    }

    /**
     * Any size passes, unlike the express component, which checks the interact meta.
     */
    @Override
    public boolean isValidSize(int width, int height) {
        return true;
    }
}
