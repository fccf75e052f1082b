/*
 * Declares the binding for the detail-content layout, with eleven non-null view references and one
 * bindable click listener. A generated subclass locates the views and passes them to the
 * constructor. The static inflate and bind methods pass this layout's resource id to
 * ViewDataBinding, which creates that subclass. The overloads that take no component forward
 * DataBindingUtil's default component. Callers reach the views through the public fields and route
 * the back button's clicks through setClickListener; the subclass implements the storing and
 * rebinding.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.system.infostream.R;
import com.smart.system.infostream.newscard.view.SmartInfoRecyclerView;
import com.smart.system.infostream.ui.videoDetail.PullDownEnterFullscreenView;
import com.smart.system.infostream.ui.widget.DetailPageButtonGroup;
import com.smart.system.infostream.widget.SwipeBackLayout;
import com.smart.system.uikit.widget.CommonErrorView;
import com.smart.system.uikit.widget.CustomFrameLayout;

public abstract class SmartInfoActivityCustomDetailContentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final FrameLayout bottomAdContainer;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final DetailPageButtonGroup buttonGroup;

  @NonNull
  public final PullDownEnterFullscreenView contentView;

  @NonNull
  public final CommonErrorView errorPage;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SmartInfoRecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  @NonNull
  public final CustomFrameLayout videoPlayerContainer;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Takes views already located by the subclass, in this parameter order. _bindingComponent, _root
   * and _localFieldCount pass unchanged to ViewDataBinding.
   */
  protected SmartInfoActivityCustomDetailContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout actionBar, FrameLayout bottomAdContainer,
      ImageButton btnBack, DetailPageButtonGroup buttonGroup,
      PullDownEnterFullscreenView contentView, CommonErrorView errorPage, LinearLayout llContent,
      SmartInfoRecyclerView recyclerView, FrameLayout rootView, SwipeBackLayout swipeBackLayout,
      CustomFrameLayout videoPlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.bottomAdContainer = bottomAdContainer;
    this.btnBack = btnBack;
    this.buttonGroup = buttonGroup;
    this.contentView = contentView;
    this.errorPage = errorPage;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.swipeBackLayout = swipeBackLayout;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  /**
   * Abstract because storing the listener, marking it dirty and scheduling a rebind belong to the
   * subclass. This class only reads the value back through getClickListener.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Returns null until a listener has been set, and also after null is passed to setClickListener.
   */
  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Follows LayoutInflater's contract. With attachToRoot true, the new root is added to root. With
   * it false, root only supplies layout params.
   */
  @NonNull
  public static SmartInfoActivityCustomDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit binding component. inflateInternal inflates the layout and
   * returns the binding created for it.
   */
  @Deprecated
  @NonNull
  public static SmartInfoActivityCustomDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmartInfoActivityCustomDetailContentBinding>inflateInternal(inflater, R.layout.smart_info_activity_custom_detail_content, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static SmartInfoActivityCustomDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartInfoActivityCustomDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parentless overload above, but with a caller-supplied component instead of the
    // default one.
    return ViewDataBinding.<SmartInfoActivityCustomDetailContentBinding>inflateInternal(inflater, R.layout.smart_info_activity_custom_detail_content, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static SmartInfoActivityCustomDetailContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartInfoActivityCustomDetailContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's protected bind resolves the binding from the layout id. The cast narrows
    // its general ViewDataBinding result to this type.
    return (SmartInfoActivityCustomDetailContentBinding)bind(component, view, R.layout.smart_info_activity_custom_detail_content);
  }
}
