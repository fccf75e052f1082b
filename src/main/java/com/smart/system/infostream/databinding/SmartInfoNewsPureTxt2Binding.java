/*
 * Binds the smart_info_news_pure_txt_2 layout, whose single view is a TextView root, so bind needs
 * no id lookups and the root doubles as the title view.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;

public final class SmartInfoNewsPureTxt2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private SmartInfoNewsPureTxt2Binding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoNewsPureTxt2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoNewsPureTxt2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_info_news_pure_txt_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoNewsPureTxt2Binding bind(@NonNull View rootView) {
    // This bind does no lookup that would fail first, so a null root is checked explicitly and
    // throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTitle and the root are the same TextView, so text set through either shows in that one
    // view; a root that is not a TextView throws ClassCastException here.
    TextView tvTitle = (TextView) rootView;

    return new SmartInfoNewsPureTxt2Binding((TextView) rootView, tvTitle);
  }
}
