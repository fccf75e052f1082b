package com.smart.system.infostream.ui;

/** How a page holder draws its card; the video pager's pages take the defaults (none given). */
public class NewsCardParams {
}
