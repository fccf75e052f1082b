package viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.commonlib.widget.OnRvItemEventListenerAdapter;

import java.util.Map;

/** A row of a {@link BaseMultiItemAdapter}: binds its item and reports clicks and events to the adapter's listener. */
public class MultiItemViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected final Context context;
    private BaseMultiItemAdapter adapter;
    private T item;

    public MultiItemViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
    }

    public void setAdapter(BaseMultiItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(T item, int payloadPosition) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public void onViewRecycled() {
    }

    @Override
    public void onClick(View v) {
        OnRvItemEventListenerAdapter listener = adapter != null ? adapter.getOnItemEventListener() : null;
        if (listener != null) {
            listener.onItemClick(v, item, v.getId(), getAdapterPosition(), null);
        }
    }

    public void notifyItemEvent(String event, Map<String, Object> extras) {
        OnRvItemEventListenerAdapter listener = adapter != null ? adapter.getOnItemEventListener() : null;
        if (listener != null) {
            listener.onCustomEvent(event, itemView, item, getAdapterPosition(), 0, extras);
        }
    }
}
