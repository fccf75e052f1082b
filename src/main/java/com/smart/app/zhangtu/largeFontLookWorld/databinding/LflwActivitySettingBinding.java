/*
 * Typed view binding for the settings screen, built the same way as the about binding. inflateView
 * inflates the settings layout with the default binding component and returns an instance exposing
 * the title, the setting groups, the numbered setting items and their containers, a switch row and
 * three texts as final fields. Click handling goes through one bindable listener set by the
 * abstract setter, which a concrete subclass implements.
 */
package com.smart.app.zhangtu.largeFontLookWorld.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.system.uikit.setting.SettingGroup;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;

public abstract class LflwActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final SettingGroup settingGroup;

  @NonNull
  public final SettingItem firstItem;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final SettingItem secondItem;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final SettingItem thirdItem;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final SettingItem fourthItem;

  @NonNull
  public final SettingItem fifthItem;

  @NonNull
  public final SettingItem sixthItem;

  /**
   * The only row typed as SettingItemSwitch rather than SettingItem; code that needs
   * switch-specific behaviour must go through this field.
   */
  @NonNull
  public final SettingItemSwitch switchItem;

  @NonNull
  public final SettingItem lastItem;

  @NonNull
  public final LinearLayout lastContainer;

  @NonNull
  public final SettingGroup firstGroup;

  @NonNull
  public final SettingGroup secondGroup;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Arguments are positional and many share a type, so each stored one must land in the field of
   * the same name; swapping two same-typed parameters would compile and silently swap views.
   */
  protected LflwActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, FrameLayout bannerContainer, SettingGroup settingGroup,
      SettingItem firstItem, ImageView iconImage, LinearLayout firstContainer,
      SettingItem secondItem, LinearLayout secondContainer, SettingItem thirdItem,
      LinearLayout thirdContainer, SettingItem fourthItem, SettingItem fifthItem,
      SettingItem sixthItem, SettingItemSwitch switchItem, SettingItem lastItem,
      LinearLayout lastContainer, SettingGroup firstGroup, SettingGroup secondGroup,
      RelativeLayout rootLayout, TextView firstText, TextView secondText, TextView thirdText) {
    // The superclass records the binding component, root view and count of observed local fields
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.settingGroup = settingGroup;
    this.firstItem = firstItem;
    this.iconImage = iconImage;
    this.firstContainer = firstContainer;
    this.secondItem = secondItem;
    this.secondContainer = secondContainer;
    this.thirdItem = thirdItem;
    this.thirdContainer = thirdContainer;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
    this.switchItem = switchItem;
    this.lastItem = lastItem;
    this.lastContainer = lastContainer;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing problems in compileSdkVersion < 18.
   * Use DataBinderMapper to retrieve this instance.
   */
  @Deprecated
  @NonNull
  public static LflwActivitySettingBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent is null and attachToRoot is false, so the root comes back detached and the caller
    // must attach it.
    return ViewDataBinding.<LflwActivitySettingBinding>inflateInternal(inflater, R.layout.lflw_activity_setting, null, false, component);
  }

  @NonNull
  public static LflwActivitySettingBinding inflateView(@NonNull LayoutInflater inflater) {
    // Uses whatever default component is registered app-wide, or null if none is.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
