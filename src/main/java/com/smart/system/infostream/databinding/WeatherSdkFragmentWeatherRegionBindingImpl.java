/*
 * Binds a weather-region fragment layout to a single click listener through a dirty-flag scheme.
 * The constructor collects five views into slots 0–4, hands them to the superclass and marks
 * everything dirty. setClickListener, or setVariable with the clickListener id, stores the
 * listener and sets bit 0x1, while invalidateAll sets bit 0x2. executeBindings later takes and
 * clears the flags under the object lock and, when either bit is set, installs the listener on
 * locationTips. No observable fields are tracked, so onFieldChange never triggers a rebind.
 */
package com.smart.system.infostream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.infostream.BR;
import com.smart.system.infostream.R;

public class WeatherSdkFragmentWeatherRegionBindingImpl extends WeatherSdkFragmentWeatherRegionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array; slot 0 (root) and slot 1 (the tips text
        // view) are filled without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.errorPage, 4);
    }

    public WeatherSdkFragmentWeatherRegionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the array size, one entry for each slot 0 through 4 used by the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WeatherSdkFragmentWeatherRegionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.smart.system.uikit.widget.CommonErrorView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.smart.system.weather.ui.CustomRecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The tags on the two views found without an id are reset to null once captured;
        // setRootTag then ties the root view to this binding.
        this.locationTips.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Forces a first rebind so the listener, still null at this point, is applied once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, but the 0x3 mask in executeBindings
                // still matches 0x2, so the listener is applied anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this reports pending work until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.clickListener is accepted; any other id returns false and changes nothing, and a
        // non-listener value throws ClassCastException on the cast.
        boolean variableSet = true;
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
        this.mClickListener = ClickListener;
        // The listener field is written outside the lock; only the flag update is synchronized
        // with executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change returns false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving while the listener is
            // applied sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, which is non-zero,
        // so the listener is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.locationTips.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
