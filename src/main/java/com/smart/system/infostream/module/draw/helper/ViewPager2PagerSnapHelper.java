package com.smart.system.infostream.module.draw.helper;

import androidx.recyclerview.widget.PagerSnapHelper;

/** Snaps the video pager to one whole page after each fling or drag. */
public class ViewPager2PagerSnapHelper extends PagerSnapHelper {
}
