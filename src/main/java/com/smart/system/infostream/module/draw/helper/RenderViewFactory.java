/*
 * Supplies the surface players draw into. createRenderView returns a TextureView that passes its
 * surface to the player's SurfaceListener: a new Surface when the texture becomes available, and
 * null when it is destroyed. Both callbacks call the listener without a null check, so
 * setSurfaceListener must be called before the view is attached to a window.
 */
package com.smart.system.infostream.module.draw.helper;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.smart.system.videoplayer.videoplayer.player.IRenderView;

/** Makes the view a player draws into: a TextureView, which can move with the pages. */
public class RenderViewFactory {

    public static RenderViewFactory create() {
        return new RenderViewFactory();
    }

    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }

    static class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
        private SurfaceListener listener;

        TextureRenderView(Context context) {
            super(context);
            // Not opaque, so whatever lies behind the view shows through where the texture has no
            // frame.
            setOpaque(false);
            setSurfaceTextureListener(this);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void setSurfaceListener(SurfaceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // A fresh Surface wraps each new texture, for example after the view is detached and
            // attached again.
            listener.onSurface(new Surface(texture));
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            listener.onSurface(null);
            // Returning true lets the TextureView release the texture itself, after the player has
            // been told the surface is gone.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
