/*
 * Hosts the calendar import screens in one container. It shows CalendarEventsRootFragment first
 * and swaps in CalendarEventsFragment for a chosen calendar, keeping the previous screen on the
 * back stack. On KitKat and later it listens for window insets and forwards the bottom inset to
 * the shown IScrollableFragment so the list can pad itself, and it reapplies that padding whenever
 * the back stack changes. The backup schedule is cancelled on resume and scheduled again on pause.
 */
package smsr.com.cw.androcal;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;

import smrs.com.cw.view.DrawInsetsFrameLayout;

import smsr.com.cw.IScrollableFragment;
import smsr.com.cw.R;
import smsr.com.cw.apptheme.AppThemeManager;
import smsr.com.cw.backup.AppBackupScheduler;

public class CalendarEventsActivity extends AppCompatActivity {
    /**
     * Fragment that receives inset padding from the insets callback while the holder shows no
     * fragment yet; it is the fragment that was current when the activity was created.
     */
    private IScrollableFragment scrollableFragment;
    /**
     * Last positive bottom inset in pixels; 0 means none has been seen, which turns off the
     * reapply on back-stack changes.
     */
    private int bottomPadding = 0;
    private static final String TAG = "CalendarEventsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.holiday_events_activity);
        getWindow().setBackgroundDrawableResource(AppThemeManager.getBackgroundResource());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getSupportFragmentManager();
        // Registered before any transaction, so every later stack change triggers a padding
        // update.
        fm.addOnBackStackChangedListener(getListener());
        // On recreation the fragment manager has already restored the fragment, so adding a new
        // one here would put a second fragment in the holder.
        if (savedInstanceState == null) {
            CalendarEventsRootFragment rootFragment = new CalendarEventsRootFragment();
            fm.beginTransaction().add(R.id.holder, rootFragment).commit();
            scrollableFragment = rootFragment;
        } else {
            scrollableFragment = (IScrollableFragment) fm.findFragmentById(R.id.holder);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addBottomPadding();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void addBottomPadding() {
        DrawInsetsFrameLayout drawInsetsFrameLayout = (DrawInsetsFrameLayout) findViewById(R.id.draw_insets_layout);
        drawInsetsFrameLayout.setOnInsetsCallback(new DrawInsetsFrameLayout.OnInsetsCallback() {
            @Override
            public void onInsetsChanged(Rect insets) {
                // Zero insets are ignored, so an earlier positive value is kept.
                if (insets.bottom > 0) {
                    bottomPadding = insets.bottom;
                    IScrollableFragment current = (IScrollableFragment) getSupportFragmentManager().findFragmentById(R.id.holder);
                    if (current == null) {
                        current = scrollableFragment;
                    }
                    current.onFitSystemWindow(bottomPadding);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    public void showCalendarEvents(AndroidCalendar entry) {
        // Passes the current inset so the detail fragment receives it as an argument.
        CalendarEventsFragment eventsFragment = CalendarEventsFragment.create(entry, bottomPadding);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.holder, eventsFragment, CalendarEventsFragment.TAG);
        // Back then returns to the calendar list instead of closing the activity.
        ft.addToBackStack("detail");
        ft.commit();
    }

    private FragmentManager.OnBackStackChangedListener getListener() {
        FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                FragmentManager manager = getSupportFragmentManager();
                // Skipped until an inset is known; otherwise the padding goes to the fragment now
                // in the holder, which may not be the one that received it before.
                if (manager != null && bottomPadding != 0) {
                    IScrollableFragment scrollable = (IScrollableFragment) manager.findFragmentById(R.id.holder);
                    scrollable.onFitSystemWindow(bottomPadding);
                }
            }
        };

        return result;
    }

    @Override
    protected void onPause() {
        // Scheduling on pause and cancelling on resume means no backup stays scheduled while this
        // screen is in front.
        AppBackupScheduler.schedule();
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppBackupScheduler.cancel();
        super.onResume();
    }
}
