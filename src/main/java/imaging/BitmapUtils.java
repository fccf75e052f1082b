package imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Bitmaps from drawables, drawn at a given size (also for shape and vector drawables). */
public class BitmapUtils {

    public static Bitmap decodeScaledBitmap(Resources res, int resId, int width, int height) {
        Drawable drawable = res.getDrawable(resId, null);
        // Sizes under 1 are raised to 1, because createBitmap rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        // The drawable is stretched to fill the whole bitmap; its aspect ratio is not kept.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
