/*
 * Binds the weather_sdk_rv_item_hour_rainny_alert layout, a RelativeLayout root with two TextViews
 * and a SwitchCompat. bind resolves each child by its snake_case resource ID, exposed here under a
 * camelCase field name. It throws a NullPointerException naming the first ID it cannot find. The
 * inflate overloads only create the view tree and pass it to bind.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class WeatherSdkRvItemHourRainnyAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationFestivalLaunchDescription;

  @NonNull
  public final TextView notificationFestivalLaunchName;

  /**
   * A SwitchCompat from AppCompat, so its state is read and set through the CompoundButton API,
   * such as isChecked, setChecked and checked-change listeners.
   */
  @NonNull
  public final SwitchCompat notificationFestivalSettings;

  private WeatherSdkRvItemHourRainnyAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationFestivalLaunchDescription,
      @NonNull TextView notificationFestivalLaunchName,
      @NonNull SwitchCompat notificationFestivalSettings) {
    this.rootView = rootView;
    this.notificationFestivalLaunchDescription = notificationFestivalLaunchDescription;
    this.notificationFestivalLaunchName = notificationFestivalLaunchName;
    this.notificationFestivalSettings = notificationFestivalSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkRvItemHourRainnyAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkRvItemHourRainnyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the RelativeLayout root without attaching it;
    // attaching happens only below, when requested.
    View root = inflater.inflate(R.layout.weather_sdk_rv_item_hour_rainny_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkRvItemHourRainnyAlertBinding bind(@NonNull View rootView) {
    // The order of lookups decides the message: description, then name, then settings. If the
    // description and the switch are both missing, only the description's ID is reported.
    int id = R.id.notification_festival_launch_description;
    TextView notificationFestivalLaunchDescription = ViewBindings.findChildViewById(rootView, id);
    if (notificationFestivalLaunchDescription == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.notification_festival_launch_name;
    TextView notificationFestivalLaunchName = ViewBindings.findChildViewById(rootView, id);
    if (notificationFestivalLaunchName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.notification_festival_settings;
    // findChildViewById returns its generic type unchecked, so a widget of another type with this
    // ID throws ClassCastException at this assignment rather than inside the lookup.
    SwitchCompat notificationFestivalSettings = ViewBindings.findChildViewById(rootView, id);
    if (notificationFestivalSettings == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Reached only after all three checks pass, so every field of the binding is non-null; the
    // cast requires the layout root to be a RelativeLayout.
    return new WeatherSdkRvItemHourRainnyAlertBinding((RelativeLayout) rootView,
        notificationFestivalLaunchDescription, notificationFestivalLaunchName,
        notificationFestivalSettings);
  }
}
