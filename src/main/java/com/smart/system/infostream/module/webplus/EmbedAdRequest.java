package com.smart.system.infostream.module.webplus;

/** An ad slot of a web article: the kind of ad and which slot of the article it is. */
public class EmbedAdRequest {
    private final int adType;
    private final int position;

    public EmbedAdRequest(int adType, int position) {
        // Both values are fixed here and never change.
        this.adType = adType;
        this.position = position;
    }

    public int getAdType() {
        return adType;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "EmbedAdRequest{type=" + adType + ", position=" + position + '}';
    }
}
