package com.smart.system.infostream.entity;

/** A news item as the detail page, favourites and cards see it. */
public interface IBaseNews {

    String getTitle();

    /** The item's id across providers, under which favourites keep it. */
    String getCustomId();
}
