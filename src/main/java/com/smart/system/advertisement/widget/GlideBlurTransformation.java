package com.smart.system.advertisement.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.smart.system.advertisement.FastBlurUtils;

import java.security.MessageDigest;

/**
 * A Glide transformation that center-crops, then blurs and darkens the result.
 */
public class GlideBlurTransformation extends CenterCrop {

    private static final String ID = "com.smart.system.advertisement.widget.GlideBlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private Context context;
    public GlideBlurTransformation(Context context) {
        this.context = context;
    }


    /**
     * This writes its own id into the cache key, so cached results are kept apart from other
     * transformations.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    /**
     * Returns a bitmap at 0.4 of the cropped size, for example 1000x500 becomes 400x200, so
     * callers receive it smaller than outWidth and outHeight.
     */
    private Bitmap getBlurBitmap(Bitmap bitmap) {
        // 降低图片大小到0.4后再做模糊
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * 0.4f),
                Math.round(bitmap.getHeight() * 0.4f),
                false);
        // If doBlur returns null, that null is passed straight back to Glide.
        Bitmap bt = FastBlurUtils.doBlur(inputBitmap, 5, true);

        if (bt != null) {
            // RGB减半，调暗模糊后的图片
            ColorMatrix cm = new ColorMatrix();
            cm.set(new float[]{
                    0.5f, 0, 0, 0, 0,
                    0, 0.5f, 0, 0, 0,
                    0, 0, 0.5f, 0, 0,
                    0, 0, 0, 1, 0});
            Canvas canvas = new Canvas(bt);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            // Draws the bitmap onto itself through the filter, which darkens it in place without
            // allocating a second bitmap.
            canvas.drawBitmap(bt, 0, 0, paint);
        }
        return bt;
    }


    /**
     * A RenderScript blur path that transform never uses. ScriptIntrinsicBlur accepts a radius
     * only in (0, 25].
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap image, float blurRadius, int width, int height) {

        // Scale the input and make a copy of it to receive the blurred output
        image = Bitmap.createScaledBitmap(image, width, height, false);
        // Copies the scaled image so the script has a separate output allocation of matching size.
        Bitmap outputBitmap = Bitmap.createBitmap(image);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, image);
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        // Set the radius of the blur
        blurScript.setRadius(blurRadius);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outputBitmap);
        return outputBitmap;
    }
    /**
     * The crop runs first, so the blur works on the already-cropped outWidth by outHeight bitmap.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return getBlurBitmap(bitmap);
    }
}
