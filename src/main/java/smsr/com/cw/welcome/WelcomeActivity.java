/*
 * Runs the onboarding wizard, a ViewPager2 of WelcomePagerAdapter pages that moves only through
 * the next button because swiping is disabled. The page-change callback tracks currentPage and
 * swaps the action bar title and button text. onNextPressed either advances the pager or, on the
 * last page, marks the welcome completed, runs app setup when needed, schedules backups and
 * opens the CountdownWidget activity. On Android M and later, page 1 is a permissions page: next
 * asks its PermissionsFragment for permissions, and onPermissionsGranted moves the pager to page
 * 2.
 */
package smsr.com.cw.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.calldorado.Calldorado;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import onboarding.OnboardingManager;

import helpers.AppSetupHelper;
import util.BackupTimeProvider;
import helpers.WelcomePageTransformer;

import wizard.PermissionsFragment;
import wizard.WizardCallback;

import sync.SyncProgressListener;

import theme.ThemeHelper;

import smsr.com.cw.CdwApp;
import smsr.com.cw.CountdownWidget;
import smsr.com.cw.ErrorReporter;
import smsr.com.cw.R;
import smsr.com.cw.backup.AppBackupScheduler;
import smsr.com.cw.AppTracker;
import unnamed.WelcomeActivityClickListener;

public class WelcomeActivity extends AppCompatActivity implements SyncProgressListener, WizardCallback {

    /**
     * Start page given to the adapter when the intent has no "from" extra; it is static and not
     * final, so any change applies to later launches.
     */
    public static int defaultStartPage = 2;

    /** The "from" extra of the main screen's first start: the wizard shows every step. */
    public static final int FROM_MAIN = 0;

    private ViewPager2 pager;
    private WelcomePagerAdapter pagerAdapter;
    /**
     * Index of the selected page. Only the page-change callback writes it, while onNextPressed and
     * goToNextPage read it to decide what next does.
     */
    private int currentPage = 0;
    /**
     * Compared with the "page" extra in onCreate; when they are equal, the pager jumps to this
     * index.
     */
    private final int maxPages = 7;

    WormDotsIndicator dotsIndicator;
    Button nextButton;
    Button fixButton;
    ActionBar actionBar;

    private final ViewPager2.OnPageChangeCallback pageChangeListener =
            new  ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;

            // Reset text to default.
            nextButton.setText(R.string.next);

            // The last page, for example index 6 when the adapter has 7 items, gets the summary
            // title and a Finish label. On M and later, page 1 gets the permissions title. Every
            // other page, and every page before M, gets the default title.
            if (position == WelcomeActivity.this.pagerAdapter.getItemCount() - 1) {
                actionBar.setCustomView(R.layout.wiz_title_summary);
                nextButton.setText(R.string.finish);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (position == 1)
                    actionBar.setCustomView(R.layout.wiz_title_permissions);
                else
                    actionBar.setCustomView(R.layout.wiz_title);
            } else {
                actionBar.setCustomView(R.layout.wiz_title);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any Throwable from this startup call is reported and swallowed, so onboarding still
        // starts.
        try {
            Calldorado.l(this);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }

        applyWizardTheme();
        // The second argument tells the manager whether this is a fresh start (no saved state)
        // rather than a recreation.
        OnboardingManager.getInstance().init(getApplicationContext(), savedInstanceState == null);

        setContentView(R.layout.welcome_proxy);

        pager = findViewById(R.id.pager);
        pager.registerOnPageChangeCallback(pageChangeListener);
        pager.setPageTransformer(new WelcomePageTransformer());
        // With swiping off, pages change only through the setCurrentItem calls in onCreate,
        // goToNextPage and onPermissionsGranted.
        pager.setUserInputEnabled(false);

        nextButton = findViewById(R.id.ok_button);

        fixButton = findViewById(R.id.fix_button);

        Bundle extras = getIntent().getExtras();

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                actionBar.setCustomView(R.layout.wiz_title_permissions);
            } else {
                actionBar.setCustomView(R.layout.wiz_title);
            }
            actionBar.setElevation(0);
        }

        int startPage = defaultStartPage;

        if (extras != null) {
            // The "from" extra overrides the start page handed to WelcomePagerAdapter; how that
            // value is used lies in the adapter.
            startPage = extras.getInt("from", startPage);
        }

        if (pager != null) {
            pagerAdapter = new WelcomePagerAdapter(this, startPage, this);
            pager.setAdapter(pagerAdapter);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pager.setOffscreenPageLimit(4);
            } else {
                pager.setOffscreenPageLimit(3);
            }
        }

        dotsIndicator = findViewById(R.id.indicator);
        dotsIndicator.setViewPager2(pager);
        nextButton.setOnClickListener(new WelcomeActivityClickListener(this));

        if (extras != null) {
            // getInt returns 0 when "page" is absent, so only an explicit value of 7 jumps
            // straight to index 7.
            if (extras.getInt("page") == maxPages) {
                pager.setCurrentItem(maxPages);
            }
        }

        AppTracker.getInstance().track(this);
    }

    public static void onNextClick(WelcomeActivity activity, View view) {
        activity.onNextPressed(view);
    }

    private void onNextPressed(View view) {
        // Next on the last page finishes the wizard, for example currentPage 6 with 7 items. The
        // welcome is marked completed first, setup runs only when needed, backups are then
        // scheduled, and finally the widget screen opens and this activity closes.
        if (currentPage == pagerAdapter.getItemCount() - 1) {
            BackupTimeProvider.setWelcomeCompleted();
            if (AppSetupHelper.needsSetup(this.getApplicationContext())) {
                AppSetupHelper.runSetup(getApplicationContext());
            }
            AppBackupScheduler.schedule();
            launchCountdownWidget();
            finish();
        } else {
            goToNextPage();
        }
    }

    private void applyWizardTheme() {
        boolean hasDarkTheme = true;
        ThemeHelper.apply(this, hasDarkTheme);
    }

    /**
     * On M and later, page 1 cannot be left directly: the fragment's permission request must
     * succeed, and onPermissionsGranted then moves to page 2. The cast requires the adapter to
     * return a PermissionsFragment at index 1.
     */
    public void goToNextPage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Ask for permissions before the next page can be accessed.
            if (currentPage == 1) {
                ((PermissionsFragment)pagerAdapter.getFragment(1)).askForPermissions();
            }
            else {
                // Select the next Page.
                pager.setCurrentItem(currentPage + 1);
            }
        } else {
            // No need for permissions check, select the next Page.
            pager.setCurrentItem(currentPage + 1);
        }
    }

    private void restartWelcome() {
        // REORDER_TO_FRONT brings the existing wizard instance forward instead of creating a new
        // one, so its pager and currentPage are kept.
        final Intent restart = new Intent(this, WelcomeActivity.class);
        restart.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(restart);
    }

    private void launchCountdownWidget() {
        final Intent intent = new Intent(getApplicationContext(), CountdownWidget.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted() {
        // Bring the wizard back to the front and move to page 2.
        restartWelcome();
        pager.setCurrentItem(2);
    }

    @Override
    public void onSyncProgress(int percent) {
    }

    @Override
    public void onBackPressed() {
        // When setup is no longer needed, back marks the welcome completed and opens the widget screen before
        // the default back handling closes the wizard; otherwise the wizard just closes.
        if (!AppSetupHelper.needsSetup(CdwApp.getAppContext())) {
            BackupTimeProvider.setWelcomeCompleted();
            launchCountdownWidget();
        }
        super.onBackPressed();
    }
}
