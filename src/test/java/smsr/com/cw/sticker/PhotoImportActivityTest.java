/*
 * Starts the photo import activity on a PNG written to the app cache and waits for its crop view
 * to load. It then rotates and crops through the menu and checks the saved file's folder, type,
 * size and colours. A path that does not exist must instead finish the activity with an error in
 * its result.
 */
package smsr.com.cw.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import smsr.com.cw.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoImportActivityTest {

    /**
     * Polls up to 500 times, sleeping 10 ms and draining the main looper each round so background
     * work and its posted callbacks can finish. That is about five seconds plus idling time before
     * the final assertion fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static PhotoImportActivity open(File photo) {
        // The photo goes in as a file URI string under the extra the activity reads.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PhotoImportActivity.class)
                .putExtra("photo_url_key", Uri.fromFile(photo).toString());
        return Robolectric.buildActivity(PhotoImportActivity.class, intent).setup().get();
    }

    /** A 200x100 photo, red on the left and blue on the right. */
    static File writePhoto() throws Exception {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++) image.setRGB(x, y, x < 100 ? 0xFFFF0000 : 0xFF0000FF);
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "photo.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void rotatedCropIsSavedAsPngAndReturned() throws Exception {
        PhotoImportActivity activity = open(writePhoto());
        // The image URI appears only after loading, so the test waits for it before clicking the
        // menu items.
        waitFor(() -> ((com.theartofdev.edmodo.cropper.CropImageView) activity.findViewById(R.id.crop_image_view)).getImageUri() != null);

        shadowOf(activity).clickMenuItem(R.id.crop_image_menu_rotate_right);
        shadowOf(activity).clickMenuItem(R.id.crop_image_menu_crop);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CropImage.ActivityResult result = shadowOf(activity).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        File saved = new File(result.getUri().getPath());
        // Crops are kept in the cropped folder under the files directory, which the sticker picker
        // test also fills by hand.
        assertEquals(new File(activity.getFilesDir(), "cropped"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        // Turned clockwise the red half is on top; the centred square is scaled into 64dp.
        BufferedImage png = ImageIO.read(saved);
        assertEquals(64, png.getWidth());
        assertEquals(64, png.getHeight());
        // Worked through: the 200x100 photo turned clockwise becomes 100x200 with red in rows 0 to
        // 99. The centred 100x100 square spans rows 50 to 149, half red and half blue. Scaled to
        // 64 rows, the red runs to row 32, so row 8 is red and row 56 is blue.
        assertEquals(0xFFFF0000, png.getRGB(32, 8));
        assertEquals(0xFF0000FF, png.getRGB(32, 56));
    }

    @Test
    public void photoThatCannotBeReadEndsWithTheError() throws Exception {
        PhotoImportActivity activity = open(new File("/nonexistent/photo.png"));
        waitFor(activity::isFinishing);

        assertEquals(204, shadowOf(activity).getResultCode());
        CropImage.ActivityResult result = shadowOf(activity).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        assertNotNull(result.getError());
    }
}
