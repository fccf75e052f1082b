package com.smart.system.pureinfo;

import com.smart.app.zhangtu.largeFontLookWorld.R;

/** The layouts that the pure-info bindings inflate, under the name they import. */
public final class R$layout {
    public static final int pure_info_com_box_view = R.layout.pure_info_com_box_view;
    public static final int pure_info_fragment = R.layout.pure_info_fragment;
    public static final int pure_info_left_txt_right_img = R.layout.pure_info_left_txt_right_img;
    public static final int pure_info_text_3_img = R.layout.pure_info_text_3_img;
    public static final int pure_info_video = R.layout.pure_info_video;
}
