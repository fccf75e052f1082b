/*
 * Binds the views of the smart_info_draw_widget_view layout under a parent container, looking each
 * one up by id and failing fast when any is absent. inflate adds the layout's content straight
 * into the given parent and then calls bind on that parent, so the parent itself becomes the
 * binding's root. bind can also be called alone on a view that already holds those children. The
 * resulting object holds the root and the six views it found.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smart.system.infostream.R;

import custom.androidx.viewpager2.widget.ViewPager2;

import java.util.Objects;

public final class SmartInfoDrawWidgetViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnCheckLayout;

  @NonNull
  public final LinearLayout debugLayput;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Only bind creates instances, and bind calls this only after every lookup has returned
   * non-null, so no field here is ever null.
   */
  private SmartInfoDrawWidgetViewBinding(@NonNull View rootView, @NonNull View bgView,
      @NonNull ImageView btnBack, @NonNull Button btnCheckLayout, @NonNull LinearLayout debugLayput,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnBack = btnBack;
    this.btnCheckLayout = btnCheckLayout;
    this.debugLayput = debugLayput;
    this.refreshLayout = refreshLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoDrawWidgetViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path with
    // id still holding the lookup that failed; for example, if btnCheckLayout is absent, id equals
    // R.id.btnCheckLayout when the exception is built.
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCheckLayout;
      Button btnCheckLayout = (Button) rootView.findViewById(id);
      if (btnCheckLayout == null) {
        break missingId;
      }

      id = R.id.debugLayput;
      LinearLayout debugLayput = (LinearLayout) rootView.findViewById(id);
      if (debugLayput == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new SmartInfoDrawWidgetViewBinding(rootView, bgView, btnBack, btnCheckLayout,
          debugLayput, refreshLayout, viewPager2);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent is required because the layout is inflated into it rather than returned as a
   * separate tree; the non-null check gives a named error before inflation starts.
   */
  @NonNull
  public static SmartInfoDrawWidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the inflated content as children of
    // parent, which is why bind searches from parent rather than from the value inflate returns.
    inflater.inflate(R.layout.smart_info_draw_widget_view, parent);
    return bind(parent);
  }
}
