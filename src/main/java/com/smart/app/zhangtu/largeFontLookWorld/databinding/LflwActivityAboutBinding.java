/*
 * Typed view binding for the about screen. inflateView inflates the about layout through the
 * default binding component and returns an instance whose final fields point at that layout's
 * logo, setting items, setting group and container views. Click handling is a bindable listener
 * property stored in clickListener and set through the abstract setter, which a concrete subclass
 * implements.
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

public abstract class LflwActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final SettingItem versionItem;

  @NonNull
  public final SettingItem feedbackItem;

  @NonNull
  public final SettingItem privacyItem;

  @NonNull
  public final SettingItem ratingItem;

  @NonNull
  public final SettingGroup settingGroup;

  @NonNull
  public final RelativeLayout container;

  @Bindable
  protected View.OnClickListener clickListener;

  protected LflwActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appNameText, FrameLayout bannerContainer, ImageView logoImage,
      SettingItem versionItem, SettingItem feedbackItem, SettingItem privacyItem,
      SettingItem ratingItem, LinearLayout scrollContainer, SettingGroup settingGroup,
      RelativeLayout container, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.versionItem = versionItem;
    this.feedbackItem = feedbackItem;
    this.privacyItem = privacyItem;
    this.ratingItem = ratingItem;
    this.settingGroup = settingGroup;
    this.container = container;
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing problems in compileSdkVersion < 18.
   * Use DataBinderMapper to retrieve this instance.
   */
  @Deprecated
  @NonNull
  public static LflwActivityAboutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot is false, so the returned binding's root view is detached
    // and the caller must attach it itself, for example as the activity content.
    return ViewDataBinding.<LflwActivityAboutBinding>inflateInternal(inflater, R.layout.lflw_activity_about, null, false, component);
  }

  @NonNull
  public static LflwActivityAboutBinding inflateView(@NonNull LayoutInflater inflater) {
    // Passes the app-wide default binding component, which is null when none has been set.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
