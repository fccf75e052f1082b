package pool;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the views of the last few items (the oldest goes first), so a row shown again reuses its view. */
public class ViewPool {
    private final int size;
    private final LinkedHashMap<Object, View> views;

    public ViewPool(int size) {
        this.size = size;
        // Access order (true): a get counts as a use, so past size the least recently used view is
        // dropped, not the oldest one put.
        this.views = new LinkedHashMap<Object, View>(size, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, View> eldest) {
                return size() > ViewPool.this.size;
            }
        };
    }

    public View get(Object key) {
        return views.get(key);
    }

    public void put(Object key, View view) {
        views.put(key, view);
    }

    public void clear() {
        views.clear();
    }
}
