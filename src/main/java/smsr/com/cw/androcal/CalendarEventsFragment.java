/*
 * Lists the events of one calendar and returns the chosen ones to the calling activity as
 * CountdownRecords. The calendar comes in through the arguments set by create,
 * CalendarEventsLoader loads the events through the LoaderManager, and the result fills a
 * CalendarEventAdapter. A tap returns one event at once; a long press starts a support action mode
 * in which taps toggle selection and an import action returns all checked events. Results go back
 * through setResult with an "events_list_key" list extra, and then the activity finishes.
 */
package smsr.com.cw.androcal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import smsr.com.cw.log.LogConfig;

import java.util.ArrayList;

import smsr.com.cw.IScrollableFragment;
import smsr.com.cw.R;
import smsr.com.cw.db.CountdownRecord;

public class CalendarEventsFragment extends Fragment implements IScrollableFragment,
        LoaderManager.LoaderCallbacks<CalendarEventData> {
    public static final String TAG = "CalendarEventsFragment";
    /**
     * Argument key for the parcelable AndroidCalendar whose events are shown.
     */
    public static final String ROOT_ENTRY = "root_entry_key";
    /**
     * Argument key for the bottom inset in pixels at creation time.
     */
    public static final String BOTTOM_PADDING = "bottom_padding_key";
    /**
     * Menu item id for the import action added in onPrepareActionMode.
     */
    private static final int IMPORT_HOLIDAYS_ID = 3;

    private AndroidCalendar rootEntry;
    private CalendarEventData holidayData = null;
    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode; click handling branches on
     * whether it is null.
     */
    private ActionMode actionMode;
    private ListView list;
    private ProgressBar progress;
    private CalendarEventAdapter adapter;

    /**
     * The calendar and padding go into arguments so they are kept if the framework recreates the
     * fragment.
     */
    public static CalendarEventsFragment create(AndroidCalendar calendar, int bottomPadding) {
        CalendarEventsFragment fragment = new CalendarEventsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ROOT_ENTRY, calendar);
        args.putInt(BOTTOM_PADDING, bottomPadding);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            rootEntry = args.getParcelable(ROOT_ENTRY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_events_base, container, false);
        list = (ListView) view.findViewById(R.id.list);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        // The progress bar is also the empty view, so it shows until the adapter has items.
        list.setEmptyView(progress);
        list.setOnItemClickListener(clickListener);
        list.setOnItemLongClickListener(longClickListener);

        return view;
    }

    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
            // The adapter is set only after a load, so rows, and clicks on them, exist only once
            // it is non-null.
            CalendarEvent entry = adapter.getItem(index);
            if (entry != null) {
                // In selection mode a tap toggles the row, and invalidate reruns
                // onPrepareActionMode to update the count title or end the mode when nothing is
                // left checked.
                if (actionMode != null) {
                    adapter.toggleChecked(index);
                    actionMode.invalidate();
                } else {
                    // Outside selection mode the tapped event is returned as a one-element list
                    // under the same extra the import action uses.
                    ArrayList<CountdownRecord> entries = new ArrayList<CountdownRecord>(1);
                    entries.add(entry.getCountdownRecord());

                    Intent result = new Intent();
                    result.putParcelableArrayListExtra("events_list_key",
                            entries);

                    getActivity().setResult(Activity.RESULT_OK, result);
                    getActivity().finish();
                }
            }
        }
    };

    AdapterView.OnItemLongClickListener longClickListener
            = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return longClick(position);
        }
    };

    private boolean longClick(int position) {
        boolean result = false;
        // The row is checked first: starting the mode runs onCreateActionMode, which stores the
        // mode in actionMode, and then onPrepareActionMode, which ends a mode with nothing checked.
        adapter.toggleChecked(position);
        if (actionMode == null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.startSupportActionMode(new ActionModeCallback());
        }
        actionMode.invalidate();
        // Returning true consumes the long press, so no ordinary click follows it.
        result = true;

        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with this id after recreation instead of starting a
        // new one.
        getLoaderManager().initLoader(1003, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ending the mode on pause clears the selection through onDestroyActionMode.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public int getScrollPosition() {
        return 0;
    }

    @Override
    public void onFitSystemWindow(int bottomPadding) {
        // Adds the inset on top of the list's current bottom padding, e.g. 16 px plus a 48 px
        // inset gives 64 px. It does nothing before the view exists or for a zero inset.
        if (bottomPadding > 0 && list != null) {
            int bottomPaddingTmp = list.getPaddingBottom();
            int top = list.getPaddingTop();
            int left = list.getPaddingLeft();
            int right = list.getPaddingRight();
            bottomPaddingTmp += bottomPadding;
            list.setPadding(left, top, right, bottomPaddingTmp);
        }
    }

    @Override
    public Loader<CalendarEventData> onCreateLoader(int id, Bundle bundle) {
        // rootEntry comes from the arguments, and its id selects which calendar's events are
        // queried.
        return new CalendarEventsLoader(getActivity(), rootEntry.getId());
    }

    @Override
    public void onLoadFinished(Loader<CalendarEventData> calendarEventDataLoader,
            CalendarEventData calendarEventData) {

        if (LogConfig.DEBUG) {
            Log.d(TAG, "onLoadFinished");
        }

        holidayData = calendarEventData;

        // A false result means the query failed or found no event with a title; both cases show
        // the error panel.
        if (calendarEventData != null && calendarEventData.isResult()) {
            // The adapter is built only on the first successful delivery; later deliveries only
            // replace holidayData.
            if (adapter == null) {
                adapter = new CalendarEventAdapter(getActivity(), calendarEventData.getData());
                list.setAdapter(adapter);
            }
        } else {
            showInfo();
        }
    }

    private void showInfo() {
        // The progress bar must be hidden too, because as the list's empty view it would otherwise
        // keep showing over the empty list.
        progress.setVisibility(View.GONE);
        list.setVisibility(View.GONE);

        FrameLayout content = (FrameLayout) getView().findViewById(R.id.error_holder);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<CalendarEventData> calendarEventDataLoader) {
        // Drops the reference so the loader's data is no longer held after a reset.
        holidayData = null;
    }

    private final class ActionModeCallback implements ActionMode.Callback {
        /**
         * Read when the callback is constructed, so the fragment must be attached at that point.
         */
        private String selected = getActivity().getString(R.string.event_selected);

        /**
         * Set when the import action ran, so destroying the mode can skip the list refresh while
         * the activity is finishing.
         */
        private boolean executed = false;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            adapter.enterMultiMode();
            actionMode = mode;
            executed = false;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            boolean result = false;

            // The menu is rebuilt on every invalidate, so the import item is never added twice.
            menu.clear();

            int count = adapter.getCheckedItemCount();
            // Unchecking the last row ends the mode instead of showing a zero count.
            if (count == 0) {
                actionMode.finish();
            } else {
                // Three checked rows, for example, give a title of "3 " followed by the
                // selected-label string.
                mode.setTitle(count + " " + selected);
                MenuItem item;
                item = menu.add(0, IMPORT_HOLIDAYS_ID, 1, getResources()
                        .getString(R.string.import_action));
                item.setShortcut('0', 'i');
                MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);

                result = true;
            }

            return result;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean handled = true;
            switch (item.getItemId()) {
                case IMPORT_HOLIDAYS_ID:
                    ArrayList<CountdownRecord> holidayEvents = adapter.getCheckedEvents();
                    // With nothing checked no result is set, but the mode still ends.
                    if (holidayEvents != null) {
                        Intent result = new Intent();
                        result.putParcelableArrayListExtra("events_list_key",
                                holidayEvents);

                        getActivity().setResult(Activity.RESULT_OK, result);
                        getActivity().finish();
                    }
                    executed = true;
                    actionMode.finish();
                    break;
                default:
                    handled = false;
                    break;
            }

            return handled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // A cancelled mode redraws the list to remove the check marks; after an import the
            // activity is finishing, so the redraw is skipped.
            adapter.exitMultiMode(!executed);
            actionMode = null;
        }
    }
}
