/*
 * Builds a pager out of a full-size RecyclerView with a linear layout manager and a
 * PagerSnapHelper that can be replaced. A scroll listener feeds the registered callbacks: each
 * scroll state change is forwarded, going idle selects the snapped view's position, and each
 * scroll step reports the first visible page with its offset. select fires onPageSelected only
 * when the position changes, and the selections made by setAdapter, by data changes and by
 * setCurrentItem are posted to run later.
 */
package custom.androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's pager of whole-size pages (its own ViewPager2, whose snapping can be replaced): a
 * RecyclerView, its first child, snapped a page at a time; callbacks hear the scroll and each newly
 * selected page (the first page once the adapter has items).
 */
public final class ViewPager2 extends FrameLayout {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = RecyclerView.SCROLL_STATE_IDLE;
    public static final int SCROLL_STATE_DRAGGING = RecyclerView.SCROLL_STATE_DRAGGING;
    public static final int SCROLL_STATE_SETTLING = RecyclerView.SCROLL_STATE_SETTLING;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private PagerSnapHelper snapHelper;
    /**
     * The value -1 means no page has been selected yet. getCurrentItem reports it as 0, and
     * selectFirstIfNone acts only while it is negative.
     */
    private int currentItem = -1;

    public ViewPager2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, ORIENTATION_HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Attaching through the setter keeps snapHelper non-null, which the idle handler relies
        // on.
        setPagerSnapHelper(new PagerSnapHelper());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                // Callbacks are iterated over a copy, so one may register another while being
                // notified without breaking the loop.
                for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrollStateChanged(state);
                }
                if (state == SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        select(layoutManager.getPosition(snap));
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                View page = layoutManager.findViewByPosition(first);
                if (page == null) {
                    return;
                }
                boolean vertical = layoutManager.getOrientation() == ORIENTATION_VERTICAL;
                // The offset is how far the first visible page has moved past the start edge. For
                // example, a 1080-pixel-wide page whose left edge is at -270 gives offset 270 and
                // fraction 0.25.
                int offset = vertical ? -page.getTop() : -page.getLeft();
                // The size is kept at least 1, so an unsized page gives a finite fraction instead
                // of infinity or NaN.
                int size = Math.max(1, vertical ? page.getHeight() : page.getWidth());
                for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrolled(first, offset / (float) size, offset);
                }
            }
        });
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    public void setPagerSnapHelper(PagerSnapHelper helper) {
        if (snapHelper != null) {
            // The old helper is detached first, so only one snap helper drives the RecyclerView.
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = helper;
        helper.attachToRecyclerView(recyclerView);
    }

    /** How many pages on each side are kept ready. */
    public void setOffscreenPageLimit(int limit) {
        // The cache is doubled to cover both sides; for example, limit 2 keeps up to 4 detached
        // page views in the view cache.
        recyclerView.setItemViewCacheSize(limit * 2);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full data change forgets the selection, so the posted check selects afresh and
                // notifies again even if the position is the same.
                currentItem = -1;
                post(ViewPager2.this::selectFirstIfNone);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                post(ViewPager2.this::selectFirstIfNone);
            }
        });
        post(this::selectFirstIfNone);
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public int getCurrentItem() {
        return Math.max(currentItem, 0);
    }

    public void setCurrentItem(int item) {
        recyclerView.scrollToPosition(item);
        // The selection is posted, so callbacks hear it after the scroll request rather than from
        // inside this call.
        post(() -> select(item));
    }

    private void selectFirstIfNone() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (currentItem < 0 && adapter != null && adapter.getItemCount() > 0) {
            // Picks the first visible position, or 0 when nothing is laid out yet and
            // findFirstVisibleItemPosition gives -1.
            select(Math.max(layoutManager.findFirstVisibleItemPosition(), 0));
        }
    }

    private void select(int position) {
        if (position != currentItem) {
            currentItem = position;
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageSelected(position);
            }
        }
    }
}
