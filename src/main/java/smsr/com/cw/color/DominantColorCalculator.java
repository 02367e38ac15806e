package smsr.com.cw.color;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Finds the most common colour of an image (on a coarse grid of colours) and builds the colour
 * scheme from it: the image is tinted with a dark shade of it, the numbers take a light shade of
 * it and the title is white, so text stays readable on any image.
 */
public class DominantColorCalculator {
    private static final int SAMPLE = 32;
    private final int dominantColor;

    public DominantColorCalculator(Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, SAMPLE, SAMPLE, false);
        int[] pixels = new int[SAMPLE * SAMPLE];
        small.getPixels(pixels, 0, SAMPLE, 0, 0, SAMPLE, SAMPLE);
        // 4 levels per channel: 64 buckets, each keeps its count and the sum of its colours
        int[] counts = new int[64];
        long[][] sums = new long[64][3];
        for (int p : pixels) {
            if (Color.alpha(p) < 128) {
                continue;
            }
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            int bucket = (r >> 6) << 4 | (g >> 6) << 2 | (b >> 6);
            counts[bucket]++;
            sums[bucket][0] += r;
            sums[bucket][1] += g;
            sums[bucket][2] += b;
        }
        int best = 0;
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > counts[best]) {
                best = i;
            }
        }
        int n = Math.max(1, counts[best]);
        dominantColor = Color.rgb((int) (sums[best][0] / n), (int) (sums[best][1] / n), (int) (sums[best][2] / n));
    }

    public ColorScheme getColorScheme() {
        int overlay = mix(dominantColor, Color.BLACK, 0.6f);
        return new ColorScheme(Color.argb(0x99, Color.red(overlay), Color.green(overlay), Color.blue(overlay)),
                mix(dominantColor, Color.WHITE, 0.8f), Color.WHITE);
    }

    /** The colour share of the way from color to target. */
    private static int mix(int color, int target, float share) {
        return Color.rgb(
                (int) (Color.red(color) + (Color.red(target) - Color.red(color)) * share),
                (int) (Color.green(color) + (Color.green(target) - Color.green(color)) * share),
                (int) (Color.blue(color) + (Color.blue(target) - Color.blue(color)) * share));
    }
}
