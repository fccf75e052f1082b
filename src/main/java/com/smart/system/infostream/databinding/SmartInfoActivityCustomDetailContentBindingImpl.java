/*
 * Fills the abstract binding's view fields and keeps the back button's click listener in step with
 * the clickListener variable. sViewsWithIds maps view ids to slots in the array that mapBindings
 * returns; the constructor casts each slot into the base constructor's matching parameter. A
 * two-bit dirty mask, guarded by synchronized(this), records pending work. setClickListener and
 * invalidateAll set bits and request a rebind. executeBindings later reads and clears the mask,
 * then applies the listener to btnBack.
 */
package com.smart.system.infostream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.infostream.BR;
import com.smart.system.infostream.R;

public class SmartInfoActivityCustomDetailContentBindingImpl extends SmartInfoActivityCustomDetailContentBinding  {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Slots 0 (swipeBackLayout) and 1
        // (btnBack) are not listed here; they are the two views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rootView, 2);
        sViewsWithIds.put(R.id.llContent, 3);
        sViewsWithIds.put(R.id.action_bar, 4);
        sViewsWithIds.put(R.id.buttonGroup, 5);
        sViewsWithIds.put(R.id.contentView, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.bottomAdContainer, 8);
        sViewsWithIds.put(R.id.videoPlayerContainer, 9);
        sViewsWithIds.put(R.id.errorPage, 10);
    }

    public SmartInfoActivityCustomDetailContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array length, one slot for each index from 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SmartInfoActivityCustomDetailContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            , (com.smart.system.infostream.ui.widget.DetailPageButtonGroup) bindings[5]
            , (com.smart.system.infostream.ui.videoDetail.PullDownEnterFullscreenView) bindings[6]
            , (com.smart.system.uikit.widget.CommonErrorView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (com.smart.system.infostream.newscard.view.SmartInfoRecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (com.smart.system.infostream.widget.SwipeBackLayout) bindings[0]
            , (com.smart.system.uikit.widget.CustomFrameLayout) bindings[9]
            );
        // Clears the tags that mapBindings used to find these two views, so the tags no longer
        // hold binding markers.
        this.btnBack.setTag(null);
        this.swipeBackLayout.setTag(null);
        // Registers this binding on root, so later lookups of the binding from that view can find
        // it.
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings applies the listener even if none was ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. That bit is not
                // needed, because executeBindings tests both bits together.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only clickListener is recognised. Any other id returns false so the caller knows nothing
        // was applied. An object of the wrong type fails the cast with ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The field is written outside the lock. executeBindings reads mClickListener only after
        // taking and clearing the mask, so it sees the latest value.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        // requestRebind schedules executeBindings for later rather than running it immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask under the lock. A setter that runs during binding sets a fresh
        // bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x3 covers the listener bit and the invalidateAll bit. After construction the mask is
        // 0x2, and 0x2 & 0x3 = 0x2 is non-zero, so the current listener is applied, even if it is
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnBack.setOnClickListener(clickListener);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
