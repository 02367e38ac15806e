/*
 * An activity-result callback for a photo result. It casts the result to a Uri and passes it, with
 * the stored fragment, to StickerFragmentPhotos.handlePhotoResult.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import smsr.com.cw.sticker.StickerFragmentPhotos;

public final class StickerPhotoResultCallback implements ActivityResultCallback {
 public final StickerFragmentPhotos fragment;

 public StickerPhotoResultCallback(StickerFragmentPhotos stickerFragmentPhotos) {
  this.fragment = stickerFragmentPhotos;
 }

 @Override
 public final void onActivityResult(Object obj) {
  StickerFragmentPhotos.handlePhotoResult(this.fragment, (Uri) obj);
 }
}
