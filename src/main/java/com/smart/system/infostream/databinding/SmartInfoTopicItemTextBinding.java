/*
 * Binds the smart_info_topic_item_text layout: an InfoLinearLayout root with a ComBoxViewStub, a
 * summary text and a title text. bind finds the three children by id in the order comBox,
 * tvSummary, tvTitle. The first one that is absent stops the search, and its resource name goes
 * into a NullPointerException. The inflate overloads only inflate, optionally attach, and then
 * delegate to bind.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

import com.smart.system.infostream.ui.combox.ComBoxViewStub;
import com.smart.system.infostream.ui.widget.InfoLinearLayout;

public final class SmartInfoTopicItemTextBinding implements ViewBinding {
  @NonNull
  private final InfoLinearLayout rootView;

  /**
   * Typed as ComBoxViewStub, so the view with the comBox id must be that class or a subclass; a
   * view of another class throws ClassCastException during bind.
   */
  @NonNull
  public final ComBoxViewStub comBox;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  private SmartInfoTopicItemTextBinding(@NonNull InfoLinearLayout rootView,
      @NonNull ComBoxViewStub comBox, @NonNull TextView tvSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.comBox = comBox;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public InfoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoTopicItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoTopicItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_info_topic_item_text, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this addView with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoTopicItemTextBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the view just looked up, and that is the view
    // reported below.
    missingId: {
      id = R.id.comBox;
      ComBoxViewStub comBox = ViewBindings.findChildViewById(rootView, id);
      if (comBox == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, and the fields set here never change afterwards.
      return new SmartInfoTopicItemTextBinding((InfoLinearLayout) rootView, comBox, tvSummary,
          tvTitle);
    }
    // getResourceName gives the full package:id/name form; for example, when the summary view is
    // absent the message ends in package:id/tvSummary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
