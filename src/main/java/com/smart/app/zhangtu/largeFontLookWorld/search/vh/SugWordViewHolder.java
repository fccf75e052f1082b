/*
 * Binds a SugWord to a plain TextView row after the base class has done its own binding.
 */
package com.smart.app.zhangtu.largeFontLookWorld.search.vh;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.search.SugWord;

/** A suggestion row: the word, with the typed text in it coloured. */
public class SugWordViewHolder extends BaseViewHolder<SugWord> {

    public SugWordViewHolder(@NonNull TextView itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(SugWord item, int position) {
        // After the base binding, the row shows the highlighted spannable that SearchActivity
        // built, or the plain word when none was set.
        super.onBindViewHolder(item, position);
        ((TextView) itemView).setText(item.getSpannable() != null ? item.getSpannable() : item.getText());
    }
}
