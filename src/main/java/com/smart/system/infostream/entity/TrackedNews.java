package com.smart.system.infostream.entity;

/** A news item that counts its showings and clicks. */
public interface TrackedNews extends StrictExposable {

    void addClickCount();

    int getClickCount();

    /**
     * InfoStreamNewsBean returns the same id here as from getCustomId.
     */
    String getId();
}
