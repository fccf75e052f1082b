/*
 * An empty abstract subclass of OnCustomClickListener that adds no members of its own.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import com.smart.system.infostream.ui.OnCustomClickListener;

public abstract class AbstractCustomClickListener extends OnCustomClickListener {

}
