/*
 * Stand-in for the Android-Image-Cropper view (com.theartofdev.edmodo:android-image-cropper, not
 * served), with the members PhotoImportActivity calls. It loads the image of a uri off the main
 * thread, shows it with its crop window (the centred square over the shorter side), rotates it by
 * quarter turns and flips it, and crops, resizes and saves the window's pixels to a uri. Rotation
 * and flips are applied to the shown bitmap's pixels, so the crop rectangles are in its coordinates.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    /** How a saved crop meets the requested width and height. */
    public enum RequestSizeOptions {
        /** Scaled down, keeping its aspect ratio, to fit inside the requested size. */
        RESIZE_INSIDE
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the saved image's uri, or the error that stopped it. */
    public static class CropResult {
        final Uri originalUri;
        final Uri uri;
        final Exception error;
        final float[] cropPoints;
        final Rect cropRect;
        final int rotation;
        final Rect wholeImageRect;
        final int sampleSize;

        CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                   int rotation, Rect wholeImageRect, int sampleSize) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.wholeImageRect = wholeImageRect;
            this.sampleSize = sampleSize;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public int getSampleSize() {
            return sampleSize;
        }
    }

    /** Images are loaded at most this size on their longer side. */
    private static final int MAX_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint();
    private OnSetImageUriCompleteListener setImageListener;
    private OnCropImageCompleteListener cropListener;
    private Uri imageUri;
    private Bitmap bitmap;
    private int sampleSize = 1;
    private int rotatedDegrees;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFFFFFFF);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    public void setImageUriAsync(final Uri uri) {
        new Thread(() -> {
            Bitmap loaded = null;
            int sample = 1;
            Exception error = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    loaded = BitmapFactory.decodeStream(in, null, options);
                }
                if (loaded == null) throw new IllegalArgumentException("Not an image: " + uri);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = loaded;
            final int resultSample = sample;
            final Exception resultError = error;
            mainHandler.post(() -> {
                if (result != null) {
                    imageUri = uri;
                    sampleSize = resultSample;
                    rotatedDegrees = 0;
                    show(result);
                }
                if (setImageListener != null) setImageListener.onSetImageUriComplete(this, uri, resultError);
            });
        }).start();
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The crop window: the centred square over the shorter side of the shown image. */
    public Rect getCropRect() {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The crop window's corners, clockwise from the top left. */
    public float[] getCropPoints() {
        Rect r = getCropRect();
        if (r == null) return null;
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /** Turns the image clockwise by the degrees given, in quarter turns. */
    public void rotateImage(int degrees) {
        int turns = ((degrees / 90) % 4 + 4) % 4;
        for (int t = 0; t < turns && bitmap != null; t++) {
            transform(true, false, false);
        }
        rotatedDegrees = (rotatedDegrees + turns * 90) % 360;
    }

    public void flipImageHorizontally() {
        if (bitmap != null) transform(false, true, false);
    }

    public void flipImageVertically() {
        if (bitmap != null) transform(false, false, true);
    }

    /**
     * Saves the crop window's pixels to the uri, scaled down as the options ask, and tells the
     * crop listener on the main thread.
     */
    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, RequestSizeOptions options) {
        final Bitmap source = bitmap;
        final Rect crop = getCropRect();
        final float[] points = getCropPoints();
        final Rect whole = getWholeImageRect();
        new Thread(() -> {
            Exception error = null;
            try {
                Bitmap cropped = Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height());
                float scale = Math.min(1f, Math.min(reqWidth / (float) crop.width(), reqHeight / (float) crop.height()));
                if (scale < 1f) {
                    cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(crop.width() * scale)),
                            Math.max(1, Math.round(crop.height() * scale)), true);
                }
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                    if (!cropped.compress(format, quality, out)) throw new java.io.IOException("Not written: " + saveUri);
                }
            } catch (Exception e) {
                error = e;
            }
            final CropResult result = new CropResult(imageUri, error == null ? saveUri : null, error, points, crop,
                    rotatedDegrees, whole, sampleSize);
            mainHandler.post(() -> {
                if (cropListener != null) cropListener.onCropImageComplete(this, result);
            });
        }).start();
    }

    /** A quarter turn clockwise, or a mirror image, of the shown bitmap's pixels. */
    private void transform(boolean rotate, boolean flipH, boolean flipV) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] dst = new int[w * h];
        int dw = rotate ? h : w;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx = rotate ? h - 1 - y : flipH ? w - 1 - x : x;
                int ny = rotate ? x : flipV ? h - 1 - y : y;
                dst[ny * dw + nx] = src[y * w + x];
            }
        }
        Bitmap out = Bitmap.createBitmap(dw, rotate ? w : h, Bitmap.Config.ARGB_8888);
        out.setPixels(dst, 0, dw, 0, 0, dw, rotate ? w : h);
        show(out);
    }

    private void show(Bitmap b) {
        bitmap = b;
        setImageBitmap(b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect crop = getCropRect();
        if (crop == null) return;
        RectF frame = new RectF(crop);
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
