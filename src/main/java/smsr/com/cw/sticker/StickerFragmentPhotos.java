/*
 * Shows the crops saved under the app's files directory in a grid and lets the user add a new one.
 * The add button opens the system content picker, and the chosen URI goes through
 * handlePhotoResult to PhotoImportActivity. The crop result refreshes the grid and is handed to
 * the hosting EventDetailsActivity together with the sticker type. Tapping a grid item hands over
 * that item's URI in the same way. The host must be an EventDetailsActivity, because both paths
 * cast to it.
 */
package smsr.com.cw.sticker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import smsr.com.cw.EventDetailsActivity;
import smsr.com.cw.R;
import unnamed.StickerPhotoResultCallback;

/**
 * Photo tab: the photos imported before (the PNGs PhotoImportActivity wrote, newest first), and a
 * button that picks a photo, crops it in PhotoImportActivity and sets the crop as the event's
 * image.
 */
public class StickerFragmentPhotos extends Fragment {

    /**
     * The type travels in the arguments bundle, so it survives re-creation of the fragment;
     * onCreate reads it back.
     */
    public static StickerFragmentPhotos newInstance(int stickerType) {
        StickerFragmentPhotos fragment = new StickerFragmentPhotos();

        Bundle args = new Bundle();
        args.putInt("sticker_type_key", stickerType);
        fragment.setArguments(args);
        return fragment;
    }

    /** The photo picked on the device goes to PhotoImportActivity. */
    public static void handlePhotoResult(StickerFragmentPhotos fragment, Uri uri) {
        // A null URI, as when the picker is cancelled, or a fragment no longer attached to an
        // activity, launches nothing.
        if (uri != null && fragment.getActivity() != null) {
            fragment.cropLauncher.launch(new Intent(fragment.getActivity(), PhotoImportActivity.class)
                    .putExtra("photo_url_key", uri.toString()));
        }
    }

    /**
     * Stays 1 when the fragment was built without arguments.
     */
    private int stickerType = 1;
    private StickerAdapter adapter;

    /**
     * Both launchers are registered in field initializers, which run during construction, because
     * registerForActivityResult must be called before the fragment is created.
     */
    @SuppressWarnings("unchecked")
    private final ActivityResultLauncher<String> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new StickerPhotoResultCallback(this));

    private final ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                final Intent data = result.getData();
                // A cancelled crop, or one without data, leaves both the grid and the event
                // unchanged.
                if (result.getResultCode() != Activity.RESULT_OK || data == null) return;
                final CropImage.ActivityResult crop = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                if (crop != null && crop.getUri() != null) {
                    // The grid is re-read first, so the new crop file shows at its top before the
                    // event takes it.
                    showPhotos();
                    ((EventDetailsActivity) getActivity()).onStickerSelected(crop.getUri().toString(), stickerType);
                }
            });

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt gives 0 when arguments exist but lack the key.
            this.stickerType = arguments.getInt("sticker_type_key");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sticker_photos, container, false);

        view.findViewById(R.id.photos_add).setOnClickListener(v -> pickLauncher.launch("image/*"));
        final GridView gridView = view.findViewById(R.id.photos_grid);
        adapter = new StickerAdapter(getActivity(), stickerType);
        gridView.setAdapter(adapter);
        // Each adapter item is cast to String; showPhotos fills the adapter with file URI strings.
        gridView.setOnItemClickListener((parent, item, position, id) ->
                ((EventDetailsActivity) getActivity()).onStickerSelected((String) adapter.getItem(position), stickerType));
        showPhotos();
        return view;
    }

    /** Lists the crops PhotoImportActivity saved, newest first. */
    private void showPhotos() {
        // listFiles returns null when the "cropped" directory does not exist yet, and the check
        // below then yields an empty grid.
        final File[] files = new File(requireContext().getFilesDir(), "cropped").listFiles((dir, name) -> name.endsWith(".png"));
        final ArrayList<String> uris = new ArrayList<>();
        if (files != null) {
            // Sorts newest first. For a file modified at 200 ms and one at 100 ms, the comparison
            // is Long.compare(100, 200), which is negative, so the newer file sorts first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                uris.add(Uri.fromFile(file).toString());
            }
        }
        adapter.setItems(uris);
    }
}
