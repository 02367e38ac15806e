/*
 * Shows the searchable list of holiday calendars. onCreateView wires a ListView to a
 * HolidayRootAdapter, feeds every SearchView keystroke into the adapter's filter, and hands a
 * tapped row's entry to the host HolidayEventsActivity. A progress bar serves as the list's empty
 * view. ActionModeCallback drives the adapter's multi-select mode through the shared actionMode
 * field, which onPause also checks. onFitSystemWindow adds the inset it is given to the list's
 * bottom padding.
 */
package smsr.com.cw.holidays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import smsr.com.cw.R;
import smsr.com.cw.IScrollableFragment;

public class HolidayEventsRootFragment
        extends Fragment
        implements IScrollableFragment {

    public static final String TAG = HolidayEventsRootFragment.class.getSimpleName();

    public static final String EVENTS = "events_key";
    public static final String BIRTHDAYS = "birthdays_key";

    /**
     * Menu item id for the single action that onPrepareActionMode adds.
     */
    private static final int IMPORT_FACEBOOK_ID = 3;

    private SearchView searchView;
    private ListView list;
    private ProgressBar progress;
    private HolidayRootAdapter adapter;

    /**
     * Search focus is cleared before navigating. The position indexes the adapter's current,
     * possibly filtered, rows, and the cast requires the host to be a HolidayEventsActivity.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            searchView.clearFocus();
            HolidayRootEntry entry = adapter.getItem(position);
            ((HolidayEventsActivity)getActivity()).showHolidayCalendar(entry);
        }
    };

    /**
     * Returning true consumes every long press, so no click follows it. The position is not used.
     */
    private boolean longClick(int position) {
        return true;
    }
    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            return longClick(position);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout holds a
        // SearchView.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.holidays_events_base, container, false);
        list = v.findViewById(R.id.list);
        searchView = v.findViewById(R.id.search);
        progress = v.findViewById(R.id.progress);

        // The progress bar appears whenever the adapter has no rows. With the fixed holiday list,
        // that also happens when a search matches nothing.
        list.setEmptyView(progress);

        // The views must be found before this point, because the listeners below and onResume use
        // searchView, list and adapter.
        adapter = new HolidayRootAdapter(getActivity());
        list.setAdapter(adapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke. The filter swaps the adapter's rows when it
                // finishes, and an empty query restores the full list.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        list.setOnItemClickListener(clickListener);
        list.setOnItemLongClickListener(longClickListener);
        return v;
    }

    @Override
    public void onFitSystemWindow(int bottom) {
        // Non-positive insets are ignored. Otherwise the inset is added to the list's current
        // bottom padding and the other three sides are kept; for example, 24 px of padding and an
        // inset of 48 give 72.
        if (bottom > 0) {
            View root = list;
            if (root != null) {
                int portionPaddingBottom = root.getPaddingBottom();
                int portionPaddingTop = root.getPaddingTop();
                int portionPaddingLeft = root.getPaddingLeft();
                int portionPaddingRight = root.getPaddingRight();
                root.setPadding(portionPaddingLeft, portionPaddingTop, portionPaddingRight, portionPaddingBottom + bottom);
            }
        }
    }

    @Override
    public int getScrollPosition() {
        // Always reports the top of the list.
        return 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // actionMode is non-null only between the callback's onCreateActionMode and
        // onDestroyActionMode, so this branch runs only while multi-select is active.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moving focus to the list stops the search field from taking focus again when the screen
        // returns.
        searchView.clearFocus();
        list.requestFocus();
    }

    private ActionMode actionMode;

    /**
     * Ties the action mode's lifecycle to the adapter's multi-select state. executed is only ever
     * assigned false here, so destroying the mode always asks the adapter to redraw.
     */
    private final class ActionModeCallback
            implements ActionMode.Callback {

        private String selected;
        private boolean executed;
        ActionModeCallback() {
            // Reading the label requires the fragment to be attached to its activity when the
            // callback is constructed.
            selected = getActivity().getString(R.string.event_selected);
            executed = false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            adapter.enterMultiMode();
            actionMode = mode;
            executed = false;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is rebuilt from scratch on every prepare, so the text and the item follow
            // the current checked count.
            menu.clear();

            int count = adapter.getCheckedItemCount();
            // When nothing is checked, the mode is ended here and no menu is shown.
            if (count == 0) {
                actionMode.finish();
                return false;
            }

            // With three rows checked, the text passed is 3, a space, then the label.
            mode.setTitle(count + " " + selected);

            MenuItem importBtn = menu.add(0, IMPORT_FACEBOOK_ID, 1, getResources().getString(R.string.import_action));

            // The item sits in group 0 with order 1; its numeric shortcut is '0' and its
            // alphabetic shortcut is 'i'.
            importBtn.setShortcut('0', 'i');

            MenuItemCompat.setShowAsAction(importBtn, MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Every action click is reported as handled, and nothing else is done.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Checked rows are cleared and multi mode ends; the list redraws only when executed is
            // false.
            adapter.exitMultiMode(!executed);
            actionMode = null;
        }
    }
}
