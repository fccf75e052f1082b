package recycler;

import android.view.View;

import androidx.annotation.NonNull;

/** A list row under the name the topic page's holders use. */
public class BaseViewHolder<T> extends com.smart.system.commonlib.widget.BaseViewHolder<T> {

    /**
     * Adds nothing; the row's behaviour is all in the commonlib holder.
     */
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
