/*
 * Hosts the holiday browsing screen. onCreate applies the theme, styles the action bar and places
 * HolidayEventsRootFragment in the holder container, and showHolidayCalendar swaps in a
 * HolidayEventsFragment on the back stack. The bottom system inset, captured through
 * DrawInsetsFrameLayout's callback, is kept in bottomPadding. It is pushed to the
 * IScrollableFragment fragment in the holder both when insets arrive and after every back stack
 * change. Up navigation finishes the activity, and pause and resume are reported to
 * ForegroundTracker.
 */
package smsr.com.cw.holidays;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import theme.ThemeHelper;

import cloud.ForegroundTracker;

import smrs.com.cw.view.DrawInsetsFrameLayout;

import smsr.com.cw.R;
import smsr.com.cw.IScrollableFragment;

public class HolidayEventsActivity extends AppCompatActivity {
	
	public static final String TAG = "HolidayEventsActivity";
	
	/**
	 * Zero means no inset has been reported yet, since only positive bottom insets are stored.
	 */
	private int bottomPadding = 0;
	private IScrollableFragment scrollableFragment;

    private FragmentManager.OnBackStackChangedListener getListener()
    {
        return new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged()
            {
                // Runs after each push or pop, so the fragment now in the holder gets the saved
                // inset again; the cast expects every fragment placed there to implement
                // IScrollableFragment.
                FragmentManager manager = getSupportFragmentManager();

                if (manager != null && bottomPadding != 0)
                {
                    IScrollableFragment currentFragment = (IScrollableFragment) manager.findFragmentById(R.id.holder);
                    currentFragment.onFitSystemWindow(bottomPadding);
                }
            }
        };
    }
	

    /**
     * Needs setContentView to have run and scrollableFragment to be set, both done in onCreate.
     * The callback forwards to the fragment now in the holder, or to the one captured there while
     * the holder shows none yet.
     */
    public void addBottomPadding()
    {
    	DrawInsetsFrameLayout containter = (DrawInsetsFrameLayout)findViewById(R.id.draw_insets_layout);
    	
		containter.setOnInsetsCallback(new DrawInsetsFrameLayout.OnInsetsCallback() {

			@Override
			public void onInsetsChanged(Rect insets) {
				int _bottomOffset = insets.bottom;
				
				if (_bottomOffset > 0){
					bottomPadding = _bottomOffset;
					IScrollableFragment current = (IScrollableFragment) getSupportFragmentManager().findFragmentById(R.id.holder);
					(current != null ? current : scrollableFragment).onFitSystemWindow(bottomPadding);
				}
				
			}
		});
    }


    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ThemeHelper.applyTheme(this, true);

        setContentView(R.layout.holiday_events_activity);

        ActionBar abar = getSupportActionBar();
        
        abar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, ThemeHelper.getActionBarColorRes())));
        abar.setDisplayHomeAsUpEnabled(true);
        abar.setElevation(0);

        FragmentManager manager = getSupportFragmentManager();

        manager.addOnBackStackChangedListener(getListener());

        // On a fresh start the root fragment is added; after recreation the FragmentManager
        // restores it, so only the reference is looked up again.
        if (savedInstanceState == null) {
            HolidayEventsRootFragment rootEvents = new HolidayEventsRootFragment();
            scrollableFragment = rootEvents;
            manager.beginTransaction()
                    .add(R.id.holder, rootEvents).commit();
        }
        else {
            scrollableFragment = (IScrollableFragment) manager.findFragmentById(R.id.holder);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        ForegroundTracker.onActivityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ForegroundTracker.onActivityResumed();
        super.onResume();
    }

    public void showHolidayCalendar(HolidayRootEntry root) {
        // Passes the current inset into the new fragment's arguments, and addToBackStack lets Back
        // return to the root list.
        Fragment newFragment = HolidayEventsFragment.create(root, bottomPadding);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.holder, newFragment, HolidayEventsFragment.TAG);
        ft.addToBackStack("detail");
        ft.commit();
    }

}
