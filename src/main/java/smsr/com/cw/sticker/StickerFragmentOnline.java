/*
 * Shows online photos in a three-column staggered grid fed by a loader with id 1007, and lets a
 * tap pick one as the sticker. The adapter is made in onCreate, attached to the list in
 * onCreateView, and the loader starts in onActivityCreated. The loader's result either fills the
 * adapter or reveals an error panel, whose retry button restarts the same loader. A tap goes from
 * a view in the row to the row itself, then to its adapter position and the photo. The photo's
 * image URI goes to EventDetailsActivity while a vote for its id runs in the background.
 */
package smsr.com.cw.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import smsr.com.cw.ErrorReporter;
import smsr.com.cw.EventDetailsActivity;
import smsr.com.cw.IHomeFragment;
import smsr.com.cw.R;
import smsr.com.cw.executor.FireAndForgetExecutor;
import smsr.com.cw.log.LogConfig;

public class StickerFragmentOnline extends Fragment implements IHomeFragment, LoaderManager.LoaderCallbacks<OnlinePhotoResult> {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    /**
     * Created once per fragment instance in onCreate, so a rebuilt view reattaches the same
     * adapter.
     */
    PhotosAdapter photosAdapter;
    /**
     * Defaults to this page's pager position and is replaced by the argument in onCreate.
     */
    private int stickerType = 2;

    public StickerFragmentOnline() { }

    public static StickerFragmentOnline newInstance(int stickerType) {
        StickerFragmentOnline fragment = new StickerFragmentOnline();

        Bundle args = new Bundle();
        args.putInt("sticker_type_key", stickerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photosAdapter = new PhotosAdapter(getContext());
        // The listener field is initialised during construction, so it is already set when passed
        // here.
        photosAdapter.setOnItemClickListener(itemClickListener);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 if the key is absent.
            stickerType = arguments.getInt("sticker_type_key");
        }
    }

    @Override
    public void handleIntent(final Intent intent) {
        // Ignored
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the R.id.b2 overlay if it is showing and consumes the press; otherwise it
        // returns false so the host handles it.
        final View view = getView();
        if (view != null) {
            FrameLayout frameLayout = view.findViewById(R.id.b2);
            if (frameLayout != null && frameLayout.getVisibility() == View.VISIBLE) {
                frameLayout.setVisibility(View.GONE);
                return true;
            }
        }

        return false;
    }

    @Override
    public Loader<OnlinePhotoResult> onCreateLoader(int id, Bundle args) {
        return new OnlinePhotoLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<OnlinePhotoResult> loader, OnlinePhotoResult data) {
        // The progress bar hides on every result. Only a non-empty photo list returns before the
        // error panel. Null data, an empty list or an exception while reading it all end with the
        // error panel shown.
        progressBar.setVisibility(View.GONE);
        if (data != null) {
            try {
                if (photosAdapter != null && data.getPhotos().size() > 0) {
                    photosAdapter.setPhotos(data.getPhotos());
                    return;
                }
            } catch (Exception e) {
                Log.e("StickerFragmentOnline", "onLoadFinished", e);
                ErrorReporter.report(e);
            }
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<OnlinePhotoResult> loader) {
        // Drops the photos the loader delivered, because the loader's data is being released.
        photosAdapter.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a loader already registered under 1007, so a recreated view receives
        // its last result instead of starting a new fetch.
        getLoaderManager().initLoader(1007, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v0, container, false);

        progressBar = view.findViewById(R.id.p1);
        recyclerView = view.findViewById(R.id.W0);

        int spanCount = 3; // 3 columns
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photosAdapter);

        errorLayout = view.findViewById(R.id.q2);
        AppCompatButton btnRetry = view.findViewById(R.id.u2);
        if (btnRetry != null) {
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restores the loading state before restartLoader, which drops the previous
                    // loader and its result and fetches again.
                    progressBar.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    getLoaderManager().restartLoader(1007, null,StickerFragmentOnline.this);
                }
            });
        }

        return view;
    }

    /**
     * Looks up the photo at the adapter position; a null photo means nothing happens. The
     * selection goes to the activity first, then the vote is queued. Any exception in either step
     * is logged and reported rather than reaching the click handler.
     */
    private void onStickerClicked(final int viewHolderPosition) {
        try {
            OnlinePhoto onlinePhoto = photosAdapter.getPhoto(viewHolderPosition);
            if (onlinePhoto == null) return;
            ((EventDetailsActivity) getActivity()).onStickerSelected(onlinePhoto.imageUri.toString(), stickerType);
            // The vote is keyed by the photo's id and runs without this fragment waiting for a
            // result.
            FireAndForgetExecutor.execute(new OnlinePhotoVoting(onlinePhoto.id));
        } catch (Exception e) {
            Log.e("StickerFragmentOnline", "stickerClicked", e);
            ErrorReporter.report(e);
        }
    }

    /**
     * Clicks come from a view inside a photo row. Its parent is taken as the row's root, and
     * getChildViewHolder throws unless that parent is a direct child of recyclerView.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View iconButton) {
            if (iconButton == null) return;
            ViewParent viewParentButton = iconButton.getParent();

            if (viewParentButton == null) {
                return;
            }

            int pos = recyclerView.getChildViewHolder((View) viewParentButton).getAdapterPosition();
            if (LogConfig.DEBUG) Log.d("StickerFragmentOnline", "Photo clicked: " + pos);
            onStickerClicked(pos);
        }
    };
}
