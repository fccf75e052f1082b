/*
 * Binds the weather_sdk_warning_item layout, whose LinearLayout root holds eight TextViews and one
 * ImageView, into public final fields. inflate creates the tree detached, adds it to the parent
 * when asked, then passes it to bind. bind resolves the nine IDs one by one and either constructs
 * the binding or throws, naming the first absent ID. bind can also be called on a root inflated
 * elsewhere, as long as that root is a LinearLayout holding all nine IDs.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class WeatherSdkWarningItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final TextView warningTime;

  @NonNull
  public final TextView warningTitle;

  /**
   * The field names keep the spelling of their layout IDs: wraningDes comes from R.id.wraning_des
   * and xiaobaoke from R.id.xiaobaoke.
   */
  @NonNull
  public final TextView wraningDes;

  @NonNull
  public final ImageView wraningImg;

  @NonNull
  public final TextView wraningYujing;

  @NonNull
  public final TextView xiaobaikeTitle;

  @NonNull
  public final TextView xiaobaoke;

  @NonNull
  public final TextView yujingTitle;

  private WeatherSdkWarningItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnExpand,
      @NonNull TextView warningTime, @NonNull TextView warningTitle, @NonNull TextView wraningDes,
      @NonNull ImageView wraningImg, @NonNull TextView wraningYujing,
      @NonNull TextView xiaobaikeTitle, @NonNull TextView xiaobaoke, @NonNull TextView yujingTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.warningTime = warningTime;
    this.warningTitle = warningTitle;
    this.wraningDes = wraningDes;
    this.wraningImg = wraningImg;
    this.wraningYujing = wraningYujing;
    this.xiaobaikeTitle = xiaobaikeTitle;
    this.xiaobaoke = xiaobaoke;
    this.yujingTitle = yujingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkWarningItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkWarningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens in the next step,
    // and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weather_sdk_warning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkWarningItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The IDs are checked in the order written, so if warning_title and yujing_title were both
    // missing, the message names warning_title, the third ID checked.
    missingId: {
      id = R.id.btnExpand;
      // The generic result is cast at this assignment, so a view of another class under this ID
      // throws ClassCastException instead of reaching the missing-view path.
      TextView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.warning_time;
      TextView warningTime = ViewBindings.findChildViewById(rootView, id);
      if (warningTime == null) {
        break missingId;
      }

      id = R.id.warning_title;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      id = R.id.wraning_des;
      TextView wraningDes = ViewBindings.findChildViewById(rootView, id);
      if (wraningDes == null) {
        break missingId;
      }

      id = R.id.wraning_img;
      ImageView wraningImg = ViewBindings.findChildViewById(rootView, id);
      if (wraningImg == null) {
        break missingId;
      }

      id = R.id.wraning_yujing;
      TextView wraningYujing = ViewBindings.findChildViewById(rootView, id);
      if (wraningYujing == null) {
        break missingId;
      }

      id = R.id.xiaobaike_title;
      TextView xiaobaikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (xiaobaikeTitle == null) {
        break missingId;
      }

      id = R.id.xiaobaoke;
      TextView xiaobaoke = ViewBindings.findChildViewById(rootView, id);
      if (xiaobaoke == null) {
        break missingId;
      }

      id = R.id.yujing_title;
      TextView yujingTitle = ViewBindings.findChildViewById(rootView, id);
      if (yujingTitle == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast.
      return new WeatherSdkWarningItemBinding((LinearLayout) rootView, btnExpand, warningTime,
          warningTitle, wraningDes, wraningImg, wraningYujing, xiaobaikeTitle, xiaobaoke,
          yujingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
