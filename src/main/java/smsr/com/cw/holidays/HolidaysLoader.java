/*
 * Fetches a calendar's holiday events over the network in the background. It parses the JSON with
 * Gson into HolidayEvent objects that all carry the same image path, then sorts them by start
 * time. The loader keeps the last delivered HolidayData. onStartLoading hands that copy out at
 * once and forces a new load only when nothing is cached or mLastLoad is at least STALE_DELTA old.
 * onReset drops the cache so the next start fetches again. Failures never propagate; they yield
 * the HolidayData(false) fallback instead.
 */
package smsr.com.cw.holidays;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import config.AppConfig;
import smsr.com.cw.ErrorReporter;

public class HolidaysLoader extends AsyncTaskLoader<HolidayData> {

    private static final String TAG = "HolidaysLoader";
    /**
     * Staleness window in milliseconds: 300000 ms is five minutes, so a cached result older than
     * that triggers a refresh on the next start.
     */
    private static final long STALE_DELTA = 300000;

    private long mLastLoad;
    /**
     * Last result passed to deliverResult, kept so a restarted loader can hand it out without
     * fetching again.
     */
    @Nullable
    private HolidayData holidays;
    @Nullable
    private String calendarId;
    @NonNull
    private String imagePath;

    public HolidaysLoader(Context context, @Nullable String calendarId, @NonNull String imagePath) {
        super(context);
        this.calendarId = calendarId;
        this.imagePath = imagePath;

    }

    /**
     * Always returns a non-null value. It is the HolidayData(false) fallback when the request,
     * parsing or the items check fails, and data wrapping the parsed items otherwise, in which
     * case mLastLoad is also stamped.
     */
    @NonNull
    private HolidayData loadFromGoogle() {
        HolidayData holidayData = new HolidayData(false);

        try {
            // Load Data from Google
            try (Reader reader = new OkHttpClient().newCall(new Request.Builder().url(HolidayList.getUri(getContext(), calendarId)).build())
                    .execute().body().charStream()) {

                GsonBuilder builder = new GsonBuilder();
                // Only @Expose fields are read, so GoogleCalendar's summary, description and items are
                // filled and any other JSON keys are ignored.
                builder.excludeFieldsWithoutExposeAnnotation();

                builder.registerTypeAdapterFactory(new HolidayFactory(imagePath));
                GoogleCalendar googleCalendar = builder.create().fromJson(reader, GoogleCalendar.class);

                // A null body or a response without items keeps the fallback and leaves mLastLoad
                // unchanged.
                if (googleCalendar != null && googleCalendar.items != null) {
                    holidayData = new HolidayData(googleCalendar.items);
                    mLastLoad = System.currentTimeMillis();
                }
            }


        } catch (Exception e) {
            Log.e(TAG, "Load holidays failed", e);
            ErrorReporter.report(e);

        } catch (IllegalAccessError e) {
            Log.e(TAG, "Load holidays failed", e);
            ErrorReporter.report(e);

        } catch (NoSuchMethodError e) {
            Log.e(TAG, "Load holidays failed", e);
            ErrorReporter.report(e);

        }

        return holidayData;
    }

    @Override
    public void deliverResult(@Nullable HolidayData data) {
        // Caching before delivery lets onStartLoading hand out this same object later.
        holidays = data;
        super.deliverResult(data);
    }

    @Override
    @Nullable
    public HolidayData loadInBackground() {

        // Get data from the net
        if (AppConfig.debug) Log.d(TAG, "loadFromGoogle() entered");
        HolidayData holidayData = loadFromGoogle();

        // Sort
        Collections.sort(holidayData.getData(), new Comparator<HolidayEvent>() {
            @Override
            public int compare(HolidayEvent lhs, HolidayEvent rhs) {
                try {
                    if (lhs.getStartCalendar() != null && rhs.getStartCalendar() != null) {
                        return lhs.getStartCalendar().compareTo(rhs.getStartCalendar());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "HolidayData sort", e);
                    ErrorReporter.report(e);
                }


                return 0;
            }
        });

        return holidayData;
    }


    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Release the loaded holidays.
        holidays = null;
        // Clearing the timestamp together with holidays makes the next onStartLoading force a
        // fetch.
        mLastLoad = 0;
    }

    @Override
    protected void onStartLoading() {

        if (holidays != null) {
            // If we currently have a result available, deliver it
            // immediately.
            super.deliverResult(holidays);
        }

        // Reload when there is no result yet or the last one is stale.
        if (holidays == null) {
            forceLoad();
        } else if ((System.currentTimeMillis() - mLastLoad) >= STALE_DELTA) {
            // Example: with mLastLoad 400000 ms in the past, 400000 >= 300000, so a fresh fetch
            // starts while the cached copy is already shown.
            forceLoad();
        }
        // mLastLoad is stamped by a successful fetch alone, so staleness is measured from it.
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    private static class GoogleCalendar {
        @Expose
        String summary;
        @Expose
        String description;
        @Expose
        List<HolidayEvent> items;
    }
    private static class HolidayFactory implements TypeAdapterFactory {

        private String imagePath;

        public HolidayFactory(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null for any other type makes Gson use its other adapters, so only
            // HolidayEvent is affected.
            if (rawType != HolidayEvent.class) {
                return null;
            }

            // getDelegateAdapter skips this factory, giving the adapter Gson would otherwise use
            // and avoiding recursion back into create.
            final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
            return (TypeAdapter<T>) new TypeAdapter<HolidayEvent>() {
                @Override
                public void write(JsonWriter out, HolidayEvent value) throws IOException {
                    // Serialization passes through unchanged; only reading adds the image path.
                    delegate.write(out, value);
                }

                @SuppressWarnings("unchecked")
                @Override
                public HolidayEvent read(JsonReader in) throws IOException {
                    HolidayEvent event = (HolidayEvent) delegate.read(in);
                    event.setResourceImage(imagePath);
                    return event;
                }

            };
        }
    }
}
