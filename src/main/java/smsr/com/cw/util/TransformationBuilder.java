/*
 * Makes the circular thumbnails of the month view's event pictures. The static build method
 * returns a stateless Picasso transformation. It crops the middle square of the incoming bitmap,
 * paints it through a shader into a filled circle on a new ARGB bitmap, and frees the intermediate
 * bitmaps before returning.
 */
package smsr.com.cw.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Builds the Picasso transformation of the month view's event pictures: the centred square of the
 * image, cut to a circle.
 */
public final class TransformationBuilder {
    private TransformationBuilder() {
    }

    public static Transformation build() {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // The shorter side sets the square; for a 400x300 image, size is 300 and the crop
                // starts at x 50, y 0.
                int size = Math.min(source.getWidth(), source.getHeight());
                Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                        (source.getHeight() - size) / 2, size, size);
                Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                float radius = size / 2f;
                new Canvas(output).drawCircle(radius, radius, radius, paint);
                // Bitmap.createBitmap may hand back source itself when the crop covers it whole,
                // so this check stops it being recycled twice.
                if (square != source) {
                    square.recycle();
                }
                // Picasso requires transform to recycle the input when it returns a different
                // bitmap.
                source.recycle();
                return output;
            }

            @Override
            public String key() {
                return "circle";
            }
        };
    }
}
