/*
 * Hosts the EventsFragment in a themed activity with an accent-coloured action bar and a home
 * button that closes the screen. The fragment is created only on the first onCreate; after
 * recreation the reference is taken back from the fragment manager through the holder container.
 * onPause and onResume report foreground state to ForegroundTracker.
 */
package smsr.com.cw.facebook;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import theme.ThemeHelper;
import cloud.ForegroundTracker;

import smsr.com.cw.R;

public class FacebookEvents extends AppCompatActivity
{
	private int selectedTab = 0;
	private FacebookEventsFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the inflated layout picks it up.
		ThemeHelper.applyTheme(this, true);

		setContentView(R.layout.facebook_events_activity);

		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(this, ThemeHelper.getAccentColorRes())));

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setElevation(0);

		// A new fragment is built only when there is no saved state, which avoids adding a second
		// copy beside the one the system restores.
		if (savedInstanceState == null)
		{
			fragment = new FacebookEventsFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.holder,fragment).commit();
		}
		else
		{
			fragment = (FacebookEventsFragment)getSupportFragmentManager().findFragmentById(R.id.holder);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// No items are inflated; returning true still lets the menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause()
	{
		ForegroundTracker.onActivityPaused();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		ForegroundTracker.onActivityResumed();
		super.onResume();
	}

}
