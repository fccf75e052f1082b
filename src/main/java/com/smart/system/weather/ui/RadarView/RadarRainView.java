/*
 * Shows a radar image filling the frame, with one looping Lottie rain or snow animation on top,
 * placed according to the current RainData. setRainData removes existing animations and posts
 * layoutAnimations; onSizeChanged also calls it, and it does nothing until the view has a size.
 * lottieViews tracks the added animations, so each layout, new data or release can remove them
 * first. release removes every child, including the radar image, which is only added in the
 * constructor.
 */
package com.smart.system.weather.ui.RadarView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.infostream.R;

import java.util.ArrayList;
import java.util.List;

import logging.DebugLog;

public class RadarRainView extends FrameLayout {

	/**
	 * Initial data, used until setRainData is called.
	 */
	private RainData rainData = new RainData(2, 0.8F, 2, true);
	private final List<LottieAnimationView> lottieViews = new ArrayList<>();

	public RadarRainView(@NonNull Context context) {
		this(context, null);
	}

	public RadarRainView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadarRainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		addRadarBackground(context);
	}

	/**
	 * Type 2 picks the snow animation; 1 and any other value pick the rain one. Each view repeats
	 * forever and fits its animation inside its bounds.
	 */
	private LottieAnimationView createAnimation(int precipitation) {
		LottieAnimationView lottieView = new LottieAnimationView(getContext());
		lottieView.setRepeatCount(ValueAnimator.INFINITE);
		lottieView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		switch (precipitation) {
			case 1:
				lottieView.setAnimation("smart_info/minrain_rain_ani.json");
				break;
			case 2:
				lottieView.setAnimation("smart_info/minrain_snow_ani.json");
				break;
			default:
				lottieView.setAnimation("smart_info/minrain_rain_ani.json");
				break;
		}
		return lottieView;
	}

	/**
	 * Stops and clears the animation, then detaches the view from whatever parent holds it; null
	 * is ignored.
	 */
	private void removeAnimation(LottieAnimationView lottieView) {
		if (lottieView == null) {
			return;
		}
		lottieView.cancelAnimation();
		lottieView.clearAnimation();
		if (lottieView.getParent() != null){
			((ViewGroup)lottieView.getParent()).removeView(lottieView);
		}
	}

	private void addRadarBackground(Context context) {
		ImageView radarImageView = new ImageView(context);
		radarImageView.setImageResource(R.drawable.minrain_radar);
		// Added first, so animations added later are drawn above it.
		radarImageView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
		));
		addView(radarImageView);
	}

	//按降水方位和距离把动画放到雷达上，未偏移时位于中心
	private void layoutAnimations() {
		int width = getWidth();
		int height = getHeight();
		// Before the first layout the size is zero; onSizeChanged calls this again once the size
		// is known.
		if (width == 0 || height == 0) {
			return;
		}
		float centerX = width / 2f;
		float centerY = height / 2f;
		float maxRadius = Math.min(width, height) / 2f - dpToPx(4);
		float animSize = dpToPx(60);//恒定大小
		if (!rainData.isCentered()) {
			float directionDegree = RainData.toDegree(rainData.getDirection());
			// Subtracting 90 rotates the degree value so that 0 points up and, with y growing
			// down, angles step clockwise. For example, 90 gives angleRad 0 and moves the point
			// right by r.
			float angleRad = (float) Math.toRadians(directionDegree - 90);
			// Example: maxRadius 92px with a ratio of 0.5 places the animation 46px from the
			// centre.
			float r = maxRadius * rainData.getDistanceRatio();

			centerX += (float) Math.cos(angleRad) * r;
			centerY += (float) Math.sin(angleRad) * r;
		}
		// Both setRainData and onSizeChanged lay the animation out, so the one placed before goes
		// first.
		for (LottieAnimationView old : lottieViews) {
			removeAnimation(old);
		}
		lottieViews.clear();
		LottieAnimationView lottieView = createAnimation(rainData.getType());
		lottieViews.add(lottieView);
		LayoutParams params = new LayoutParams((int) animSize, (int) animSize);
		// The margins put the centre of the 60dp square on the computed point. At density 2, a
		// 120px square centred at (150,150) gets margins of 90.
		params.leftMargin = (int) (centerX - animSize / 2f);
		params.topMargin = (int) (centerY - animSize / 2f);
		addView(lottieView, params);
		lottieView.playAnimation();
	}

	public void setRainData(RainData data) {
		this.rainData = data;
		for (LottieAnimationView lottieView: lottieViews) {
			removeAnimation(lottieView);
		}
		lottieViews.clear();
		// Posting delays placement to a later message-loop turn, after any pending layout, so
		// width and height are more likely to be set.
		post(this::layoutAnimations);
	}

	public void release() {
		DebugLog.log("Radar", "release");
		removeAllViews();
		for (LottieAnimationView lottieView: lottieViews) {
			removeAnimation(lottieView);
		}
		lottieViews.clear();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		//尺寸确定后放置降水动画
		layoutAnimations();
	}

	private float dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		return dp * density;
	}
}
