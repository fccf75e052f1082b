/*
 * Holds typed references to the topic page's views. inflate builds the layout with no parent, and
 * the private constructor looks up the title, back button, error layer, progress line and list by
 * id inside the LinearLayout root.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;
import com.smart.system.infostream.newscard.view.SmartInfoRecyclerView;
import com.smart.system.infostream.widget.ProgressLineView;
import com.smart.system.uikit.widget.CommonErrorView;

/** Binds smart_info_activity_news_topic, the topic page. */
public final class SmartInfoActivityNewsTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView actionBarTitle;
  @NonNull
  public final ImageButton btnBack;
  @NonNull
  public final CommonErrorView layerError;
  @NonNull
  public final ProgressLineView progressBar;
  @NonNull
  public final SmartInfoRecyclerView recyclerView;

  private SmartInfoActivityNewsTopicBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the root's whole tree and takes the first view with that id.
    this.actionBarTitle = rootView.findViewById(R.id.actionBarTitle);
    this.btnBack = rootView.findViewById(R.id.btnBack);
    this.layerError = rootView.findViewById(R.id.layerError);
    this.progressBar = rootView.findViewById(R.id.progressBar);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoActivityNewsTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters from the layout file are not applied until
    // the caller attaches it; the cast requires the layout's root to be a LinearLayout.
    return new SmartInfoActivityNewsTopicBinding((LinearLayout) inflater.inflate(R.layout.smart_info_activity_news_topic, null, false));
  }
}
