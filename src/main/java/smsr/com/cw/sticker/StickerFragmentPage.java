/*
 * Shows the sticker grid for one sticker type. A loader with id 1008 delivers sticker URI strings,
 * which fill a StickerAdapter behind a GridView. The adapter is created in onCreateView and the
 * loader starts in onActivityCreated, which runs later, so a result arrives with an adapter to
 * fill whenever the grid was found. Tapping a cell passes that cell's string and the sticker type
 * to EventDetailsActivity and then queues an ordering task for the same string.
 */
package smsr.com.cw.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import smsr.com.cw.ErrorReporter;
import smsr.com.cw.EventDetailsActivity;
import smsr.com.cw.IHomeFragment;
import smsr.com.cw.R;
import smsr.com.cw.executor.FireAndForgetExecutor;

public class StickerFragmentPage extends Fragment implements IHomeFragment, LoaderManager.LoaderCallbacks<StickerImageResult> {

    public static StickerFragmentPage newInstance(int stickerType) {
        StickerFragmentPage fragment = new StickerFragmentPage();

        Bundle args = new Bundle();
        args.putInt("sticker_type_key", stickerType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaced from the arguments in onCreate; 0 if the key is absent.
     */
    private int stickerType = 0;
    private StickerAdapter adapter;
    private GridView gridView;

    public StickerFragmentPage() {
    }

    @Override
    public void handleIntent(final Intent intent) {
        // Ignored
    }

    @Override
    public boolean onBackPressed() {
        // This page never consumes a back press, so the press stays with the host.
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            this.stickerType = arguments.getInt("sticker_type_key");
        }
    }

    @Override
    public Loader<StickerImageResult> onCreateLoader(int id, Bundle args) {
        return new StickerIconLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<StickerImageResult> loader, StickerImageResult data) {
        try {
            if (data != null) {
                if (adapter != null && data.getStickers().size() > 0) {
                    adapter.setItems(data.getStickers());
                }
            }
        } catch (Exception e) {
            Log.e("StickerFragmentPage", "onLoadFinished", e);
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onLoaderReset(Loader<StickerImageResult> loader) {
        adapter.clearItems();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader for 1008 and delivers its last result instead of
        // loading again.
        getLoaderManager().initLoader(1008, null, this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.s1, container, false);

        this.gridView = (GridView) view.findViewById(R.id.K2);
        if (this.gridView != null) {
            // The bottom inset is added only on a fresh creation, not when saved state is being
            // restored.
            if (savedInstanceState == null) {
                this.addBottomPadding(((EventDetailsActivity) getActivity()).getBottomInset());
            }

            // The adapter is built only when the grid exists, and the sticker type read in
            // onCreate is passed on to it.
            this.adapter = new StickerAdapter(getActivity(), this.stickerType);
            this.gridView.setAdapter(this.adapter);
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
                    StickerFragmentPage.this.orderSticker(position);
                }
            });

        }

        return view;
    }

    /**
     * The selection reaches the activity before the ordering task is queued. Only the queuing is
     * guarded, so an exception from onStickerSelected propagates to the click listener.
     */
    private void orderSticker(final int position) {
        // The item is the URI string the loader supplied for that cell.
        final String idx = (String) this.adapter.getItem(position);
        ((EventDetailsActivity) getActivity()).onStickerSelected(idx, this.stickerType);

        try {
            FireAndForgetExecutor.execute(new StickerOrderingTask(idx));
        } catch (Exception e) {
            Log.e("StickerFragmentPage", "StickerOrderingTask", e);
            ErrorReporter.report(e);
        }
    }

    private void addBottomPadding(final int n) {
        // Non-positive insets and a missing grid are ignored. The other three sides keep their
        // values, and the inset is added to the existing bottom padding; for example, 16 plus an
        // inset of 48 gives 64.
        if (n > 0 && this.gridView != null) {
            final int bottom = this.gridView.getPaddingBottom();
            final int top = this.gridView.getPaddingTop();
            final int left = this.gridView.getPaddingLeft();
            final int right = this.gridView.getPaddingRight();
            this.gridView.setPadding(left, top, right, bottom + n);
        }
    }
}
