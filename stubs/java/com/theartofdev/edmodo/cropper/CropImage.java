/*
 * Stand-in for Android-Image-Cropper's CropImage (not served): the crop result a cropping screen
 * hands back to its caller in an intent extra.
 */
package com.theartofdev.edmodo.cropper;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This stub holds only the result type, while the library's CropImage also offers the activity
 * builder and getActivityResult for reading this result back from an intent.
 */
public final class CropImage {

    private CropImage() {
    }

    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

        public ActivityResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                              int rotation, Rect wholeImageRect, int sampleSize) {
            super(originalUri, uri, error, cropPoints, cropRect, rotation, wholeImageRect, sampleSize);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
            dest.writeFloatArray(cropPoints);
            dest.writeParcelable(cropRect, flags);
            dest.writeInt(rotation);
            dest.writeParcelable(wholeImageRect, flags);
            dest.writeInt(sampleSize);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                ClassLoader loader = ActivityResult.class.getClassLoader();
                return new ActivityResult(in.readParcelable(loader), in.readParcelable(loader),
                        (Exception) in.readSerializable(), in.createFloatArray(), in.readParcelable(loader),
                        in.readInt(), in.readParcelable(loader), in.readInt());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
