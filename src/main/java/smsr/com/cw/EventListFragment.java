/*
 * Shows the countdown records for the host activity's current tab in a list, loaded through a
 * loader whose mode is that tab index, and runs multi-select through a support action mode that
 * hands the selection to EventTaskFragment for archive, unarchive, delete or open. When a load
 * comes back empty it either animates a new-event button and hint into view, with a repeating
 * spin, or shows a plain text, depending on the tab. It also turns list scrolls into show or hide
 * calls for the host's floating button and reports the scroll offset to the host. The host must be
 * a CountdownWidget, since most paths cast getActivity() to it. The static selectedRecords array
 * links the action mode callback to the snackbar action, which can run a task again after the mode
 * has closed.
 */
package smsr.com.cw;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashSet;
import java.util.Set;

import smsr.com.cw.apptheme.AppThemeManager;
import smsr.com.cw.db.CountdownCursorLoader;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.CountdownResult;
import smsr.com.cw.log.LogConfig;
import smsr.com.cw.util.SnackbarUtils;
import smsr.com.cw.view.ListViewScrollTracker;
import smsr.com.cw.view.TouchableListView;

public class EventListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<CountdownResult>, IHomeFragment,
        TouchableListView.Callbacks, IScrollableFragment {
    
    private TouchableListView listView;
    private ImageButton actionButton = null;
    private TextView emptyHintText = null;
    private ProgressBar progressBar;
    private TextView emptyText = null;
    private ListViewScrollTracker scrollTracker;
    private RelativeLayout emptyLayout;
    private CountdownAdapter adapter;
    private ActionMode actionMode;
    /**
     * Incremental offset from scrollTracker, refreshed on every scroll, sent to the host and
     * returned by getScrollPosition.
     */
    private int scrollPos = 0;
    private boolean dualPane = false;
    /**
     * When set, the next scroll after a touch only shows the button without animation and clears
     * the flag, so direction checks start on the scroll after that.
     */
    private boolean suppressToolbar = false;
    /**
     * Until a down event sets this, every scroll just shows the button and the direction logic
     * below is skipped.
     */
    private boolean touchActive = false;
    /**
     * Top of the first visible child at the last check; compared with the current top to measure
     * movement within one row.
     */
    private int previousTop;
    /**
     * Index of the first visible item at the last row change; a different index means whole rows
     * scrolled past.
     */
    private int lastFirstVisible;
    /**
     * Minimum pixel movement within one row before the button reacts, read from a dimension in
     * onCreate.
     */
    private int scrollThreshold;
    /**
     * Inflated once in onCreateView; onLoadFinished removes it and re-adds it with a fresh count.
     */
    private LinearLayout footerLayout;
    /**
     * Cached in onCreate and applied to the footer's count text in onCreateView, which runs later.
     */
    private int accentColor = 0;
    
    public EventListFragment() {
    
    }
    
    /**
     * Sends a new, empty CountdownRecord under "record_key" to the details screen. The activity
     * starts it with request code 1006, so the result goes back to the activity.
     */
    private void launchNewEvent() {
        CountdownRecord record = new CountdownRecord();
        Intent settingsIntent = new Intent(CdwApp.getAppContext(), EventDetailsActivity.class);
        settingsIntent.putExtra("record_key", record);
        getActivity().startActivityForResult(settingsIntent, 1006);
    }
    
    public static EventListFragment newInstance() {
        return new EventListFragment();
    }
    
    /**
     * Builds an oval filled with the theme's primary color, used as the empty-state button's
     * background.
     */
    private Drawable createSelectionBackground() {
        int color = ContextCompat.getColor(getContext(), AppThemeManager.getPrimaryColor());
        // Circle shape filled with the theme color
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }
    
    /**
     * The position is passed as is to listView.getAdapter(), which is the header-wrapped adapter
     * once a header exists. So the index counts the header row, which is why onLoadFinished adds 1
     * to the edit position.
     */
    private void openItemDetails(int position) {
        if (adapter != null) {
            CountdownRecord record = (CountdownRecord) listView.getAdapter().getItem(position);
            ((CountdownWidget) getActivity()).openEventDetails(record);
        }
    }
    
    private void openRecordDetails(CountdownRecord record) {
        if (record != null) {
            ((CountdownWidget) getActivity()).openEventDetails(record);
        }
    }
    
    /**
     * Returns the host's tab index, or 0 when detached. It picks the loader mode, the empty-state
     * style, the menu entries and the task codes.
     */
    private int getListMode() {
        CountdownWidget countdownWidget = (CountdownWidget) getActivity();
        return countdownWidget != null ? countdownWidget.getCurrentTabIndex() : 0;
    }
    
    /**
     * Dual-pane path: the host toggles the record instead of opening it. The position is
     * header-counted, as in openItemDetails.
     */
    private void toggleItemAt(int position) {
        if (adapter != null) {
            CountdownRecord record = (CountdownRecord) listView.getAdapter().getItem(position);
            ((CountdownWidget) getActivity()).toggleRecordSelection(record);
        }
    }
    
    /**
     * Selection is toggled before the mode starts, so onPrepareActionMode sees at least one
     * selected row. startSupportActionMode runs onCreateActionMode, which stores actionMode, so
     * the invalidate below rebuilds the title and menu. If the toggle leaves nothing selected,
     * that rebuild finishes the mode. Returning true consumes the long press, so no click fires
     * for it.
     */
    private boolean longClick(int position) {
        adapter.toggleSelection(position);
        if (actionMode == null) {
            ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
        }
    
        // update the action mode
        if (actionMode != null) {
            actionMode.invalidate();
        }
        return true;
    }
    
    /**
     * The button drops in from above and the hint rises from below, both ending at offset 0 over
     * 600 ms. With a view height of 1000 and a button height of 100, the button starts at -600 and
     * the hint at 1000. Only the button's animator carries animatorListener, so the spin loop
     * starts from it alone.
     */
    private void animateEmptyStateIn() {
        emptyText.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        if (actionButton != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator buttonObjectAnimator = ObjectAnimator.ofFloat(actionButton,
                    "translationY",
                    -((getView().getHeight() / 2) + actionButton.getHeight()),
                    0);
            buttonObjectAnimator.setInterpolator(new DecelerateInterpolator());
            buttonObjectAnimator.addListener(animatorListener);
        
            ObjectAnimator hintTextAnimator = ObjectAnimator.ofFloat(emptyHintText,
                    "translationY",
                    getView().getHeight(),
                    0);
            hintTextAnimator.setInterpolator(new DecelerateInterpolator());
        
            animatorSet.playTogether(buttonObjectAnimator, hintTextAnimator);
            animatorSet.setDuration(600);
            animatorSet.start();
        }
    }
    
    /**
     * Hides the animated empty layout and shows a static text instead; tab 2 gets one string and
     * every other tab gets another.
     */
    private void showEmptyText() {
        emptyLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getListMode() == 2 ? R.string.P0 :
                    R.string.f);
        }
    }
    
    /**
     * After either the drop-in or a spin ends, posts spinRunnable 6000 ms later. Because the spin
     * uses this listener too, the button spins about every 7 s (6 s wait plus a 1 s spin) until
     * onPause or onLoadFinished removes the callback.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            // Don't care
        }
    
        @Override
        public void onAnimationCancel(Animator animator) {
            // Don't care
        }
    
        @Override
        public void onAnimationRepeat(Animator animator) {
            // Don't care
        }
    
        @Override
        public void onAnimationEnd(Animator animator) {
            // The view is null once it is destroyed, so no new spin gets posted then.
            View view = getView();
            if (view != null) {
                view.postDelayed(spinRunnable, 6000);
            }
        }
    };
    
    private Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            // A full turn around the X axis, ending at the same angle as it started, so loops
            // don't drift.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(actionButton, "rotationX", 0.0f,
                    -360f);
            objectAnimator.setDuration(1000);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.addListener(animatorListener);
            objectAnimator.start();
        }
    };
    
    /**
     * A long press anywhere starts or updates the action mode through longClick.
     */
    AdapterView.OnItemLongClickListener longClickListener = new AdapterView
            .OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView parent,
                                       View view,
                                       int position,
                                       long id) {
            // Get adjusted index (Leave the header-view out of the touchable list)
            int adjustedPosition = position - listView.getHeaderViewsCount();
            // With one header row, list position 1 becomes adapter index 0.
            return longClick(adjustedPosition);
        }
    };
    
    /**
     * Taps toggle selection while the action mode is open; otherwise they either toggle the record
     * in the host (dual pane) or open its details.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            if (actionMode != null) {
                // Uses adapter indices without the header here, unlike the non-selection branches,
                // which pass header-counted positions to the wrapped adapter.
                int adjustedPosition = position - listView.getHeaderViewsCount();
                adapter.toggleSelection(adjustedPosition);
                // Rebuilds the title count; the mode finishes itself if this tap left nothing
                // selected.
                actionMode.invalidate();
            } else {
                if (dualPane) {
                    // toggle the item
                    toggleItemAt(position);
                } else {
                    // open the item
                    openItemDetails(position);
                }
            }
        }
    };
    
    /**
     * Runs the task again on the saved selection, with the current tab index as the task code.
     * After archiving from tab 0 (task 1), for example, this runs task 0, the code the unarchive
     * item uses. The saved array is then cleared.
     */
    private View.OnClickListener snackbarActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // run the task for the saved selection with the current list mode
            EventTaskFragment eventTaskFragment = EventTaskFragment.getInstance(getActivity());
            eventTaskFragment.runTask(selectedRecords, getListMode());
            selectedRecords = null;
        }
    };
    
    /**
     * Show a snackbar with a message properly based on the number of items selected and the
     * list mode we are currently on.
     *
     * @param selected the number of selected items
     * @param listMode the current list mode
     */
    private void showSnackbar(int selected, int listMode) {
        // Callers pass the task code they just ran (2 or 1), not the tab index, so code 2 gets the
        // R.string.L label and code 1 the R.string.h label. Example message: "3 " followed by that
        // label. Nothing is shown if the view is gone.
        View view = getView();
        if (view != null) {
            SnackbarUtils.make(getContext(),
                    getView(),
                    selected +
                            " " +
                            (listMode == 2 ? getActivity().getText(R.string.L) :
                                    getActivity().getText(R.string.h)),
                    0)
                    .setAction(R.string.J0,
                            snackbarActionListener).show();
        }
    }
    
    /**
     * Hides the floating button when content moves up and shows it when content moves down. Within
     * one row, it reacts only past scrollThreshold. Whole rows scrolling past act at once.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // We don't care
        }
        
        @Override
        public void onScroll(AbsListView view,
                             int firstVisibleItem,
                             int visibleItemCount,
                             int totalItemCount) {
            // Updated before the touch checks, so the host gets the offset even for scrolls that
            // are not caused by touch.
            scrollPos = scrollTracker.calculateIncrementalOffset(firstVisibleItem, visibleItemCount);
            CountdownWidget countdownWidget = (CountdownWidget) getActivity();
            if (countdownWidget != null) {
                // Send scroll position to activity so we can cache
                countdownWidget.notifyTabSelected(scrollPos, 0);
                if (touchActive) {
                    // Only react to scrolls once the list has been touched
                    if (suppressToolbar) {
                        // Consume the event of just turning the toolbar on once so we can take
                        // action on subsequent scrolls
                        suppressToolbar = false;
                        // We don't want to animate this one because we want it right away.
                        countdownWidget.setFabShown(true, false);
                    } else if (totalItemCount != 0) {
                        // Same first row: compare child tops. With previousTop -20, childTop -60
                        // and a threshold of 24, the move of 40 passes and the top decreased, so
                        // the button hides.
                        if (firstVisibleItem == lastFirstVisible) {
                            int childTop = computeFirstChildTop();
                            boolean thresholdMet;
                            if (
                                    Math.abs(previousTop - childTop) > scrollThreshold) {
                                thresholdMet = true;
                            } else {
                                thresholdMet = false;
                            }
                            
                            if (thresholdMet) {
                                if (previousTop >
                                        childTop) {
                                    // scrolled down
                                    countdownWidget.setFabShown(false, false);
                                } else {
                                    // scrolled up
                                    countdownWidget.setFabShown(true, false);
                                }
                            }
                            // The baseline updates every time, even under the threshold, so slow
                            // drags made of many small steps never add up.
                            previousTop = childTop;
                        } else if (firstVisibleItem > lastFirstVisible) {
                            countdownWidget.setFabShown(false, false);
                            previousTop = computeFirstChildTop();
                            lastFirstVisible = firstVisibleItem;
                        } else {
                            countdownWidget.setFabShown(true,
                                    false);
                            previousTop = computeFirstChildTop();
                            lastFirstVisible = firstVisibleItem;
                        }
                    }
                } else {
                    countdownWidget.setFabShown(true, false);
                }
            }
        }
    };
    
    /**
     * Returns 0 when the list has no children, so an empty list reads as unmoved.
     */
    private int computeFirstChildTop() {
        return listView != null && listView.getChildAt(0) != null ? listView
                .getChildAt(0).getTop() : 0;
    }
    
    /**
     * Static and cloned from the adapter before each task. Clearing the adapter's selection when
     * the mode ends leaves it intact, so the snackbar action can still use it later.
     */
    private static SparseArray selectedRecords;
    
    @Override
    public boolean onBackPressed() {
        return true;
    }
    
    /**
     * Rebinds one row in place by handing its current child view back to adapter.getView as the
     * reusable view. Rows off screen are skipped, since they bind when scrolled in. Example: with
     * first 3, one header and data position 5, the list position is 6 and the child index is 3.
     * Errors are logged, not thrown.
     */
    public void redrawItem(int position) {
        try {
            // This code is to only invalidate the view affected if possible.
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            if (position >= first && position <= last) {
                int headerOffset = listView.getHeaderViewsCount();
                position += headerOffset;
        
                View view = listView.getChildAt(position - first);
                adapter.getView((position - headerOffset), view, listView);
            }
        } catch (Exception e) {
            Log.e("EventListFragment", "redrawViewSingleView", e);
        }
    }
    
    /**
     * Lets the host make the next touched scroll only show the button (see onScroll).
     */
    public void setSuppressToolbar(boolean suppressToolbar) {
        this.suppressToolbar = suppressToolbar;
    }
    
    @Override
    public Loader onCreateLoader(int loaderId, Bundle bundle) {
        // The tab index is captured when the loader is built, so a tab change needs restartLoader,
        // as in handleIntent, to load the new mode.
        return new CountdownCursorLoader(this.getActivity(), getListMode());
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with id 1001 if there is one; handleIntent restarts
        // that same id.
        getLoaderManager().initLoader(1001, null, this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the accent color, the dual-pane flag and the scroll threshold once; casting the
        // host fails if it is not a CountdownWidget.
        accentColor = ContextCompat.getColor(getContext(), AppThemeManager.getAccentColor());
        dualPane = ((CountdownWidget) getActivity()).isDualPane();
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.e);
    }
    
    @Override
    public void onDownMotionEvent() {
        CountdownWidget activity = (CountdownWidget) getActivity();
        if (activity != null) {
            activity.setTouchActive(true);
        }
        touchActive = true;
    }
    
    @Override
    public void onUpOrCancelMotionEvent() {
        CountdownWidget activity = (CountdownWidget) getActivity();
        if (activity != null) {
            activity.setTouchActive(false);
        }
        touchActive = true;
    }
    
    @Override
    public void onLoaderReset(Loader loader) {
        adapter.setRecords(null);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2: {
                launchNewEvent();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        getView().removeCallbacks(spinRunnable);
        if (actionMode != null) {
            actionMode.finish();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
    }
    
    @Override
    public void onFitSystemWindow(int height) {
        if (height > 0) {
            // add bottom padding so we are not hidden by navigation bar
            this.setBottomPadding(height);
        }
    }
    
    /**
     * Adds to the current bottom padding rather than replacing it, so calls stack: 16 plus 48
     * gives 64, and another 48 gives 112. updateBottomPadding replaces it instead.
     */
    public void setBottomPadding(int padding) {
        // set the bottom padding
        if (listView != null) {
            int paddingBottom = listView.getPaddingBottom();
            int paddingTop = listView.getPaddingTop();
            int paddingLeft = listView.getPaddingLeft();
            int paddingRight = listView.getPaddingRight();
            listView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom +
                    padding);
        }
    }
    
    /**
     * Sets the list's bottom padding to the host's bottom inset, plus room for the new-event button
     * while it shows, so the last row can scroll clear of both.
     */
    public void updateBottomPadding(boolean buttonShown) {
        CountdownWidget activity = (CountdownWidget) getActivity();
        // Replaces the bottom padding with the inset plus the fab_room dimension when the button
        // shows, or the inset alone when it is hidden. Nothing happens before the view exists or
        // while detached.
        if (listView != null && activity != null) {
            int padding = activity.getBottomInset() + (buttonShown
                    ? getResources().getDimensionPixelSize(R.dimen.fab_room) : 0);
            listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(),
                    listView.getPaddingRight(), padding);
        }
    }

    /**
     * Selects or unselects the record's row as a long press or a tap in the action mode does; the
     * month page hands its taps here while the action mode is on.
     */
    public void toggleRecord(CountdownRecord record) {
        // getPosition gives -1 for an unknown record, and -1 is also used when there is no
        // adapter, so those cases do nothing. Known records go through longClick, which starts the
        // mode if needed.
        int position = adapter != null ? adapter.getPosition(record) : -1;
        if (position >= 0) {
            longClick(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.g0, container, false);
        // True only on first creation, so the inset padding below is added only when there is no
        // saved state.
        boolean createView = savedInstanceState == null;
        
        CdwApp.getAppContext();
        // A new adapter on every view creation; its rows come back when the loader delivers.
        adapter = new CountdownAdapter(getContext());
        
        listView = (TouchableListView) view.findViewById(R.id.o1);
        // If the list view was created
        if (listView != null) {
            // put a blank row at the top to pad for the toolbar
            listView.addHeaderView(inflater.inflate(R.layout.D0, null), null, false);
            if (createView) {
                int systemPadding = ((CountdownWidget) getActivity()).getBottomInset();
                // add bottom padding so we are not hidden by navigation bar
                if (systemPadding > 0) {
                    // Adds rather than replaces; see setBottomPadding.
                    this.setBottomPadding(systemPadding);
                }
            }
            listView.setAdapter(adapter);
            // Set listview callbacks to manage touch interactions
            listView.setCallbacks(this);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setOnItemClickListener(itemClickListener);
            listView.setOnItemLongClickListener(longClickListener);
    
            progressBar = (ProgressBar) view.findViewById(R.id.A0);
            // Must exist before the scroll listener is set, because onScroll uses it right away.
            scrollTracker = new ListViewScrollTracker(listView);
            listView.setOnScrollListener(scrollListener);
    
            emptyLayout = (RelativeLayout) view.findViewById(R.id.J1);
        
            if (emptyLayout != null) {
                // The button and the hint text both start a new event.
                actionButton = (ImageButton) emptyLayout.findViewById(R.id.g);
                actionButton.setBackgroundDrawable(createSelectionBackground());
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchNewEvent();
                    }
                });
            
                emptyHintText = (TextView) emptyLayout.findViewById(R.id.L1);
                emptyHintText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchNewEvent();
                    }
                });
            }
            
            emptyText = (TextView)view.findViewById(R.id.z0);
        }
    
        // bottom layout will show the number of events
        footerLayout = (LinearLayout) inflater.inflate(R.layout.u0, null);
        if (footerLayout != null) {
            TextView countTextView = (TextView) footerLayout.findViewById(R.id.K);
            countTextView.setTextColor(accentColor);
        }
        return view;
    }
    
    @Override
    public void handleIntent(Intent intent) {
        if (LogConfig.DEBUG) Log.d("EventListFragment", "reloadFragment - called with intent: " + intent);
        try {
            boolean hasNoExtra = intent == null || !intent.getBooleanExtra("ads_reload_key", false);
            if (hasNoExtra) {
                if (listView != null && footerLayout != null) {
                    // getFooterViewsCount is checked first so removeFooterView is only called
                    // while a footer is attached.
                    if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footerLayout);
                    }
                }
                adapter.setRecords(null);
                progressBar.setVisibility(View.VISIBLE);
                getLoaderManager().restartLoader(1001, null, this);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("EventListFragment", String.valueOf(e.getMessage()));
            ErrorReporter.report(e);
        }
    }
    
    // Used to gauge whether certain swipe operations should be disabled
    public int getItemCount() {
        return adapter != null ? adapter.getCount() : 0;
    }
    
    @Override
    public int getScrollPosition() {
        // Last offset computed in onScroll; 0 until the list first scrolls.
        return scrollPos;
    }
    
    @Override
    public void onLoadFinished(Loader loader, CountdownResult result) {
        // Stops any spin from an earlier empty state before the new result decides whether to
        // animate again.
        getView().removeCallbacks(spinRunnable);
        progressBar.setVisibility(View.GONE);
        if (result != null) {
            adapter.setRecords(result.getRecords());
        } else {
            adapter.setRecords(null);
        }
        FragmentActivity parent = getActivity();
        
        // Notify the activity that the list has loaded
        if (parent instanceof CountdownWidget) {
            ((CountdownWidget) parent).updateFabVisibility();
        }
        
        // A null result short-circuits before getRecords is read.
        if (result == null || result.getRecords().size() == 0) {
            int listMode = getListMode();
            // Show the animated empty text only for list mode 0
            // For other list modes, show archive/trash text
            if (listMode == 0) {
                // Only tab 0 gets the animated button; other tabs get the static text.
                animateEmptyStateIn();
            } else {
                showEmptyText();
            }
        
            // remove footer if present
            if (listView != null && footerLayout != null) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerLayout);
                }
            }
        } else {
            // result is good.  remove empty text view if present
            emptyLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.GONE);
            
            if (listView != null && footerLayout != null) {
                // re-add the footer
                if (listView.getFooterViewsCount() > 0) {
                    // Removed before being added again so the list never carries two copies of the
                    // footer.
                    listView.removeFooterView(footerLayout);
                }
                TextView counTextView = (TextView) footerLayout.findViewById(R.id.K);
                if (counTextView != null) {
                    // Singular string for exactly one record, plural otherwise, lowercased. Three
                    // records give "3 " plus the lowercased R.string.y.
                    String counText = result.getRecords().size() == 1 ? getString(R.string.x) :
                            getString(R.string.y);
                    if (counText != null) {
                        counText = counText.toLowerCase();
                    }
                    counTextView.setText(
                            result.getRecords().size() + " " + counText);
                    counTextView.append(Html.fromHtml(""));
                    counTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    counTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                listView.addFooterView(footerLayout, null, false);
            }
        }
        
        if (parent instanceof CountdownWidget) {
            // A pending edit index other than -1 is opened once the rows exist, and then reset to
            // -1 so later loads don't open it again.
            int index = ((CountdownWidget) parent).getEditPosition();
            if (index != -1) {
                // go ahead and go into details.
                // need to add 1 since we have a top padding item
                openItemDetails(index + 1);
                ((CountdownWidget) parent).setEditPosition(-1);
            }
        }
    }
    
    /**
     * Builds the contextual menu from the current selection and tab, and sends the chosen action
     * to EventTaskFragment. actionTaken records whether the mode closed through an action, and
     * onDestroyActionMode passes that to the adapter.
     */
    private final class ActionModeCallback implements ActionMode.Callback {
        private String modeTitle;
        private boolean actionTaken;
    
        ActionModeCallback() {
            super();
            modeTitle = getActivity().getString(R.string.V);
            actionTaken = false;
        }
    
        // called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Stores the mode in the fragment so longClick and taps can invalidate it.
            adapter.startSelection(dualPane);
            actionMode = mode;
            actionTaken = false;
            return true;
        }
    
        // the following method is called each time
        // the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is rebuilt from scratch on each invalidate, so entries follow the current
            // tab and selection.
            menu.clear();
            int numSelected = adapter.getSelectedCount();
            if (numSelected == 0) {
                // If there are no items selected there is no
                // action to perform!
                actionMode.finish();
                return false;
            }
            // Example title: "3 " followed by the R.string.V text.
            mode.setTitle(numSelected + " " + modeTitle);
    
            // Order and shortcut digits go up per item. In dual pane: open gets 1, archive or
            // unarchive 2, delete 3; otherwise archive or unarchive 1 and delete 2. forDigit uses
            // order - 1 because order was already incremented.
            int order = 1;
    
            // Dual pane: option to open the selected record
            if (dualPane) {
                MenuItem linearizeMenuItem = menu.add(Menu.NONE, 6, order++, getResources().getString(R.string.Q));
                linearizeMenuItem.setShortcut(Character.forDigit(1, 10), 'e');
                linearizeMenuItem.setIcon(R.drawable.i1);
                MenuItemCompat.setShowAsAction(linearizeMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            // Tab 0 offers archive (id 4); every other tab offers unarchive (id 5). Delete (id 3)
            // is always added.
            if (getListMode() == 0) {
                MenuItem archiveMenuItem = menu.add(Menu.NONE, 4, order++, getResources().getString(R.string.g));
                archiveMenuItem.setShortcut(Character.forDigit(order - 1, 10), 'a');
                archiveMenuItem.setIcon(R.drawable.Y0);
                MenuItemCompat.setShowAsAction(archiveMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                MenuItem unarchiveMenuItem = menu.add(Menu.NONE, 5, order++, getResources().getString(R.string.S0));
                unarchiveMenuItem.setShortcut(Character.forDigit(order - 1, 10), 'u');
                unarchiveMenuItem.setIcon(R.drawable.p1);
                MenuItemCompat.setShowAsAction(unarchiveMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            MenuItem deleteItem = menu.add(Menu.NONE, 3, order++, getResources().getString(R.string.K));
            deleteItem.setShortcut(Character.forDigit(order - 1, 10), 'd');
            deleteItem.setIcon(R.drawable.W0);
            MenuItemCompat.setShowAsAction(deleteItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
    
            return true;
        }
    
        // called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            CountdownRecord record;
            // Each branch clones the adapter's selection into the static field before any task
            // runs, so clearing the selection later cannot change what the task or snackbar action
            // uses.
            switch (item.getItemId()) {
                case 3:  {
                    selectedRecords = adapter.getSelectedRecords().clone();
                    int size = selectedRecords != null ? selectedRecords.size() : 0;
                    EventTaskFragment eventTaskFragment = EventTaskFragment.getInstance(getActivity());
                    // On tab 2, delete runs task 3 with no snackbar. Elsewhere it runs task 2 and
                    // offers the snackbar action.
                    if (getListMode() == 2) {
                        // delete forever
                        eventTaskFragment.runTask(selectedRecords, 3);
                    } else {
                        // saved to trash
                        eventTaskFragment.runTask(selectedRecords, 2);
                        showSnackbar(size, 2);
                    }
                }
                    break;
                case 4: {
                    selectedRecords = adapter.getSelectedRecords().clone();
                    int size = selectedRecords != null ? selectedRecords.size() : 0;
                    EventTaskFragment eventTaskFragment = EventTaskFragment.getInstance(getActivity());
                    // Archive runs task 1 and shows the snackbar; unarchive below runs task 0
                    // without one.
                    eventTaskFragment.runTask(selectedRecords, 1);
                    showSnackbar(size, 1);
                }
                    break;
                case 5: {
                    selectedRecords = adapter.getSelectedRecords().clone();
                    EventTaskFragment eventTaskFragment = EventTaskFragment.getInstance(getActivity());
                    // remove from archive
                    eventTaskFragment.runTask(selectedRecords, 0);
                }
                    break;
                case 6: {
                    selectedRecords = adapter.getSelectedRecords().clone();
                    if (selectedRecords.size() > 0) {
                        // Takes the value at index 0 of the sparse array, which holds the smallest
                        // key.
                        record = (CountdownRecord) selectedRecords.valueAt(0);
                    } else {
                        record = null;
                    }
                    if (record != null) {
                        // Copies the positions into a HashSet; iteration order decides which
                        // single position is redrawn. The selection is cleared before the redraw
                        // so the row shows as unselected.
                        Set<Integer> positionSet = new HashSet(adapter.getSelectedPositions());
                        for (Integer n : positionSet) {
                            adapter.clearSelection(false);
                            redrawItem(n);
                            openRecordDetails(record);
                            // only the first selected position is used
                            break;
                        }
                    }
                }
                    break;
                default:
                    // Unknown ids return false and leave the mode open.
                    return false;
            }
        
            // Set before finish so onDestroyActionMode, which finish triggers, passes false to
            // clearSelection.
            actionTaken = true;
            actionMode.finish();
            return true;
        }
    
        // called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Passes true when the mode closes without an action (back, nothing selected, onPause)
            // and false after an action. Clearing actionMode lets the next long press start a new
            // mode.
            adapter.clearSelection(!actionTaken);
            actionMode = null;
        }
    }
}
