package load;

import java.util.List;

/** What a load of more items brought: whether it worked, whether there is more, the items. */
public class LoadResult<T> {
    public final boolean success;
    public final boolean hasMore;
    private final List<T> data;

    /**
     * data may be null: toString then counts it as size 0, but getData hands the null back as
     * given.
     */
    public LoadResult(boolean success, boolean hasMore, List<T> data) {
        this.success = success;
        this.hasMore = hasMore;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LoadResult{success=" + success + ", hasMore=" + hasMore + ", size=" + (data == null ? 0 : data.size()) + '}';
    }
}
