/*
 * Creates the view binding for the video controller layout. inflate inflates the layout straight
 * into a required parent and then binds that parent, so getRoot returns the caller's parent rather
 * than a new view. bind searches the root's subtree for twenty-two required views in a fixed
 * order. It stops at the first one missing and throws NullPointerException with that view's
 * resource name. Each lookup also casts to a declared type, so a view of the wrong class fails
 * with ClassCastException instead.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;
import com.smart.system.infostream.widget.ExpandableTextView;
import com.smart.system.uikit.widget.CustomFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SmartInfoDrawVideoControllerBinding implements ViewBinding {
  /**
   * Holds whichever view bind was called with. After inflate, this is the caller's parent, not a
   * view created from this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * A CardView here, whereas the ad item binding types its adViewContainer as a FrameLayout. The
   * cast in bind must match this layout's own view.
   */
  @NonNull
  public final CardView adViewContainer;

  @NonNull
  public final FrameLayout area1;

  @NonNull
  public final FrameLayout barrageAdsContainer;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final LinearLayout btnFullScreen;

  @NonNull
  public final Button btnUiDebug;

  @NonNull
  public final CircleImageView comBoxAvatar;

  @NonNull
  public final LinearLayout fl;

  @NonNull
  public final LinearLayout landscapePlayTimeArea;

  @NonNull
  public final LinearLayout landscapeVpPanel;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView thumbLandscape;

  @NonNull
  public final ImageView thumbPortrait;

  @NonNull
  public final LinearLayout titlePanel;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCurPlayTime;

  @NonNull
  public final TextView tvCurPlayTime2;

  @NonNull
  public final ExpandableTextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTotalTime2;

  @NonNull
  public final CustomFrameLayout videoPlayerContainerLandscape;

  @NonNull
  public final FrameLayout videoPlayerContainerPortrait;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private SmartInfoDrawVideoControllerBinding(@NonNull View rootView,
      @NonNull CardView adViewContainer, @NonNull FrameLayout area1,
      @NonNull FrameLayout barrageAdsContainer, @NonNull ProgressBar bottomProgress,
      @NonNull LinearLayout btnFullScreen, @NonNull Button btnUiDebug,
      @NonNull CircleImageView comBoxAvatar, @NonNull LinearLayout fl,
      @NonNull LinearLayout landscapePlayTimeArea, @NonNull LinearLayout landscapeVpPanel,
      @NonNull SeekBar seekBar, @NonNull ImageView thumbLandscape, @NonNull ImageView thumbPortrait,
      @NonNull LinearLayout titlePanel, @NonNull TextView tvAuthor, @NonNull TextView tvCurPlayTime,
      @NonNull TextView tvCurPlayTime2, @NonNull ExpandableTextView tvTitle,
      @NonNull TextView tvTotalTime, @NonNull TextView tvTotalTime2,
      @NonNull CustomFrameLayout videoPlayerContainerLandscape,
      @NonNull FrameLayout videoPlayerContainerPortrait) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.area1 = area1;
    this.barrageAdsContainer = barrageAdsContainer;
    this.bottomProgress = bottomProgress;
    this.btnFullScreen = btnFullScreen;
    this.btnUiDebug = btnUiDebug;
    this.comBoxAvatar = comBoxAvatar;
    this.fl = fl;
    this.landscapePlayTimeArea = landscapePlayTimeArea;
    this.landscapeVpPanel = landscapeVpPanel;
    this.seekBar = seekBar;
    this.thumbLandscape = thumbLandscape;
    this.thumbPortrait = thumbPortrait;
    this.titlePanel = titlePanel;
    this.tvAuthor = tvAuthor;
    this.tvCurPlayTime = tvCurPlayTime;
    this.tvCurPlayTime2 = tvCurPlayTime2;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
    this.tvTotalTime2 = tvTotalTime2;
    this.videoPlayerContainerLandscape = videoPlayerContainerLandscape;
    this.videoPlayerContainerPortrait = videoPlayerContainerPortrait;
  }

  /**
   * May return a parent that also holds children unrelated to this layout, since inflate binds the
   * parent itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the layout's views are added to it directly. No overload returns a
   * detached root.
   */
  @NonNull
  public static SmartInfoDrawVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Its return value is ignored because
    // bind searches parent.
    inflater.inflate(R.layout.smart_info_draw_video_controller, parent);
    // Binding parent searches its whole subtree. A view with a matching id added elsewhere under
    // parent could be picked up instead of this layout's view.
    return bind(parent);
  }

  @NonNull
  public static SmartInfoDrawVideoControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before searching, so on a break id names the view that was not found. For
    // example, if adViewContainer is found but area1 is not, the block exits at area1 and the
    // message names area1. The remaining lookups are skipped.
    missingId: {
      id = R.id.adViewContainer;
      // findViewById returns the first match it reaches in the subtree. The cast throws
      // ClassCastException if that view is not a CardView.
      CardView adViewContainer = (CardView) rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      id = R.id.area1;
      FrameLayout area1 = (FrameLayout) rootView.findViewById(id);
      if (area1 == null) {
        break missingId;
      }
      id = R.id.barrageAdsContainer;
      FrameLayout barrageAdsContainer = (FrameLayout) rootView.findViewById(id);
      if (barrageAdsContainer == null) {
        break missingId;
      }
      id = R.id.bottomProgress;
      ProgressBar bottomProgress = (ProgressBar) rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }
      id = R.id.btnFullScreen;
      LinearLayout btnFullScreen = (LinearLayout) rootView.findViewById(id);
      if (btnFullScreen == null) {
        break missingId;
      }
      id = R.id.btnUiDebug;
      // Typed as Button here. The id must resolve to a Button, or the cast fails.
      Button btnUiDebug = (Button) rootView.findViewById(id);
      if (btnUiDebug == null) {
        break missingId;
      }
      id = R.id.comBoxAvatar;
      // Requires the CircleImageView library class. A plain ImageView with this id fails the cast.
      CircleImageView comBoxAvatar = (CircleImageView) rootView.findViewById(id);
      if (comBoxAvatar == null) {
        break missingId;
      }
      id = R.id.fl;
      LinearLayout fl = (LinearLayout) rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }
      id = R.id.landscapePlayTimeArea;
      LinearLayout landscapePlayTimeArea = (LinearLayout) rootView.findViewById(id);
      if (landscapePlayTimeArea == null) {
        break missingId;
      }
      id = R.id.landscapeVpPanel;
      LinearLayout landscapeVpPanel = (LinearLayout) rootView.findViewById(id);
      if (landscapeVpPanel == null) {
        break missingId;
      }
      id = R.id.seekBar;
      // A ProgressBar or other non-SeekBar view with this id fails the cast.
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.thumbLandscape;
      ImageView thumbLandscape = (ImageView) rootView.findViewById(id);
      if (thumbLandscape == null) {
        break missingId;
      }
      id = R.id.thumbPortrait;
      ImageView thumbPortrait = (ImageView) rootView.findViewById(id);
      if (thumbPortrait == null) {
        break missingId;
      }
      id = R.id.titlePanel;
      LinearLayout titlePanel = (LinearLayout) rootView.findViewById(id);
      if (titlePanel == null) {
        break missingId;
      }
      id = R.id.tvAuthor;
      TextView tvAuthor = (TextView) rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }
      id = R.id.tvCurPlayTime;
      TextView tvCurPlayTime = (TextView) rootView.findViewById(id);
      if (tvCurPlayTime == null) {
        break missingId;
      }
      id = R.id.tvCurPlayTime2;
      TextView tvCurPlayTime2 = (TextView) rootView.findViewById(id);
      if (tvCurPlayTime2 == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      // Requires the project's ExpandableTextView. A plain TextView with this id fails the cast.
      ExpandableTextView tvTitle = (ExpandableTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvTotalTime;
      TextView tvTotalTime = (TextView) rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }
      id = R.id.tvTotalTime2;
      TextView tvTotalTime2 = (TextView) rootView.findViewById(id);
      if (tvTotalTime2 == null) {
        break missingId;
      }
      id = R.id.videoPlayerContainerLandscape;
      // The landscape container must be a CustomFrameLayout, while the portrait container only
      // needs to be a FrameLayout.
      CustomFrameLayout videoPlayerContainerLandscape = (CustomFrameLayout) rootView.findViewById(id);
      if (videoPlayerContainerLandscape == null) {
        break missingId;
      }
      id = R.id.videoPlayerContainerPortrait;
      FrameLayout videoPlayerContainerPortrait = (FrameLayout) rootView.findViewById(id);
      if (videoPlayerContainerPortrait == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups have succeeded, so every field is non-null.
      return new SmartInfoDrawVideoControllerBinding(rootView, adViewContainer, area1,
          barrageAdsContainer, bottomProgress, btnFullScreen, btnUiDebug, comBoxAvatar, fl,
          landscapePlayTimeArea, landscapeVpPanel, seekBar, thumbLandscape, thumbPortrait,
          titlePanel, tvAuthor, tvCurPlayTime, tvCurPlayTime2, tvTitle, tvTotalTime, tvTotalTime2,
          videoPlayerContainerLandscape, videoPlayerContainerPortrait);
    }
    // Converts the failed numeric id into its resource name for the exception message.
    // getResourceName throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
