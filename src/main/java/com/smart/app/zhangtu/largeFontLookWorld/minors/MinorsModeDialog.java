/*
 * Shows a mode-choice panel by inflating a binding and adding its root view to a container the
 * caller supplies. The panel offers elder, child, an optional adult choice and "next time", and on
 * first launch the content is revealed only after a three-second delay. The first tap on a choice
 * button, or any touch on the root that the content does not take, removes the panel and reports
 * one integer code through OptionListener. A single ValueHolder flag shared by every handler makes
 * that report happen at most once per show call.
 */
package com.smart.app.zhangtu.largeFontLookWorld.minors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.databinding.AppDialogMinorsModeSetBinding;
import com.smart.app.zhangtu.largeFontLookWorld.ui.AbstractCustomClickListener;
import com.smart.system.commonlib.DrawableUtils;
import com.smart.system.commonlib.util.ValueHolder;

public class MinorsModeDialog {

    /**
     * activity and container must be non-null because both are used without checks, while listener
     * may be null, in which case a choice still closes the panel but is reported to no one.
     * isAdultOption decides whether the adult button is shown, and isFirstLaunch adds the delay
     * before the content appears.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void show(@NonNull Activity activity, boolean isAdultOption, @Nullable OptionListener listener,
                            ViewGroup container, boolean isFirstLaunch) {
        AppDialogMinorsModeSetBinding binding = AppDialogMinorsModeSetBinding.inflate(LayoutInflater.from(activity));

        DrawableUtils.setGradientDrawable(binding.btnChildMode, 25, Color.WHITE, 1, Color.BLACK);

        if (isAdultOption) {
            DrawableUtils.setGradientDrawable(binding.btnAdultMode, 25, Color.WHITE, 1, Color.BLACK);
            binding.btnAdultMode.setVisibility(View.VISIBLE);
        } else {
            // A GONE view takes no space and receives no clicks, so the adult listener set below
            // never fires in this case.
            binding.btnAdultMode.setVisibility(View.GONE);
        }

        // Replaces the inflated layout params so the content wraps its own size and sits at the
        // bottom; ALIGN_PARENT_BOTTOM only takes effect when the content's parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        binding.layoutContent.setLayoutParams(layoutParams);

        if (isFirstLaunch) {
            // The reveal runs on the container's handler after 3000 ms, but the root is added and
            // listening at once, so a touch on the root during those three seconds already reports
            // choice 4.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.layoutContent.setVisibility(View.VISIBLE);
                    Animation showAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_show_layout);
                    binding.rootLayout.setAnimation(showAnimation);
                }
            }, 3000);
        } else {
            binding.layoutContent.setVisibility(View.VISIBLE);
            Animation showAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_show_layout);
            binding.rootLayout.setAnimation(showAnimation);
        }
        container.addView(binding.rootLayout);

        // Ensures only the first choice is handled
        ValueHolder<Boolean> done = new ValueHolder<>(false);
        // Returning false leaves the event unconsumed; once the first touch has set the flag,
        // later events of the same gesture pass the check and do nothing.
        binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!done.get()) {
                    done.set(true);
                    container.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onChoice(4);
                    }
                }
                return false;
            }
        });
        // Consumes clicks so they do not reach the root layout
        binding.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each button handler follows the same order: check the flag, set it, remove the root,
        // then notify. Because the flag is set first, a second quick tap on any button finds it
        // true and reports nothing.
        binding.btnChildMode.setOnClickListener(new AbstractCustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!done.get()) {
                    done.set(true);
                    container.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onChoice(2);
                    }
                }
            }
        });
        binding.btnElderMode.setOnClickListener(new AbstractCustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!done.get()) {
                    done.set(true);
                    container.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onChoice(1);
                    }
                }
            }
        });
        binding.btnAdultMode.setOnClickListener(new AbstractCustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!done.get()) {
                    done.set(true);
                    container.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onChoice(3);
                    }
                }
            }
        });
        binding.btnNextTime.setOnClickListener(new AbstractCustomClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!done.get()) {
                    done.set(true);
                    container.removeView(binding.rootLayout);
                    if (listener != null) {
                        listener.onChoice(5);
                    }
                }
            }
        });
    }

    /**
     * onChoice runs from a view event handler, so it arrives on the main thread, and at most once
     * per show call.
     */
    public interface OptionListener {
        // opt: 1 elder, 2 child, 3 adult, 4 touched outside, 5 next time
        void onChoice(int opt);
    }
}
