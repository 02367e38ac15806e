/*
 * Creates a codec PerformancePoint from width, height and frame rate, passed unchanged in that
 * order.
 */
package unnamed;

import android.media.MediaCodecInfo;

public abstract class PerformancePoints{

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

}
