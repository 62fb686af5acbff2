/*
 * A Glide bitmap transformation that redraws an image inside a rounded rectangle. The radius is
 * given in dp and converted to pixels once, in the constructor. The same radius is mixed into the
 * disk cache key, so outputs with different radii are cached separately.
 */
package com.braterex.xmind.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，半径以 dp 计。
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Combined with the radius in updateDiskCacheKey. The value must be unique to this
     * transformation.
     */
    private static final String ID = "com.braterex.xmind.util.GlideRoundTransform";
    private float radius;

    public GlideRoundTransform(Context context, int dp) {
        // Example: 8 dp on a density-2 screen gives a 16 px corner radius.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP shading paints the source's own pixels wherever the round rectangle is filled.
        // Areas outside the rounded corners are not drawn.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
