package com.smart.system.infostream.ui.newscard.videocard;

/** A list request of a scene (e.g. a video card's "leftShow") for a provider's channel. */
public class RequestFactory {
    /**
     * These fields are read directly by RequestBuilder in this package.
     */
    final String scene;
    final String cpId;
    final String channelKey;

    private RequestFactory(String scene, String cpId, String channelKey) {
        this.scene = scene;
        this.cpId = cpId;
        this.channelKey = channelKey;
    }

    public static RequestFactory create(String scene, String cpId, Object extras, String channelKey) {
        return new RequestFactory(scene, cpId, channelKey);
    }
}
