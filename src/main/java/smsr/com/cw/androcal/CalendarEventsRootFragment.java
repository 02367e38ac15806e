/*
 * Lists the device's calendars: on resume it connects to a CalendarLoader, and the first
 * successful result becomes a CalendarRootAdapter on the list, with a progress bar as the empty
 * view until then. Tapping a row passes that AndroidCalendar to the hosting
 * CalendarEventsActivity.
 */
package smsr.com.cw.androcal;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.appcompat.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import smsr.com.cw.IScrollableFragment;
import smsr.com.cw.R;

public class CalendarEventsRootFragment extends Fragment implements IScrollableFragment,
        LoaderManager.LoaderCallbacks<CalendarData> {
    public static final String TAG = "CalendarEventsRootFragment";
    private ListView list;
    private CalendarRootAdapter adapter;
    private ProgressBar progress;
    public static final String EVENTS = "events_key";
    public static final String BIRTHDAYS = "birthdays_key";

    private ActionMode actionMode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.holidays_events_base, container,
                false);

        list = (ListView) root.findViewById(R.id.list);
        progress = (ProgressBar) root.findViewById(R.id.progress);
        // The progress bar shows whenever the list has no adapter or no rows, so it stays visible
        // until a successful load, and also after a failed load or when no calendars are found.
        list.setEmptyView(progress);
        list.setOnItemClickListener(clickListener);
        return root;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader reuses the loader already registered under this id, so each resume reconnects
        // rather than starting a fresh query; CalendarLoader decides whether its cached result is
        // stale.
        getLoaderManager().initLoader(1004, null, this);
    }



    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> list, View view, int position, long id) {
            // The hosting activity must be a CalendarEventsActivity, or this cast throws.
            AndroidCalendar entry = adapter.getItem(position);
            ((CalendarEventsActivity) getActivity()).showCalendarEvents(entry);
        }
    };

    @Override
    public int getScrollPosition() {
        return 0;
    }


    @Override
    public void onFitSystemWindow(int bottomSize) {
        if (bottomSize > 0 && list != null) {
            // Only the bottom padding grows: l holds the bottom, r the left and rt the right. With
            // a bottom padding of 8 and bottomSize 48, the new bottom is 56. Each call adds to the
            // current value.
            int l = list.getPaddingBottom();
            int t = list.getPaddingTop();
            int r = list.getPaddingLeft();
            int rt = list.getPaddingRight();
            l += bottomSize;
            list.setPadding(r, t, rt, l);
        }
    }


    @Override
    public Loader<CalendarData> onCreateLoader(int id, Bundle arguments) {
        return new CalendarLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<CalendarData> loader, CalendarData data) {
        // Failed loads are ignored, which leaves the progress bar showing. The adapter is built
        // from the first successful result only, and later results do not replace its list.
        if (data != null && data.isResult()) {
            if (adapter == null) {
                adapter = new CalendarRootAdapter(getActivity(), data.getData());
            }

            if (list.getAdapter() == null) {
                list.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<CalendarData> loader) {

    }

}
