/*
 * A FrameLayout hosting a draggable entry widget and a close button, which docks the widget at its
 * left or right edge. Tapping close switches it to a hidden state: half transparent, not draggable
 * and pushed past its edge. setHidden(false) restores it. A layout-change listener reapplies the
 * current state without animation after every relayout of the widget, so the position stays
 * consistent.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.smart.app.zhangtu.largeFontLookWorld.AppLog;
import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.databinding.LflwWeatherEntryViewBinding;

public class WeatherEntryView extends FrameLayout implements View.OnClickListener {
    private LflwWeatherEntryViewBinding binding;
    /**
     * Starts shown; it changes only through setHidden.
     */
    private boolean hidden = false;

    public WeatherEntryView(@NonNull Context context) {
        super(context);

        binding = LflwWeatherEntryViewBinding.inflate(LayoutInflater.from(context), this);
        binding.closeBtn.setOnClickListener(this);
        // Reapplies docking after each layout of the entry widget, without animating.
        binding.entryLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateEntryWidget(false);
            }
        });
    }

    private void updateEntryWidget(boolean animate) {
        boolean isLeftSide = binding.entryLayout.isLeftSide();
        AppLog.logf("WeatherEntryView", "updateEntryWidgetTx isLeftSide[%s]", isLeftSide);
        if (hidden) {
            binding.closeBtn.setVisibility(View.GONE);
            binding.entryLayout.setDraggable(false);
            int margin = getResources().getDimensionPixelSize(R.dimen.page_margin_small);
            float tx = 0;
            if (isLeftSide) {
                // Pushes the widget beyond its edge position by two thirds of the small page
                // margin. With a 30 px margin, that puts it 19.8 px further out.
                tx = binding.entryLayout.getMinTx() - margin * 0.66f;
            } else {
                tx = binding.entryLayout.getMaxTx() + margin * 0.66f;
            }
            if (animate) {
                binding.entryLayout.animate().alpha(0.5f).translationX(tx).setDuration(200).start();
            } else {
                binding.entryLayout.setAlpha(0.5f);
                binding.entryLayout.setTranslationX(tx);
            }
        } else {
            // Showing ignores animate and snaps into place at once.
            binding.closeBtn.setVisibility(View.VISIBLE);
            binding.entryLayout.setTranslationX(isLeftSide ? binding.entryLayout.getMinTx() : binding.entryLayout.getMaxTx());
            binding.entryLayout.setAlpha(1f);
            binding.entryLayout.setDraggable(true);
        }
    }

    public void setHidden(boolean hidden, boolean animate) {
        AppLog.logf("WeatherEntryView", "setHidden %s -> %s", this.hidden, hidden);
        // Repeated calls with the same value do nothing, so no animation restarts.
        if (hidden != this.hidden) {
            this.hidden = hidden;
            updateEntryWidget(animate);
        }
    }

    public View getCloseBtn() {
        return binding.closeBtn;
    }

    public View getEntryBtn() {
        return binding.entryLayout;
    }

    @Override
    public void onClick(View v) {
        AppLog.logf("WeatherEntryView", "onClick [%s]", v);
        if (v == binding.closeBtn) {
            setHidden(true, true);
        }
    }
}
