package com.smart.system.infostream.ui.newscard.videocard;

import android.view.View;

import com.smart.system.infostream.databinding.SmartInfoVideoCardItemFooterBinding;

/**
 * The video card's last item: a bar that bends as the list is pulled past its end, and a message
 * (loading, or what a further pull does). It keeps its state for the row that shows it.
 */
public class FooterView {
    private SmartInfoVideoCardItemFooterBinding binding;
    private float progress;
    private boolean visible = true;
    private boolean ready;
    /**
     * The message starts empty, not null, so an attach before any setState sets empty text.
     */
    private String message = "";

    /**
     * Applying at once puts state set before any row was bound onto the new row.
     */
    void attach(SmartInfoVideoCardItemFooterBinding binding) {
        this.binding = binding;
        apply();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        apply();
    }

    /** Visible or not; ready when a further pull acts (else loading); the message. */
    public void setState(boolean visible, boolean ready, String message) {
        this.visible = visible;
        this.ready = ready;
        this.message = message;
        apply();
    }

    public String getMessage() {
        return message;
    }

    private void apply() {
        // With no row bound, the state is only stored until attach.
        if (binding == null) {
            return;
        }
        // INVISIBLE keeps the footer's space, so hiding it doesn't shift the list.
        binding.content.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        binding.indicator.setVisibility(ready ? View.VISIBLE : View.INVISIBLE);
        binding.indicator.setProgress(progress);
        binding.tvMessage.setText(message);
    }
}
