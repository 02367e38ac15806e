/*
 * Lets the user crop, rotate and flip the image named by the "photo_url_key" extra, then saves the
 * crop as a PNG temp file under the app's files directory and returns it to the caller. The crop
 * view loads and saves asynchronously and reports back through the two listener callbacks, which
 * are attached in onStart and detached in onStop. Both a load error and a finished crop end in
 * finishWithResult. That method packs the crop view's state into a CropImage.ActivityResult extra
 * and closes the activity; back and home cancel instead.
 */
package smsr.com.cw.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

import smsr.com.cw.util.GraphicUtils;
import theme.ThemeHelper;

import smsr.com.cw.R;

public class PhotoImportActivity extends AppCompatActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    /**
     * Assigned in onCreate; every other method assumes it is already set.
     */
    private CropImageView cropImageView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyTheme();

        setContentView(R.layout.activity_photo_import);

        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);

        Bundle bundle = getIntent().getExtras();
        // The image is loaded only on a fresh start with extras present, not after the activity is
        // recreated.
        if (bundle != null && savedInstanceState == null) {
            Uri sourceUri = Uri.parse(bundle.getString("photo_url_key"));
            if (sourceUri != null) {
                cropImageView.setImageUriAsync(sourceUri);
            }
        }

        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_crop_image_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.crop_image_menu_crop) {
            cropImage();
            return true;
        }
        if (item.getItemId() == R.id.crop_image_menu_rotate_right) {
            rotateImage(90);
            return true;
        }
        if (item.getItemId() == R.id.crop_image_menu_flip_horizontally) {
            cropImageView.flipImageHorizontally();
            return true;
        }

        if (item.getItemId() == R.id.crop_image_menu_flip_vertically) {
            cropImageView.flipImageVertically();
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            cancelAndFinish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached only while the activity is started, so an async load or save that
        // completes after onStop finds no listener and is not reported to this activity.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Only failures are acted on. A successful load just shows the image and waits for the
        // user, while a failed load finishes at once with no output uri and sample size 1.
        if (error != null) {
            finishWithResult(null, error, 1);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // The crop outcome is forwarded as is; a non-null error in the result switches the status
        // chosen in finishWithResult.
        finishWithResult(result.getUri(), result.getError(), result.getSampleSize());
    }

    public void applyTheme() {
        boolean hasDarkTheme = false;
        ThemeHelper.apply(this, hasDarkTheme);
    }

    // Handling
    protected void cropImage() {
        Uri uri = createTempImageUri();
        // The same pixel size is used for width and height, so the saved image fits within a 64dp
        // square; RESIZE_INSIDE keeps the aspect ratio inside that box.
        int outputSize = (int) GraphicUtils.dpToPx(getResources(), 64);
        cropImageView.saveCroppedImageAsync(uri, Bitmap.CompressFormat.PNG, 100, outputSize, outputSize, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
    }

    /**
     * Create a temp file to the output image.
     */
    protected Uri createTempImageUri() {
        Uri uri;
        try {
            // Crops go to a "cropped" subfolder of internal storage, and createTempFile makes a
            // new uniquely named file each time, so repeated crops do not overwrite each other.
            String path = getFilesDir() + File.separator + "cropped" + File.separator;
            File folder = new File(path);
            if (!folder.exists()) {
                // If the folder cannot be made, createTempFile fails with IOException, and the
                // catch below turns it into an unchecked RuntimeException.
                folder.mkdirs();
            }

            File imageFile = File.createTempFile("cropped", ".png", folder);
            uri = Uri.fromFile(imageFile);
            return uri;
        } catch (IOException e) {
            throw new RuntimeException("Failed to create temp file for output image", e);
        }
    }

    /**
     * Combines the crop view's current state (source uri, crop points, crop rectangle, rotation,
     * whole-image rectangle) with the given output uri, error and sample size. It also copies
     * every extra of the launching intent, so the caller gets back what it sent plus the result.
     */
    protected Intent getResultIntent(Uri uri, Exception error, int sampleSize) {
        CropImage.ActivityResult result = new CropImage.ActivityResult(
                cropImageView.getImageUri(),
                uri,
                error,
                cropImageView.getCropPoints(),
                cropImageView.getCropRect(),
                cropImageView.getRotatedDegrees(),
                cropImageView.getWholeImageRect(),
                sampleSize);

        Intent intent = new Intent();

        intent.putExtras(getIntent());
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        return intent;
    }

    protected void rotateImage(int degrees) {
        cropImageView.rotateImage(degrees);
    }

    protected void finishWithResult(Uri uri, Exception error, int sampleSize) {
        // Any error gives result code 204 instead of RESULT_OK; the result intent is attached in
        // both cases, so the caller can read the error from it.
        int resultStatus = error == null ? Activity.RESULT_OK : 204;
        Intent resultIntent = getResultIntent(uri, error, sampleSize);
        setResult(resultStatus, resultIntent);
        finish();
    }

    protected void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
