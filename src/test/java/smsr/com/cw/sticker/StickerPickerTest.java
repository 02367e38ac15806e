/*
 * Drives the sticker picker inside EventDetailsActivity across its three tabs. A picked built-in
 * sticker becomes the countdown's image and comes first when the picker opens again. A photo
 * imported through the content picker and the crop activity is listed and picked. The online tab
 * shows an error until a local PhotoServer answers; after that, a picked photo is set and a vote
 * reaches the server.
 */
package smsr.com.cw.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static smsr.com.cw.sticker.PhotoImportActivityTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import photoserver.PhotoServer;
import smsr.com.cw.EventDetailsActivity;
import smsr.com.cw.EventFragment;
import smsr.com.cw.R;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    /**
     * Clicks the view with id J2, drains the main looper and requires the sticker holder to be
     * shown; returning the host lets the no-argument form chain this call.
     */
    private static EventDetailsActivity openPicker(EventDetailsActivity host) {
        host.findViewById(R.id.J2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.sticker_holder).getVisibility());
        return host;
    }

    private static EventDetailsActivity openPicker() {
        return openPicker(Robolectric.buildActivity(EventDetailsActivity.class).setup().get());
    }

    /** The countdown's image, or null while the picker is still open. */
    private static String image(EventDetailsActivity host) {
        // A visible holder means no pick has been applied yet, so the record is read only once the
        // picker has closed.
        if (host.findViewById(R.id.sticker_holder).getVisibility() == View.VISIBLE) return null;
        return ((EventFragment) host.getSupportFragmentManager().findFragmentByTag("event_fragment")).getRecord().stickerUri;
    }

    private static Fragment page(Activity host, int position) {
        ViewPager pager = host.findViewById(R.id.f2);
        pager.setCurrentItem(position);
        // Draining the looper lets the pager create the page, so the fragment handed back already
        // has a view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void pickedStickerBecomesTheImageAndIsListedFirstNextTime() throws Exception {
        EventDetailsActivity host = openPicker();
        TabLayout tabs = host.findViewById(R.id.d2);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Online", tabs.getTabAt(2).getText().toString());

        GridView grid = page(host, 0).getView().findViewById(R.id.K2);
        // Stickers load in the background; the grid is complete once it holds one item for each
        // entry in stickerIds.
        waitFor(() -> grid.getAdapter().getCount() == StickerAdapter.stickerIds.length);
        assertEquals(StickerAdapter.getResourceUri(0), grid.getAdapter().getItem(0));

        String sticker = StickerAdapter.getResourceUri(5);
        // Clicking position 5 closes the picker and sets that sticker's resource URI as the image.
        grid.performItemClick(grid, 5, 0);
        assertEquals(sticker, image(host));

        Context app = host.getApplicationContext();
        // The new order is written later, so the test waits until the preferences hold a key for
        // the sticker before opening a second picker.
        waitFor(() -> app.getSharedPreferences(StickerOrderingTask.PREFS, 0).contains(sticker));
        EventDetailsActivity again = openPicker();
        GridView grid2 = page(again, 0).getView().findViewById(R.id.K2);
        waitFor(() -> grid2.getAdapter().getCount() > 0);
        // A new activity reads the stored order, and the picked sticker now leads the grid.
        assertEquals(sticker, grid2.getAdapter().getItem(0));
    }

    @Test
    public void importedPhotoIsCroppedListedAndPicked() throws Exception {
        Context app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // One crop is already on disk before the picker opens, so the photos grid starts with a
        // count of one.
        File cropped = new File(app.getFilesDir(), "cropped/old.png");
        cropped.getParentFile().mkdirs();
        java.nio.file.Files.copy(PhotoImportActivityTest.writePhoto().toPath(), cropped.toPath());
        EventDetailsActivity host = openPicker();
        View photos = page(host, 1).getView();
        GridView grid = photos.findViewById(R.id.photos_grid);
        assertEquals(1, grid.getAdapter().getCount());

        photos.findViewById(R.id.photos_add).performClick();
        // Adding a photo starts a content request for a result; answering it with a content URI
        // leads on to the crop activity.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/photo/1");
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PhotoImportActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.toString(), crop.getStringExtra("photo_url_key"));
        File made = new File(host.getFilesDir(), "cropped/new.png");
        java.nio.file.Files.copy(cropped.toPath(), made.toPath());
        CropImage.ActivityResult result = new CropImage.ActivityResult(photo, Uri.fromFile(made), null, null, null, 0, null, 1);
        // A second PNG at cropped/new.png is returned as the crop result, so the picker lists two
        // crops and takes the new file as the image.
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", result));

        assertEquals(Uri.fromFile(made).toString(), image(host));
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void onlineTabShowsErrorWithRetryThenTheServersPhotos() throws Exception {
        int port;
        // Binding to port 0 gets a free port from the system; the socket closes at once so that
        // PhotoServer can take the port later, and nothing listens there until then.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port;
        EventDetailsActivity host = Robolectric.buildActivity(EventDetailsActivity.class).setup().get();
        host.getSharedPreferences(OnlinePhotoLoader.PREFS, 0).edit().putString(OnlinePhotoLoader.SERVER_SETTING, url).commit();
        openPicker(host);

        // the server is not started yet
        View online = page(host, 2).getView();
        View error = online.findViewById(R.id.q2);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        PhotoServer server = new PhotoServer(new File("stubs/photos"), port);
        server.start();
        try {
            // Clicking u2 must hide the error immediately, before any reload completes.
            online.findViewById(R.id.u2).performClick();
            assertEquals(View.GONE, error.getVisibility());
            RecyclerView list = online.findViewById(R.id.W0);
            // The stubs/photos folder served here yields three items.
            waitFor(() -> list.getAdapter().getItemCount() == 3);
            assertEquals(View.GONE, error.getVisibility());

            // A RecyclerView that is not attached creates no view holders until it is measured and
            // laid out; 480 by 800 pixels leaves room for position 2.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(2).itemView).getChildAt(0).performClick();
            // Clicking the item's first child sets the photo's server URL as the image and sends a
            // vote, which the server counts later.
            assertEquals(url + "/photos/sunset.png", image(host));
            waitFor(() -> server.getVotes("sunset") == 1);
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop();
        }
    }
}
