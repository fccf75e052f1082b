/*
 * Binds the two labels and the dislike view of a merge layout whose children are inflated straight
 * into a caller's parent.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;

/** Binds the merge layout smart_info_combox_topic: its views go straight into the parent. */
public final class SmartInfoComboxTopicBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView comBoxLabel1;
  @NonNull
  public final TextView comBoxLabel2;
  @NonNull
  public final TextView comBoxMisLike;

  /**
   * The root is the parent given to inflate, so getRoot returns the caller's own container and not
   * a new view.
   */
  private SmartInfoComboxTopicBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.comBoxLabel1 = rootView.findViewById(R.id.comBoxLabel1);
    this.comBoxLabel2 = rootView.findViewById(R.id.comBoxLabel2);
    this.comBoxMisLike = rootView.findViewById(R.id.comBoxMisLike);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoComboxTopicBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout must be inflated into a parent; its children join that parent and are then
    // found by searching it.
    inflater.inflate(R.layout.smart_info_combox_topic, parent);
    return new SmartInfoComboxTopicBinding(parent);
  }
}
