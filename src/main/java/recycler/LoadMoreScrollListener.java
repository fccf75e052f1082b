/*
 * Subclasses supply onLoadMore. onScrolled calls it on every downward scroll step while the last
 * row is visible.
 */
package recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for more when a scroll down shows the list's last row. */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView recyclerView;

    public LoadMoreScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected abstract void onLoadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Reads the manager from the list given at construction, not from the one passed in. A
        // manager that is not a LinearLayoutManager throws ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        // Nothing debounces this, so it fires again on each further scroll step. On an empty list,
        // -1 >= -1 holds, so it fires there too.
        if (dy > 0 && manager != null && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
