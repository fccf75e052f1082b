/*
 * Data-binding implementation for a second image-and-text native ad layout, built the same way as
 * the previous class but with its own slot table and a ComBoxDownload2 download view. mapBindings
 * fills a 22-slot array, with the root in slot 0 and the ids in the static table in slots 1 to 21,
 * and the constructor casts each slot to the type the superclass constructor expects. The click
 * listener is the only settable variable. Rebinding only resets the dirty flags.
 */
package com.smart.system.infostream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.smart.system.infostream.BR;
import com.smart.system.infostream.R;
import com.smart.system.infostream.ui.combox.ComBoxAdView;
import com.smart.system.infostream.ui.combox.ComBoxDownAppNameLinearLayout;
import com.smart.system.infostream.ui.combox.ComBoxDownload2;
import com.smart.system.infostream.ui.widget.InfoFrameLayout;
import com.smart.system.infostream.widget.SpaceView;
import com.smart.system.uikit.widget.CustomFrameLayout;

public class SmartInfoNativeAdImgTxt4BindingImpl extends SmartInfoNativeAdImgTxt4Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings is given null for them.
        sIncludes = null;
        // Slot numbers come from this table. Here comBoxAdView is slot 10, ahead of
        // appPublisherArea at 11, so bindings[10] is cast to ComBoxAdView and bindings[11] to
        // ComBoxDownAppNameLinearLayout in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adView, 1);
        sViewsWithIds.put(R.id.thumbCntr, 2);
        sViewsWithIds.put(R.id.videoViewContainer, 3);
        sViewsWithIds.put(R.id.ivThumbBlur, 4);
        sViewsWithIds.put(R.id.ivThumb, 5);
        sViewsWithIds.put(R.id.videoViewClickStub, 6);
        sViewsWithIds.put(R.id.adLogoCntr, 7);
        sViewsWithIds.put(R.id.ivAdLogo, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.comBoxAdView, 10);
        sViewsWithIds.put(R.id.appPublisherArea, 11);
        sViewsWithIds.put(R.id.tvAppPublisher, 12);
        sViewsWithIds.put(R.id.tvAppVersion, 13);
        sViewsWithIds.put(R.id.appInfoArea, 14);
        sViewsWithIds.put(R.id.tvAppPermission, 15);
        sViewsWithIds.put(R.id.tvAppPermissionDivider, 16);
        sViewsWithIds.put(R.id.tvAppPrivacy, 17);
        sViewsWithIds.put(R.id.tvAppFunctionDivider, 18);
        sViewsWithIds.put(R.id.tvAppFunction, 19);
        sViewsWithIds.put(R.id.comBoxDownload, 20);
        sViewsWithIds.put(R.id.btnDebug, 21);
    }

    public SmartInfoNativeAdImgTxt4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 22 covers the root at index 0 and the 21 mapped ids at 1 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private SmartInfoNativeAdImgTxt4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot table, so bindings[20] must be a ComBoxDownload2 or this throws
        // ClassCastException. The leading 0 says there are no observable local fields.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[7]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[14]
            , (ComBoxDownAppNameLinearLayout) bindings[11]
            , (Button) bindings[21]
            , (ComBoxAdView) bindings[10]
            , (ComBoxDownload2) bindings[20]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (InfoFrameLayout) bindings[0]
            , (CustomFrameLayout) bindings[2]
            , (TextView) bindings[19]
            , (View) bindings[18]
            , (TextView) bindings[15]
            , (View) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            , (SpaceView) bindings[6]
            , (FrameLayout) bindings[3]
            );
        // Clears the tag left on the root, which is also nativeAdContainer, before setRootTag
        // records this binding on it.
        nativeAdContainer.setTag(null);
        setRootTag(root);
        // Must come last in construction: the dirty-flag field is initialized only after the
        // superclass constructor returns, so calling this any earlier would have its value
        // overwritten by the all-ones start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero, so a pending rebind is reported until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than the click listener is rejected with false.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // The listener is kept in the field only; nothing here schedules a rebind.
        mClickListener = ClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there is no change to react to, so this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all this pass does, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
