/*
 * Makes the rounded-corner versions of countdown and widget images. The static create method
 * returns a stateless Picasso transformation. It copies the whole image through a shader into a
 * new ARGB bitmap of the same size, clipped to a rounded rectangle, so only the corners turn
 * transparent, and then recycles the input.
 */
package smsr.com.cw.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Builds the Picasso transformation that rounds the corners of countdown and widget images.
 */
public final class TransformationBuilderCorner {
    /** Corner radius as a share of the image's shorter side. */
    private static final float CORNER_RATIO = 0.08f;

    private TransformationBuilderCorner() {
    }

    public static Transformation create() {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // The radius scales with the image, so corners look alike at any size: a 400x300
                // image gets 300 * 0.08 = 24 px.
                float radius = Math.min(source.getWidth(), source.getHeight()) * CORNER_RATIO;
                new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
                if (output != source) {
                    source.recycle();
                }
                return output;
            }

            @Override
            public String key() {
                // The ratio is part of Picasso's cache key, so a changed ratio gives the key
                // "rounded_corners_" plus the new value and cached images with the old corners are
                // not reused.
                return "rounded_corners_" + CORNER_RATIO;
            }
        };
    }
}
