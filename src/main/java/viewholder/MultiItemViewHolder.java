/*
 * Row base whose binding goes through bind, which subclasses can override, and whose clicks and
 * custom events go to the adapter's listener.
 */
package viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.system.commonlib.widget.OnRvItemEventListenerAdapter;

import java.util.Map;

/** A row of a {@link BaseMultiItemAdapter}: binds its item and reports clicks and events to the adapter's listener. */
public class MultiItemViewHolder<T> extends BaseViewHolder<T> implements View.OnClickListener {

    protected final Context context;

    public MultiItemViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(T data, int position) {
        // Routes the adapter's bind through bind, so a subclass overrides that one method and
        // calls super to keep the base binding.
        bind(data, position);
    }

    public void bind(T item, int payloadPosition) {
        super.onBindViewHolder(item, payloadPosition);
    }

    @Override
    public void onClick(View v) {
        // With no adapter or no listener, the click is dropped.
        OnRvItemEventListenerAdapter listener = adapter != null ? adapter.getOnItemEventListener() : null;
        if (listener != null) {
            // Passes the clicked view's id and the current adapter position, which is -1 while the
            // row is being removed.
            listener.onItemClick(v, getItem(), v.getId(), getAdapterPosition(), null);
        }
    }

    public void notifyItemEvent(String event, Map<String, Object> extras) {
        notifyCustomEvent(event, itemView, getItem(), extras);
    }
}
