package com.smart.system.pureinfo;

import com.smart.app.zhangtu.largeFontLookWorld.R;

/** The ids that the pure-info bindings look up, under the name they import. */
public final class R$id {
    public static final int comBox = R.id.comBox;
    public static final int comBoxAuthor = R.id.comBoxAuthor;
    public static final int comBoxAvatar = R.id.comBoxAvatar;
    public static final int errorView = R.id.errorView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int ivThumb = R.id.ivThumb;
    public static final int rootView = R.id.rootView;
    public static final int tvTitle = R.id.tvTitle;
    public static final int imageLeft = R.id.imageLeft;
    public static final int imageMid = R.id.imageMid;
    public static final int imageRight = R.id.imageRight;
}
