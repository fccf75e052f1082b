package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

/** A news item of a topic page's list, as the topic request sends it. */
@Keep
public class TopicNewsItem extends InfoStreamNewsBean {
}
