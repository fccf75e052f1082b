package com.smart.system.infostream.entity;

/** A config card of a city's weather page: its content, and the tag of the card it follows. */
public class CityEntity {
    private final String content;
    private final String tag;

    /**
     * Both values are kept as given; either may be null, since nothing here checks them.
     */
    public CityEntity(String content, String tag) {
        this.content = content;
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }
}
