package smsr.com.cw.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the URIs of the bundled stickers (StickerAdapter.stickerIds): the ones picked before
 * first, the one picked last at the top, then the others in their bundled order.
 */
public class StickerIconLoader extends AsyncTaskLoader<StickerImageResult> {

    private StickerImageResult result;

    public StickerIconLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(StickerImageResult data) {
        result = data;
        super.deliverResult(data);
    }

    @Override
    public StickerImageResult loadInBackground() {
        final SharedPreferences picked = getContext().getSharedPreferences(StickerOrderingTask.PREFS, Context.MODE_PRIVATE);
        final ArrayList<String> uris = new ArrayList<>(StickerAdapter.stickerIds.length);
        for (int i = 0; i < StickerAdapter.stickerIds.length; i++) {
            uris.add(StickerAdapter.getResourceUri(i));
        }
        // A stable sort: stickers never picked keep their bundled order.
        Collections.sort(uris, (a, b) -> Long.compare(picked.getLong(b, 0), picked.getLong(a, 0)));
        return new StickerImageResult(uris);
    }
}
