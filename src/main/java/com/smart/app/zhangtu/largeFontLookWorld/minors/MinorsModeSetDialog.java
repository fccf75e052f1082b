/*
 * Shows an in-window panel rather than a real Dialog by inflating the minor-mode layout and adding
 * its root to a caller-supplied container. The content block animates in either at once or after
 * three seconds. Every way of closing removes the root from the container and reports a numeric
 * code to the Callback. A touch anywhere outside the content closes the panel, while the buttons
 * close it only when a callback was given.
 */
package com.smart.app.zhangtu.largeFontLookWorld.minors;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.ui.OnCustomClickListener;
import com.smart.app.zhangtu.largeFontLookWorld.widget.DialogRelativeLayout;
import com.smart.system.commonlib.ViewUtils;

public class MinorsModeSetDialog {
    /**
     * show decides whether the continue button appears; container must be a live view because it
     * both hosts the panel and schedules the delayed reveal.
     */
    public static void show(@NonNull Activity activity,boolean show,@Nullable  Callback callback,ViewGroup container,boolean needDelay) {
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_minor_mode, null);
        DialogRelativeLayout dialogLayout = dialogView.findViewById(R.id.dialog_root_layout);
        View buttonLer = dialogView.findViewById(R.id.lin_set_parent);
        TextView minorsbutton = dialogView.findViewById(R.id.tv_button);
        ViewUtils.setGradientDrawable(minorsbutton, 25, Color.WHITE,1,Color.BLACK);
        TextView openButton = dialogView.findViewById(R.id.tv_open);
        ImageView imageView = dialogView.findViewById(R.id.img_cancel);
        LinearLayout contentLer = dialogView.findViewById(R.id.lin_content);
        if(show){
            ViewUtils.setGradientDrawable(openButton, 25, Color.WHITE,1,Color.BLACK);
            openButton.setVisibility(View.VISIBLE);
        }else{
            openButton.setVisibility(View.GONE);
        }

        // Replaces the content block's own layout params so that it keeps its wrapped size and is
        // pinned to the bottom of its RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLer.setLayoutParams(layoutParam);
        // With needDelay the root is added right away but the content is revealed only after 3000
        // ms, so during that wait a touch on the root already closes the panel.
        if (needDelay) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentLer.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_dialog_show);
                    contentLer.setAnimation(animation);
                }
            }, 3000);
        } else {
            contentLer.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_dialog_show);
            contentLer.setAnimation(animation);
        }
        container.addView(dialogLayout);

        // Any touch that reaches the root closes the panel with code 4; returning false leaves the
        // event unconsumed by this listener.
        dialogLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeDialogView(container, dialogLayout);
                if (callback != null) {
                    callback.onClick(4);
                }
                return false;
            }
        });

        // Empty but needed: a click listener makes the content clickable, so touches on it are
        // consumed there and never reach the root's close-on-touch listener.
        contentLer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Each button below removes the panel and reports its code only when a callback exists;
        // with a null callback they do nothing, and only a touch on the root closes the panel.
        buttonLer.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (callback != null){
                    removeDialogView(container, dialogLayout);
                    callback.onClick(1);
                }
            }
        });
        minorsbutton.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (callback != null){
                    removeDialogView(container, dialogLayout);
                    callback.onClick(2);
                }
            }
        });
        openButton.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (callback != null){
                    removeDialogView(container, dialogLayout);
                    callback.onClick(3);
                }
            }
        });
        imageView.setOnClickListener(new OnCustomClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (callback != null){
                    removeDialogView(container, dialogLayout);
                    callback.onClick(5);
                }
            }
        });
    }

    public static void removeDialogView(ViewGroup container,ViewGroup view){
        container.removeView(view);
    }

    public interface Callback{
         void onClick(int from);//1，获取生日；2，退出应用程序;3,继续使用；4，触屏关闭；5，点击x
    }
}
