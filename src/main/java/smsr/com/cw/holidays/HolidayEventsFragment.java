/*
 * Shows the events of one holiday calendar, loaded by HolidaysLoader, and returns chosen events to
 * the calling activity as CountdownRecord objects. The root entry arrives in the fragment
 * arguments, and the loader result fills a HolidayAdapter, or an error view with a retry button
 * when loading fails. A plain tap returns one event at once. A long press or Select all starts an
 * action mode in which taps toggle rows and the Import action returns every checked event. The
 * action mode callback keeps the adapter's multi mode and the actionMode field in step.
 */
package smsr.com.cw.holidays;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;

import config.AppConfig;

import smsr.com.cw.R;
import smsr.com.cw.IScrollableFragment;
import smsr.com.cw.db.CountdownRecord;

public class HolidayEventsFragment
extends Fragment
implements LoaderManager.LoaderCallbacks<HolidayData>, IScrollableFragment {

	
	public static final String TAG = "HolidayEventsF ragment";

    /**
     * Bundle keys written by create.
     */
    public static final String BOTTOM_PADDING = "bottom_padding_key";
    public static final String ROOT_ENTRY = "root_entry_key";

    /**
     * IMPORT_HOLIDAYS_ID is used in the action mode menu, SELECT_ALL_ID in the options menu.
     */
    private static final int IMPORT_HOLIDAYS_ID = 3;

    private static final int SELECT_ALL_ID = 4;

    /**
     * Non-null only while an action mode is showing: set in onCreateActionMode and cleared in
     * onDestroyActionMode. The click handler tests it to choose between toggling a row and
     * returning the event.
     */
    private ActionMode actionMode;
    private HolidayAdapter adapter;
    private HolidayData holidayData = null;
    private ListView list;
    private ProgressBar progress;
    private SearchView searchView;
    private HolidayRootEntry rootEntry;

    /**
     * Arguments survive fragment recreation, unlike constructor parameters, so the root entry is
     * stored there.
     */
    public static HolidayEventsFragment create(HolidayRootEntry rootEntry, int bottomPadding) {
        HolidayEventsFragment fragment = new HolidayEventsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ROOT_ENTRY, rootEntry);
        args.putInt(BOTTOM_PADDING, bottomPadding);

        fragment.setArguments(args);
        return fragment;

    }

    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            HolidayEvent event = adapter.getItem(position);

            if (event != null) {
                // During selection a tap toggles the row, and invalidate re-runs
                // onPrepareActionMode, which updates the count or ends the mode at zero.
                if (actionMode != null) {
                    adapter.toggleChecked(position);
                    actionMode.invalidate();
                } else {
                    // Outside selection the single event is sent back under events_list_key, the
                    // same key the import action uses, and the activity closes.
                    ArrayList<CountdownRecord> arr = new ArrayList<CountdownRecord>(1);
                    arr.add(event.getCountdownRecord());
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("events_list_key", arr);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    };

    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
            return longClick(position);
        }
    };

    /**
     * Starting the action mode runs onCreateActionMode, which assigns actionMode, so the
     * invalidate that follows has a mode to refresh.
     */
    private boolean longClick(int position) {

        adapter.toggleChecked(position);

        if (actionMode == null) {
            ((AppCompatActivity)getActivity()).startSupportActionMode(new ActionModeCallback());
        }

        actionMode.invalidate();

        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 1003 is reused by the retry button, so restartLoader replaces this same
        // loader.
        getLoaderManager().initLoader(1003,null,this);
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Bundle args = getArguments();

        if (args != null) {
            rootEntry = args.getParcelable(ROOT_ENTRY);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public Loader<HolidayData> onCreateLoader(int arg0, Bundle arg1) {
        // rootEntry comes only from the arguments, so the fragment has to be built through create.
        return new HolidaysLoader(getActivity(), rootEntry.getCalendarId(), rootEntry.getFlagImagePath(getActivity()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflator) {
        super.onCreateOptionsMenu(menu, inflator);

        MenuItem item = menu.add(0,SELECT_ALL_ID,1,getResources().getString(R.string.select_all));
        item.setShortcut('0', 'a');
        item.setIcon(R.drawable.ic_select_all);
        MenuItemCompat.setShowAsAction(item,MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.holidays_events_base, container, false);

        list = (ListView)view.findViewById(R.id.list);

        searchView = (androidx.appcompat.widget.SearchView) view.findViewById(R.id.search);
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
        progress = (ProgressBar)view.findViewById(R.id.progress);
        // The progress bar stands in as the empty view, so it shows until the adapter has rows.
        list.setEmptyView(progress);
        list.setOnItemClickListener(clickListener);
        list.setOnItemLongClickListener(longClickListener);

        return view;
    }

    /**
     * Adds the inset on top of the list's current bottom padding rather than replacing it, so a
     * list with 8 px and an inset of 48 px ends at 56 px.
     */
    @Override
    public void onFitSystemWindow(int bottomPadding) {

        if (bottomPadding > 0 )
        {
            if (list != null)
            {
                int extraBottom = list.getPaddingBottom();
                int extraTop = list.getPaddingTop();
                int extraLeft = list.getPaddingLeft();
                int extraRight = list.getPaddingRight();

                list.setPadding(extraLeft, extraTop, extraRight, extraBottom + bottomPadding);
            }
        }
    }

    @Override
    public int getScrollPosition() {
        return 0;
    }

    @Override
    public void onLoadFinished(Loader<HolidayData> arg0, HolidayData arg1) {

		if (AppConfig.debug)
			Log.d(TAG, "onLoadFinished");

        holidayData = arg1;

        if ((holidayData != null) && holidayData.isResult()) {
            // The adapter is built only on the first successful load and wraps the HolidayData
            // list itself, since ArrayAdapter keeps the list it is given; later results do not
            // replace it.
            if (adapter == null) {
                adapter = new HolidayAdapter(getActivity(), holidayData.getData());
                list.setAdapter(adapter);
            }
        }
        else {
			// A null result and a result whose flag is false both lead to the error view.
			Log.e(TAG, "no data!!!");
            showErrorView();
        }

    }

    @Override
    public void onLoaderReset(Loader<HolidayData> arg0) {
        // Drops only this reference; the adapter keeps the list it already holds.
        holidayData = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case SELECT_ALL_ID:
                // Before the first load there is nothing to select, so the item falls through to
                // default handling.
                if (adapter == null) {
                    return super.onOptionsItemSelected(item);
                }
                adapter.toggleAllChecked();
                if (actionMode == null) {
                    ((AppCompatActivity)getActivity()).startSupportActionMode(new ActionModeCallback());
                }
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing here runs onDestroyActionMode, which clears the checked set, so a selection
        // does not outlive leaving the screen.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Hides the list and the progress bar. Retry shows progress again and restarts loader 1003,
     * whose result comes back through onLoadFinished.
     */
    private void showErrorView() {
        progress.setVisibility(View.GONE);
        list.setVisibility(View.GONE);

        final RelativeLayout errorHolder = (RelativeLayout)getView().findViewById(R.id.error_holder);
        errorHolder.setVisibility(View.VISIBLE);

        Button b = (Button) errorHolder.findViewById(R.id.retry);
        if (b != null) {
            b.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    progress.setVisibility(View.VISIBLE);
                    errorHolder.setVisibility(View.GONE);
                    getLoaderManager().restartLoader(1003, null, HolidayEventsFragment.this);
                }
            });
        }
    }

    private final class ActionModeCallback implements ActionMode.Callback
    {
        /**
         * Set when the import action ran, so onDestroyActionMode skips the redraw that a cancel
         * needs.
         */
        private String   selected;
        private boolean executed = false;

        public ActionModeCallback() {
            super();
            selected = getActivity().getString(R.string.event_selected);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case IMPORT_HOLIDAYS_ID:
                    // Null means nothing is checked, and the mode still finishes in that case.
                    ArrayList<CountdownRecord> arr = adapter.getCheckedEvents();
                    if (arr != null) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("events_list_key", arr);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    executed = true;
                    actionMode.finish();
                    return true;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            adapter.enterMultiMode();
            actionMode = mode;
            executed   = false;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            adapter.exitMultiMode(!executed);
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is rebuilt on every invalidate so the title and item match the current
            // count; with 3 rows checked the title reads 3 followed by the event_selected string.
            menu.clear();
            int checkedCount = adapter.getCheckedItemCount();

            // Unchecking the last row ends the mode, which runs onDestroyActionMode and leaves
            // multi mode.
            if (checkedCount == 0) {
                actionMode.finish();
                return false;
            }

            mode.setTitle(checkedCount + " " + selected);

            MenuItem menuItem = menu.add(0,IMPORT_HOLIDAYS_ID,1,getResources().getString(R.string.import_action));
            menuItem.setShortcut('0', 'i');
            MenuItemCompat.setShowAsAction(menuItem,MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            return true;
        }
    }
}
