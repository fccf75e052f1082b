package com.smart.system.fontscale;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The app's live wallpaper: a plain solid colour. While it is the wallpaper the user's larger
 * system font is kept (FontScaleManager does not revert it).
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                super.onSurfaceCreated(holder);
                // lockCanvas returns null while the surface is not ready; then nothing is drawn.
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    // Drawn once per surface, since the colour never changes.
                    canvas.drawColor(0xFF2E7D32);
                    // Must pair with each successful lockCanvas, or the surface stays locked.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        };
    }
}
