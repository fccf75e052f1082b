/*
 * Shrinks a splash ad view into a small floating "click eye" window near a bottom corner, and
 * keeps one process-wide instance so the state can pass from one Activity to another.
 * setSplashInfo stores the ad, its view and the decor size.
 * startSplashClickEyeAnimationInTwoActivity later reuses the stored view in another screen's decor
 * and content views. startSplashClickEyeAnimation moves the view into the decor view and animates
 * its scale and position. When the animation ends, it moves the view into a wrapper FrameLayout
 * placed in the content view. clearSplashStaticData drops the stored ad and view, which makes
 * later two-Activity calls return null.
 */
package com.smart.system.advertisement.TTGroMorePackage;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.util.DeviceUtils;

/**
 * 开屏广告跨页面跳转
 */
public class SplashClickEyeManager {
    private static final String TAG = "SplashClickEyeManager";

    /**
     * The field is volatile so that double-checked locking in getInstance never sees a partly
     * built instance.
     */
    private static volatile SplashClickEyeManager mInstance = null;

    /**
     * Defaults set in the constructor are a 16dp side margin, a 100dp bottom margin, the
     * right-hand position and a 300 ms animation.
     */
    private int mClickEyeViewMargin;
    private int mClickEyeViewMarginBottom;
    private int mClickEyeViewPos; // 跳动的眼睛放置的位置，0 左下，1 右下
    private int mClickEyeViewAnimationTime;

    private CSJSplashAd mSplashAd;
    private View mSplashShowView;
    private int mClickEyeViewWidth;
    private int mClickEyeViewHeight;

    private int[] mOriginSplashPos = new int[2];
    /**
     * Fallback decor size, used when the target decor view reports a width or height of 0.
     */
    private int mDecorViewWidth;
    private int mDecorViewHeight;

    private boolean mIsSupportSplashClickEye = false; //默认不支持

    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    /**
     * Only the first caller's context is used to build the instance. Later contexts are ignored
     * here, but setSplashInfo recomputes the window size.
     */
    public static SplashClickEyeManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager(context);
                }
            }
        }
        return mInstance;
    }

    private SplashClickEyeManager(Context context) {
        initClickEyeViewData(context);
        mClickEyeViewMargin = DeviceUtils.dp2px(context, 16);
        mClickEyeViewMarginBottom = DeviceUtils.dp2px(context, 100);
        mClickEyeViewPos = RIGHT;
        mClickEyeViewAnimationTime = 300;
    }

    private void initClickEyeViewData(Context context) {
        // The window is 30% of the screen width with a 9:16 shape: a 1080px-wide screen gives 324
        // wide and round(16*324/9) = 576 high.
        mClickEyeViewWidth = Math.round(0.3f * DataCache.getScreenWidth(context));
        mClickEyeViewHeight = Math.round(16 * mClickEyeViewWidth / 9.0f);
    }

    /**
     * Does nothing for a null view or for a parent that is not a ViewGroup.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public void clearSplashStaticData() {
        mSplashAd = null;
        mSplashShowView = null;
    }

    /**
     * showView and decorView must be non-null, because both are read at once.
     */
    public void setSplashInfo(CSJSplashAd splashAd, View showView, View decorView, Context context) {
        mSplashAd = splashAd;
        mSplashShowView = showView;
        //保存开屏点击跳转原始位置
        mSplashShowView.getLocationOnScreen(mOriginSplashPos);
        //保存decorView的尺寸,如果获取window失败了，使用保存的
        mDecorViewWidth = decorView.getWidth();
        mDecorViewHeight = decorView.getHeight();
        initClickEyeViewData(context);
    }

    /**
     * 开始开屏点击眼动画，此方法支持在两个Activity之间实现这一动画效果
     *
     * @param targetView      需要参与动画的控件，只支持同应用内控件移动跳转
     * @param decorView       设置跳动动画的目标页面根布局
     * @param contentView     设置跳动动画目标页面的内容根布局（防止设置statusBar overlay之后，不参与动画）
     * @param animationCallBack 开始动画，结束动画回调
     */
    public ViewGroup startSplashClickEyeAnimation(View targetView, ViewGroup decorView,
                                                  ViewGroup contentView, AnimationCallBack animationCallBack) {
        // decorView is not null-checked here, so callers must pass one; null targetView or
        // contentView returns null and nothing is animated.
        if (null == targetView || null == contentView) {
            return null;
        }
        //需要参与动画的控件初始位置
        int[] splashPos = new int[2];
        targetView.getLocationOnScreen(splashPos);

        Context context = contentView.getContext();
        int width = targetView.getWidth();
        int height = targetView.getHeight();
        int decorWidth = decorView.getWidth();
        int decorHeight = decorView.getHeight();
        // A decor that is not laid out yet reports 0, so the sizes saved by setSplashInfo are used
        // instead.
        decorWidth = decorWidth == 0 ? mDecorViewWidth : decorWidth;
        decorHeight = decorHeight == 0 ? mDecorViewHeight : decorHeight;
        //缩放比例
        final float scale_x = (float) mClickEyeViewWidth / width;
        final float scale_y = (float) mClickEyeViewHeight / height;
        //需要参与动画的控件最终位置
        float x = mClickEyeViewPos == LEFT ? mClickEyeViewMargin :
                decorWidth - mClickEyeViewMargin - mClickEyeViewWidth;
        float y = decorHeight - mClickEyeViewMarginBottom - mClickEyeViewHeight;

        //从DecorView中移出参与动画的控件
        removeFromParent(targetView);
        //添加参与动画的控件到DecorView中
        decorView.addView(targetView, new FrameLayout.LayoutParams(width, height));

        final FrameLayout splashViewLayout = new FrameLayout(context);
        // With the pivot at the top-left corner, scaling shrinks toward that corner, so x and y
        // place the corner exactly.
        targetView.setPivotX(0);
        targetView.setPivotY(0);
        //开始参与动画的控件动画
        targetView.animate().scaleX(scale_x).scaleY(scale_y).x(x).y(y)
                .setInterpolator(new OvershootInterpolator(0f)).setDuration(mClickEyeViewAnimationTime)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (null != animationCallBack) {
                            animationCallBack.animationStart(mClickEyeViewAnimationTime);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Scale and position are reset because the wrapper now sizes the view. The
                        // translation turns the decor position x,y into content-view coordinates
                        // by subtracting the content's screen position, then adds the target's
                        // original screen position.
                        removeFromParent(targetView);
                        targetView.setScaleX(1.0f);
                        targetView.setScaleY(1.0f);
                        targetView.setX(0);
                        targetView.setY(0);
                        int[] contentPos = new int[2];
                        contentView.getLocationOnScreen(contentPos);
                        float animationX = x - contentPos[0];
                        float animationY = y - contentPos[1];
                        // 改造为littleLayout的效果
                        animationX = animationX + splashPos[0];
                        animationY = animationY + splashPos[1];
                        // The -1 sizes are MATCH_PARENT, so the view fills the wrapper of the
                        // window's size.
                        splashViewLayout.addView(targetView, -1, -1);
                        FrameLayout.LayoutParams contentLayoutParam = new FrameLayout.LayoutParams(mClickEyeViewWidth, mClickEyeViewHeight);
                        contentView.addView(splashViewLayout, contentLayoutParam);
                        splashViewLayout.setTranslationX(animationX);
                        splashViewLayout.setTranslationY(animationY);
                        if (null != animationCallBack) {
                            animationCallBack.animationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // The wrapper is returned at once but stays empty and detached until the animation ends.
        return splashViewLayout;

    }

    /**
     * 使用保存的开屏广告视图在两个Activity之间实现动画移动
     *
     * @param decorView       设置跳动动画的目标页面根布局
     * @param contentView     设置跳动动画目标页面的内容根布局（防止设置statusBar overlay之后，不参与动画）
     * @param animationCallBack 开始动画，结束动画回调
     * @return 承载开屏视图的布局，条件不满足时为 null
     */
    public ViewGroup startSplashClickEyeAnimationInTwoActivity(ViewGroup decorView, ViewGroup contentView,
                                                               AnimationCallBack animationCallBack) {
        // Returns null until setSplashInfo has stored an ad and a view, or after
        // clearSplashStaticData.
        if (null == decorView || null == contentView || null == mSplashAd || mSplashShowView == null) {
            return null;
        }

        return startSplashClickEyeAnimation(mSplashShowView, decorView, contentView, animationCallBack);
    }

    public CSJSplashAd getSplashAd() {
        return mSplashAd;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean supportSplashClickEye) {
        this.mIsSupportSplashClickEye = supportSplashClickEye;
    }

    public interface AnimationCallBack {

        /**
         * animationStart receives the animation duration in milliseconds.
         */
        void animationStart(int animationTime);

        void animationEnd();
    }
}
