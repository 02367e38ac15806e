/*
 * Runs the main countdown screen: a two-page ViewPager inside a navigation drawer, where the
 * drawer entries switch between active, archived and deleted records (currentTab 0, 1 and 2). A
 * floating button opens a blank event editor, and the options menu offers cloud backup, theme and
 * sorting. onCreate wires the views, the drawer and the first-launch work, while onResume and
 * onPause set up and tear down the receivers needed only while the screen is visible. Child
 * screens report back through onActivityResult, which refreshes the pages, reruns
 * RecordSyncManager.sync or asks SyncScheduler for a sync. The shared fields currentTab,
 * currentPage and bottomInset decide the title, the button visibility and the bottom margins.
 */
package smsr.com.cw;

import android.annotation.SuppressLint;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.calldorado.Calldorado;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ads.BannerAdHelper;
import ads.InterstitialHelper;
import ads.PromptRules;
import ads.SyncScheduler;
import cloud.BackupPrefs;
import cloud.ForegroundTracker;
import config.AppConfig;
import lombok.SneakyThrows;
import onboarding.OnboardingManager;
import prompts.StartupDialogs;
import settings.PermissionHandler;
import smrs.com.cw.view.ParallaxTransformer;
import smsr.com.cw.apptheme.SelectorActivity;
import smsr.com.cw.backup.BackupSetupActivity;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.db.RecordCount;
import smsr.com.cw.executor.FireAndForgetExecutor;
import smsr.com.cw.executor.MidnightUpdateWorker;
import smsr.com.cw.facebook.FacebookEvents;
import smsr.com.cw.holidays.HolidayEventsActivity;
import smsr.com.cw.payments.BuyPremiumActivity;
import smsr.com.cw.view.QuickReturnHandler;
import smsr.com.cw.welcome.PermissionsActivity;
import smsr.com.cw.welcome.WelcomeActivity;
import sync.BackupFinishReceiver;
import sync.BackupStatusHandler;
import sync.SyncProgressListener;
import tasks.StartupTask;
import theme.ThemeHelper;
import util.BackupTimeProvider;
import smsr.com.cw.util.GraphicUtils;
import util.PremiumUtils;
import unnamed.CountdownWidgetRunnable;
import unnamed.CountdownWidgetRunnable2;

public class CountdownWidget extends AppCompatActivity implements HostCallbacks,
        ViewPager.OnPageChangeListener,
        SyncProgressListener,
        SortDialog.Callback {

    /**
     * Used as a second IntentFilter action for postBackupReceiver in onResume, so the same
     * receiver handles both that broadcast and the backup broadcast.
     */
    private static final String MAIN_NATIVE_AD_FINISHED_KEY = "MAIN_NATIVE_AD_FINISHED_KEY";
    private static final String LOG_TAG = "CountdownWidget";

    /**
     * Request codes passed to startActivityForResult. onActivityResult branches on each one, so
     * every code must stay distinct from the others, including the literal 1014 used for the
     * permissions screen.
     */
    private static final int REQUEST_EDIT_EVENT = 1006;
    private static final int REQUEST_CHANGE_THEME = 1008;

    private static final int REQUEST_BACKUP_SETUP = 1009;
    private static final int REQ_EXIT_DIALOG = 1020;
    /**
     * onSyncProgress uses IMPORT_PROGRESS_TAG to find and dismiss the import dialog. onCreate uses
     * SORTING_DIALOG_TAG to reattach the callback to a sort dialog that the fragment manager
     * restored.
     */
    private static final String IMPORT_PROGRESS_TAG = "import_progress_tag";
    private static final String SORTING_DIALOG_TAG = "sorting_tag";

    /**
     * clearCloudBackupAnimation also uses this id to find the cloud item again. The theme and sort
     * items use the literal ids 3 and 2, and onOptionsItemSelected matches on the same numbers.
     */
    private static final int CLOUD_MENU_ITEM_ID = 4;

    private static final int PURCHASE_PREMIUM_REQUEST_CODE = 1013;
    private static final int IMPORT_EVENTS_REQUEST_CODE = 1007;

    private ViewPager pager;
    private CountdownPagerAdapter pagerAdapter;

    /**
     * The shared count object from CdwApp. onSyncProgress updates it in place from message 1005,
     * and updateRecordCounts copies it into the drawer labels.
     */
    private RecordCount recordCount;
    /**
     * Height in pixels kept free at the bottom for the ad area. bannerAdReceiver sets it,
     * updateFabMargins adds it to the button margin, and setFabShown adds it to the hide distance.
     * It stays 0 while no ad has been placed.
     */
    private int bottomInset;

    // Navigation drawer
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ImageView blurImage;

    // Navigation drawer sections
    private int currentTab = 0;

    /**
     * Receives header height, scroll positions and hide requests from onCreate,
     * onPageSelected, notifyTabSelected and setSortHeaderShown.
     */
    private QuickReturnHandler pageController;
    private AdView adView;
    private InterstitialAd interstitialAd = null;
    /**
     * True only when onCreate ran without saved state. It gates the first sync, the startup
     * dialogs, the delayed startup runnable and the cloud menu wobble.
     */
    private boolean firstLaunch = true;
    /**
     * Paired with firstLaunch so that StartupTask runs on the first onResume only, and not again
     * after the activity comes back from pause.
     */
    private boolean firstResume = true;
    /**
     * The ad-free state seen last. onResume compares it with the current state and calls reloadAds
     * when they differ.
     */
    private boolean adsDisabled = false;
    private TextView activeCountView, archiveCountView, deletedCountView;
    /**
     * Set once the wobbling cloud view has been attached. It stops a second attachment and tells
     * onPause to remove the animation.
     */
    private boolean cloudMenuNotified = false;
    private Menu optionsMenu = null;
    private TextView syncNameView = null;
    /**
     * BackupStatusHandler bound to this activity. onResume hands it to each new
     * BackupFinishReceiver, and onCreate uses it for the delayed startup runnable.
     */
    private final Handler handler = new BackupStatusHandler(this);
    private BackupFinishReceiver postBackupReceiver;
    /**
     * True when another screen started this activity to pick a record. In that case the exit-ad
     * prompt is skipped and finishWithImportResult returns the record.
     */
    private boolean importMode = false;

    private FloatingActionButton fab;
    /**
     * The state the button was last asked to take. setFabShown does nothing when asked for the
     * same state again, unless force is set.
     */
    private boolean fabShown = true;
    /**
     * Index of the visible pager page (0 or 1). It is separate from currentTab, which chooses the
     * record list shown in the pages.
     */
    private int currentPage = 0;
    private int topColor = 0;
    private int accentColor = 0;
    /**
     * Null until the first onResume. That lets start receive true exactly once per activity
     * instance and false on every later resume.
     */
    private OnboardingManager adManager = null;

    /**
     * Row position taken from EXTRA_EDIT_EVENT_POSITION. It is -1 when there is none, and pages
     * read and change it through getEditPosition and setEditPosition.
     */
    private int editPosition = -1;

    /**
     * True while a page's action mode (the list's selection) is on.
     */
    private boolean selectionMode = false;

    /**
     * Click listener for navigation drawer elements
     */
    private final View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three list entries only set currentTab and break out to the shared refresh
            // below. Every other entry closes the drawer, starts its own action and returns, so
            // the tab state stays unchanged.
            switch (v.getId()) {
                case R.id.show_active:
                    currentTab = 0;
                    break;
                case R.id.show_archive:
                    currentTab = 1;
                    break;
                case R.id.show_deleted:
                    currentTab = 2;
                    break;
                case R.id.rate_app:
                    drawerLayout.closeDrawers();
                    DialogManager.getInstance().showRateDialog(CountdownWidget.this, false);
                    return;
                case R.id.upgrade:
                    drawerLayout.closeDrawers();
                    Intent createIntent = new Intent(CountdownWidget.this, BuyPremiumActivity.class);
                    startActivityForResult(createIntent, PURCHASE_PREMIUM_REQUEST_CODE);
                    return;
                case R.id.contact_us:
                    drawerLayout.closeDrawers();
                    sendSupportEmail();
                    return;
                case R.id.caller_id:
                    drawerLayout.closeDrawers();
                    // Throwable is caught so that a failure inside the Calldorado call is reported
                    // through ErrorReporter instead of ending the click handler with a crash.
                    try {
                        Calldorado.c(CountdownWidget.this);
                    } catch (Throwable e) {
                        ErrorReporter.report(e);
                    }
                    return;
                case R.id.facebook_event:
                    drawerLayout.closeDrawers();
                    Intent fbIntent = new Intent(CountdownWidget.this, FacebookEvents.class);
                    startActivityForResult(fbIntent, IMPORT_EVENTS_REQUEST_CODE);
                    return;
                case R.id.holiday_event:
                    drawerLayout.closeDrawers();
                    Intent holidaysIntent = new Intent(CountdownWidget.this, HolidayEventsActivity.class);
                    startActivityForResult(holidaysIntent, IMPORT_EVENTS_REQUEST_CODE);
                    return;
                default:
                    return;
            }

            // Reached only from the active, archive and trash entries. Title, button visibility
            // and the adapter's selected tab all follow the new currentTab.
            drawerLayout.closeDrawers();
            updateTitle();
            updateFabVisibility();
            pagerAdapter.selectTab(currentTab, pager);
        }
    };

    /**
     * Static accessor for the private drawer field, used by DrawerOpenRunnable.
     */
    static DrawerLayout getDrawerLayout(CountdownWidget widget) {
        return widget.drawerLayout;
    }

    /**
     * Returns the button's bottom margin in pixels, or 0 when there is no button or its layout
     * params carry no margins. setFabShown adds this to the distance it slides the button away.
     */
    private int getFabBottomMargin() {
        int currentBottomMargin = 0;
        if (fab != null) {
            final ViewGroup.LayoutParams layoutParams = fab.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                currentBottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            }
        }
        return currentBottomMargin;
    }

    /**
     * Click listener for floating action button
     */
    private final View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openNewEventDetails();
        }
    };

    /**
     * Set action bar title
     */
    private void updateTitle() {
        // Tab 2 shows the trash title, tab 1 the archive title, and any other value the app title.
        if (currentTab == 2) {
            setTitle(R.string.trash);
        } else if (currentTab == 1) {
            setTitle(R.string.archive);
        } else {
            setTitle(R.string.countdown_app);
        }
    }


    @SneakyThrows
    public static void verifyAppSignature(Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo =
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;
        // Only the first certificate is checked. An empty array would throw here rather than fail
        // the comparison.
        Signature sig = signatures[0];
        String signatureString = sig.toCharsString();
        int sigFingerprint = signatureString.hashCode();
        String s = Integer.toString(sigFingerprint);

        if (!s.equals("-565831522")) {
            System.exit(0);
        }
    }

    /**
     * Checks for an app update and schedules the midnight update worker
     *
     * @param context the main activity
     */
    public static void refreshAfterMidnight(CountdownWidget context) {
        // Delegates to the private method so code holding only the activity can trigger the
        // version check and the rescheduling of the MidnightUpdateWorker alarm.
        context.refreshRecordsAndWorker();
    }

    /**
     * Static bridge to the private requestSync. It asks SyncScheduler to schedule a sync for this
     * activity.
     */
    public static void requestSync(CountdownWidget widget) {
        widget.requestSync();
    }

    /**
     * Static bridge posted as the dates tab's ad (CountdownWidgetRunnable2): shows the interstitial.
     */
    public static void runPostedTask(CountdownWidget widget) {
        widget.maybeShowInterstitial();
    }

    private void requestSync() {
        SyncScheduler.getInstance().scheduleSync(this);
    }

    private void deliverIntentToFragment(Intent intent, int position) {
        // Asks the adapter for the page object at the given position. Only pages that implement
        // RefreshableFragment get the intent, and any other page is skipped without notice.
        final Object tab = pagerAdapter.instantiateItem(pager, position);
        if (tab instanceof RefreshableFragment) {
            ((RefreshableFragment) tab).handleIntent(intent);
        }
    }

    private void deliverIntentToAll(Intent intent) {
        // Sends to both pager positions. Callers in this class pass null after record data
        // changes, so both lists see the same refresh.
        deliverIntentToFragment(intent, 0);
        deliverIntentToFragment(intent, 1);
    }

    @SuppressLint("NewApi")
    private void clearCloudBackupAnimation() {
        // The menu, the cloud item or its action view may be missing, for example before
        // onCreateOptionsMenu has run. Clearing the action view after stopping the animation puts
        // the plain icon back.
        if (optionsMenu != null) {
            MenuItem mi = optionsMenu.findItem(CLOUD_MENU_ITEM_ID);
            if (mi != null) {
                View view = mi.getActionView();
                if (view != null) {
                    view.clearAnimation();
                    mi.setActionView(null);
                }
            }
        }
    }

    /**
     * Set the slide offset for the blur background image in the navigation drawer
     */
    private void setDrawerSlideOffset(float slideOffset) {
        // The blur image is made visible lazily on the first positive slide offset. The drawer
        // toggle hides it again at offset 0.
        if (blurImage.getVisibility() != View.VISIBLE) {
            showBlurImage();
        }
        ViewHelper.setAlpha(blurImage, slideOffset);
    }


    /**
     * Show the blurred drawer background image
     */
    public void showBlurImage() {
        blurImage.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the blurred drawer background image
     */
    public void hideBlurImage() {
        blurImage.setVisibility(View.GONE);
    }

    /**
     * onResume registers it for "start_precision_service" and onPause removes it. Each broadcast
     * starts TimeUpdateService with ACTION_START.
     */
    private final BroadcastReceiver precisionServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConfig.debug) {
                Log.d(LOG_TAG, "broadcast startPrecisionService received");
            }
            TimeUpdateService.start(context, TimeUpdateService.ACTION_START);
        }
    };

    /**
     * Registered in onCreate for PermissionsActivity.permissionsGrantedAction and removed in
     * onDestroy. After permissions arrive it calls Calldorado.l again, reporting any Throwable.
     */
    private final BroadcastReceiver permissionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConfig.debug) {
                Log.d(LOG_TAG, "Permissions granted message received!");
            }
            try {
                Calldorado.l(CountdownWidget.this);
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    };

    /**
     * Sizes the ad container once an ad is ready, then shows it. The container stays hidden by
     * initBannerAd until this runs.
     */
    private final BroadcastReceiver bannerAdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConfig.debug) {
                Log.d(LOG_TAG, "Banner ad loaded message received!");
            }

            FrameLayout adParent = (FrameLayout) CountdownWidget.this.findViewById(R.id.adParent);
            if (adParent == null) {
                return;
            }

            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adParent.getLayoutParams();
            String adType = BannerAdHelper.getInstance().getAdType();
            if (AppConfig.debug) {
                Log.d(LOG_TAG, "bannerAdLoadedReceiver - Ad type: " + adType);
            }

            // A plain banner wraps its content, so its height is known only after layout. A
            // one-shot global layout listener reads that height into bottomInset and then moves
            // the button.
            if ("banner".equals(adType)) {
                layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;

                ViewTreeObserver treeObserver = adParent.getViewTreeObserver();
                treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver t = adParent.getViewTreeObserver();
                        // The listener removes itself so that later layout passes do not keep
                        // resetting bottomInset.
                        t.removeOnGlobalLayoutListener(this);

                        int height = adParent.getHeight();
                        bottomInset = height;
                        updateFabMargins();
                    }
                });
            } else {
                // Any other ad type gets a fixed 110 dp strip across the full width. bottomInset
                // is set right away, so the margins update without waiting for layout.
                bottomInset = (int) GraphicUtils.dpToPx(getApplicationContext().getResources(), 110);
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = bottomInset;
                updateFabMargins();
            }

            // Applies the new width and height before BannerAdHelper places the ad inside the
            // container.
            adParent.requestLayout();

            BannerAdHelper.getInstance().show(adParent);
        }
    };

    /**
     * Only on API 23 and above: opens PermissionsActivity with request 1014 when READ_PHONE_STATE
     * is not granted or, on API 29 and above, when drawing over other apps is not allowed. If that
     * screen comes back cancelled, onActivityResult finishes this activity.
     */
    public void requestPermissionsIfNeeded() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_PHONE_STATE);
            boolean drawOverlayGranted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!Settings.canDrawOverlays(this)) {
                    drawOverlayGranted = false;
                }
            }

            if (result != PackageManager.PERMISSION_GRANTED || !drawOverlayGranted) {
                Intent permissionIntent = new Intent(this, PermissionsActivity.class);
                startActivityForResult(permissionIntent, 1014);
            }
        }
    }

    /**
     * Does nothing for ad-free users or users PremiumUtils rejects. Otherwise it hides the
     * container and starts loading, and bannerAdReceiver later sizes and shows the result.
     */
    private void initBannerAd() {
        //this check need to be done first to prevent ads from showing after exiting onboarding but before exiting the app
        adsDisabled = OnboardingManager.getInstance().isAdFree();
        if (adsDisabled) {
            return;
        }

        if (!PremiumUtils.isEligible(getApplicationContext())) {
            return;
        }

        ((FrameLayout) this.findViewById(R.id.adParent)).setVisibility(View.GONE);
        BannerAdHelper.getInstance().load(this);
    }

    /**
     * Acts only when the user is now ad-free. It destroys the ad view, empties the container and
     * drops the interstitial. If the interstitial helper was enabled, it disables it and sends
     * page 0 an intent with ads_reload_key.
     */
    void reloadAds() {
        if (!OnboardingManager.getInstance().isAdFree()) {
            return;
        }
        try {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            FrameLayout fl = (FrameLayout) findViewById(R.id.adParent);
            if (fl != null) {
                fl.removeAllViews();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "clearing baner ad", e);
            ErrorReporter.report(e);
        }
        interstitialAd = null;
        if (InterstitialHelper.getInstance().isEnabled()) {
            InterstitialHelper.getInstance().disable();
            Intent intent = new Intent();
            intent.putExtra("ads_reload_key", true);
            deliverIntentToFragment(intent, 0);
        }
    }

    /**
     * Opens the event details with the default event when adding a new event
     */
    private void openNewEventDetails() {

        // New events start from a default record. Only when the dates page (currentPage 1) is
        // visible does the record take the date picked there.
        CountdownRecord record = new CountdownRecord();
        Intent editIntent = new Intent(CdwApp.getInstance(), EventDetailsActivity.class);

        // Configure the event date if this was triggered from the dates list
        if (currentPage == 1) {
            Fragment eventFragmentProbe = (Fragment) pagerAdapter.instantiateItem(pager, 1);
            if (eventFragmentProbe instanceof EventMonthFragment) {
                EventMonthFragment eventFragment = (EventMonthFragment) eventFragmentProbe;
                int day = eventFragment.getSelectedDay();
                // A negative day means no day is picked, so the record keeps its default date.
                if (day >= 0) {
                    record.setDate(eventFragment.getYear(),
                            eventFragment.getMonth(),
                            day);
                }
            }
        }

        editIntent.putExtra("record_key", record);
        startActivityForResult(editIntent, REQUEST_EDIT_EVENT);
    }


    private void scheduleDrawerOpen() {
        Runnable openDrawerRunnable = new DrawerOpenRunnable(this);
        // The drawer opens 2.6 s after the first focus. DrawerOpenRunnable then schedules its own
        // closing.
        drawerLayout.postDelayed(openDrawerRunnable, 2600L);

    }

    private void applyThemeColors() {

        // The signature check runs first, before any theme or view work, so a mismatch exits
        // before the screen is built.
        CountdownWidget.verifyAppSignature((Context) this);
        topColor = ContextCompat.getColor(getApplicationContext(), ThemeHelper.getTopColor());
        accentColor = ContextCompat.getColor(getApplicationContext(), ThemeHelper.getAccentColor());

        // onCreate calls this before setContentView, so topColor and accentColor are ready when
        // the header, action bar and button are tinted.
        ThemeHelper.applyTheme(this, false);
    }

    private void openThemeSelector() {
        Intent selectorIntent = new Intent(this, SelectorActivity.class);
        startActivityForResult(selectorIntent, REQUEST_CHANGE_THEME);
    }

    private void maybeShowInterstitial() {
        // The interstitial is requested only while PremiumUtils.adsEnabled is false.
        if (!PremiumUtils.adsEnabled) {
            DialogManager.getInstance().showInterstitial(this);
        }
    }

    /**
     * EXTRA_ADD_EVENT set to true opens the editor at once, and the edit position is then left at
     * -1. Otherwise the position from EXTRA_EDIT_EVENT_POSITION is kept, defaulting to -1, for
     * pages to read through getEditPosition.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.getBoolean("EXTRA_ADD_EVENT", false)) {
                    openNewEventDetails();
                } else {
                    editPosition = bundle.getInt("EXTRA_EDIT_EVENT_POSITION", -1);
                }
            }
        }
    }

    private void checkAppVersion() {
        // Builds an lf.b_2 for this activity with a JSON source and an UpdateCheckListener. The
        // listener decides whether to show the update snackbar.
        lf.b_2 appUpdater = new lf.b_2(this);
        appUpdater.c(lf.g_2.JSON)
                .d("https://s3.amazonaws.com/example-bucket/countdown-version.json")
                .f(new UpdateCheckListener(this))
                .e();
    }

    private void initConsent() {
        // Marks the EULA and privacy conditions as accepted, calls Calldorado.l, then turns
        // notification reminders off. Any Throwable is only reported, so consent setup never stops
        // onCreate.
        try {
            HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
            conditions.put(Calldorado.Condition.EULA, true);
            conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);

            Calldorado.a(this, conditions);
            Calldorado.l(this);

            Map<Calldorado.SettingsToggle, Boolean> settings = new HashMap<>(1);
            settings.put(Calldorado.SettingsToggle.NOTIFICATION_REMINDERS, false);
            Calldorado.k(this, settings);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    private void updateRecordCounts() {
        // When the count object is not valid, the drawer labels keep their previous text.
        if (recordCount.isValid()) {
            activeCountView.setText(String.valueOf(recordCount.getActive()));
            archiveCountView.setText(String.valueOf(recordCount.getExpired()));
            deletedCountView.setText(String.valueOf(recordCount.getRepeating()));
        }
    }

    private void startBackupSetup() {
        Intent setupIntent = new Intent(this, BackupSetupActivity.class);
        startActivityForResult(setupIntent, REQUEST_BACKUP_SETUP);
    }

    /**
     * One returned record opens the editor so the user can review it before saving. Two or more
     * are bulk-imported behind a progress dialog, and an empty list does nothing. A missing list
     * falls back to a sync when PromptRules.needsSync asks for one.
     */
    public void importEventsFromIntent(Intent data) {
        ArrayList<CountdownRecord> records =
                data.getParcelableArrayListExtra("events_list_key");

        if (records != null) {
            int size = records.size();
            if (size == 1) {
                CountdownRecord record = records.get(0);

                Intent intent = new Intent(CdwApp.getInstance(), EventDetailsActivity.class);
                intent.putExtra("record_key", record);
                startActivityForResult(intent, REQUEST_EDIT_EVENT);
            } else if (size > 1) {
                importRecords(records);
            }
        } else if (PromptRules.needsSync(getApplicationContext())) {
            SyncScheduler.getInstance().scheduleSync(this);
        }
    }

    private void importRecords(ArrayList<CountdownRecord> records) {
        // Posting to the main looper shows the dialog on the main thread after the current work
        // finishes. onSyncProgress dismisses it by tag when message 1004 arrives.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getSupportFragmentManager();
                ProgressFragmentDialog.newInstance(0, R.string.please_wait, true).show(fm, IMPORT_PROGRESS_TAG);
                RecordSyncManager.getInstance(CountdownWidget.this).importRecords(records);
            }
        });
    }

    private void refreshRecordsAndWorker() {
        // Used by refreshAfterMidnight: runs the version check again and reschedules the
        // MidnightUpdateWorker alarm.
        checkAppVersion();
        MidnightUpdateWorker.schedule(getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyThemeColors();
        // A null bundle means a fresh start rather than a recreation after rotation or process
        // death.
        firstLaunch = savedInstanceState == null;
        Bundle extras = getIntent().getExtras();
        // The assignment inside the condition records import mode. The result is set to cancelled
        // up front, so leaving without picking reports cancelled, and finishWithImportResult later
        // replaces it with RESULT_OK.
        if (extras != null && (importMode = extras.getBoolean("import_mode_key", false))) {
            setResult(RESULT_CANCELED);
        }
        // A fresh normal launch before the welcome flow is complete goes to WelcomeActivity and
        // finishes this activity without building its views.
        if (firstLaunch && !importMode) {
            if (!BackupTimeProvider.isWelcomeCompleted()) {
                Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
                intent.putExtra("from", WelcomeActivity.FROM_MAIN);
                startActivity(intent);
                finish();
                return;
            }
        } else if (importMode && !BackupTimeProvider.isWelcomeCompleted()) {
            BackupTimeProvider.setWelcomeCompleted();
        }
        setContentView(R.layout.home_main);
        View indicatorHolder = findViewById(R.id.page_indicator_holder);
        if (indicatorHolder != null) {
            indicatorHolder.setBackgroundColor(topColor);
        }
        new BackupManager(CdwApp.getInstance());
        pageController = new QuickReturnHandler();
        if (!firstLaunch) {
            // Restores the tab saved under "state" by onSaveInstanceState, falling back to 0.
            currentTab = savedInstanceState.getInt("state", 0);
        }
        blurImage = (ImageView) findViewById(R.id.blur_image);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.page_indicator);
        // All pager wiring happens only if the layout has a pager. The adapter starts on the
        // restored currentTab.
        if ((pager = (ViewPager) findViewById(R.id.pager)) != null) {
            pagerAdapter = new CountdownPagerAdapter(getSupportFragmentManager(), currentTab);
            pager.setAdapter(pagerAdapter);
            ParallaxTransformer transformer = new ParallaxTransformer(this);
            pager.setPageTransformer(false, transformer);
            tabLayout.setupWithViewPager(pager);
            pager.addOnPageChangeListener(this);
        }
        fab = (FloatingActionButton) findViewById(R.id.fab);
        if (fab != null) {
            fab.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            fab.setOnClickListener(fabClickListener);
        }
        // This listener is never removed, so pageController gets the header height again on every
        // layout pass.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View holder = CountdownWidget.this.findViewById(R.id.page_indicator_holder);
                pageController.init(holder, holder.getHeight());
            }
        });
        adsDisabled = OnboardingManager.getInstance().isAdFree();
        LocalBroadcastManager.getInstance(this).registerReceiver(bannerAdReceiver, new IntentFilter("banner_ad_loaded_broadcast"));
        initBannerAd();
        updateTitle();
        ActionBar actionBar = getSupportActionBar();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBar.setBackgroundDrawable(new ColorDrawable(topColor));
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setElevation(0.0F);
        // onDrawerClosed hides the blur image. onDrawerSlide shows the blur and passes any
        // positive offset to it, and hides it again at offset 0.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                hideBlurImage();
            }

            @Override
            public void onDrawerSlide(View view, float slideOffset) {
                super.onDrawerSlide(view, slideOffset);
                if (slideOffset > 0.0F) {
                    setDrawerSlideOffset(slideOffset);
                } else {
                    hideBlurImage();
                }
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setScrimColor(getResources().getColor(R.color.transparent_white_medium));
        findViewById(R.id.show_active).setOnClickListener(navClickListener);
        activeCountView = (TextView) findViewById(R.id.active_number);
        findViewById(R.id.show_archive).setOnClickListener(navClickListener);
        archiveCountView = (TextView) findViewById(R.id.archive_number);
        findViewById(R.id.show_deleted).setOnClickListener(navClickListener);
        deletedCountView = (TextView) findViewById(R.id.deleted_number);
        // The Facebook entry is optional in the layout. It is made visible and clickable only when
        // it exists.
        View facebookEvent = (LinearLayout) findViewById(R.id.facebook_event);
        if (facebookEvent != null) {
            facebookEvent.setVisibility(View.VISIBLE);
            facebookEvent.setOnClickListener(navClickListener);
        }
        findViewById(R.id.holiday_event).setOnClickListener(navClickListener);
        findViewById(R.id.rate_app).setOnClickListener(navClickListener);
        findViewById(R.id.upgrade).setOnClickListener(navClickListener);
        findViewById(R.id.contact_us).setOnClickListener(navClickListener);
        findViewById(R.id.caller_id).setOnClickListener(navClickListener);
        recordCount = CdwApp.getInstance().getRecordCount();
        // A fresh launch starts a full sync, and its counts come back through onSyncProgress
        // message 1005. A recreation shows the counts already held in recordCount.
        if (firstLaunch) {
            RecordSyncManager.getInstance(this).sync();
        } else {
            updateRecordCounts();
        }
        syncNameView = (TextView) findViewById(R.id.sync_name);
        if (syncNameView != null) {
            syncNameView.setText(BackupPrefs.getInstance().getSyncName());
        }
        // Recorded only once per fresh launch. The startup dialog is shown only if StartupDialogs
        // has not yet handled it.
        if (firstLaunch) {
            BackupTimeProvider.recordLaunch();
            if (!StartupDialogs.isHandled(this)) {
                DialogManager.getInstance().showStartupDialog(this);
            }
        }
        if (!firstLaunch) {
            // Reattach the callback to a sorting dialog restored by the fragment manager
            SortDialog sortDialog = (SortDialog) getSupportFragmentManager().findFragmentByTag(SORTING_DIALOG_TAG);
            if (sortDialog != null) {
                sortDialog.setCallback(this);
            }
        }
        if (firstLaunch) {
            // The delayed start-up (CountdownWidgetRunnable) runs 1 s after the first launch, on the
            // BackupStatusHandler.
            handler.postDelayed(new CountdownWidgetRunnable(this), 1000L);
        }
        initConsent();
        // Only users who still see ads go through the phone-state and overlay permission screen.
        if (!OnboardingManager.getInstance().isAdFree()) {
            requestPermissionsIfNeeded();
        }
        handleIntentExtras();
        LocalBroadcastManager.getInstance(this).registerReceiver(permissionsReceiver, new IntentFilter(PermissionsActivity.permissionsGrantedAction));
        AppTracker.getInstance().track(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under "state" so onCreate can restore the selected drawer tab after recreation.
        outState.putInt("state", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // BackupTimeProvider's hasChecked and markChecked flags make the automatic drawer preview
        // happen only once.
        if (hasFocus && drawerLayout != null) {
            // Show the drawer once
            if (!BackupTimeProvider.hasChecked()) {
                BackupTimeProvider.markChecked();
                scheduleDrawerOpen();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the drawer. Next, the adapter may use it for its own back handling,
        // and then nothing else happens. Otherwise the archive and trash tabs return to active
        // records, and only the active tab leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (pagerAdapter
                .canNavigateBack(pager, pager.getCurrentItem())) {
            if (currentTab == 0) {
                // Leaving from the active tab may first show the exit dialog, but not in import
                // mode or for ad-free users. A RESULT_OK from that dialog finishes the activity in
                // onActivityResult.
                if (!importMode &&
                        PromptRules.shouldShowExitAd(this)
                        && !OnboardingManager.getInstance().isAdFree()) {
                    try {
                        Intent intent = new Intent(this, ExitDialogActivity.class);
                        startActivityForResult(intent, REQ_EXIT_DIALOG);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "onBackPressed", e);
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                currentTab = 0;
                updateTitle();
                pagerAdapter.selectTab(currentTab, pager);

            }
        }
    }

    public void openEventDetails(CountdownRecord record) {
        // In import mode the tapped record is the pick that goes back to the screen that asked.
        if (importMode) {
            finishWithImportResult(record);
        } else if (record != null) {
            Intent intent = new Intent(CdwApp.getInstance(), EventDetailsActivity.class);
            intent.putExtra("record_key", record);
            startActivityForResult(intent, REQUEST_EDIT_EVENT);
        }
    }

    public int getInitialTab() {
        // Always 0. The adapter instead receives the restored currentTab in onCreate.
        return 0;
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    public int getEditPosition() {
        return editPosition;
    }

    public boolean isImportMode() {
        return importMode;
    }

    /**
     * home_main holds one pane (the pager) and no details pane, so a row opens the editor.
     */
    public boolean isDualPane() {
        return false;
    }

    public boolean isInSelectionMode() {
        return selectionMode;
    }

    /**
     * A row of the month page tapped while the list page's action mode is on: the record joins or
     * leaves that selection.
     */
    public void toggleRecordSelection(CountdownRecord record) {
        final Object listProbe = pagerAdapter.instantiateItem(pager, 0);
        if (listProbe instanceof EventListFragment) {
            ((EventListFragment) listProbe).toggleRecord(record);
        }
    }

    /**
     * While a finger is on a page's list the header follows the scroll; once it is lifted the
     * header settles fully shown or hidden.
     */
    public void setTouchActive(boolean touched) {
        pageController.setSettleEnabled(!touched);
    }

    /**
     * The window is laid out below the status bar, so nothing is drawn under it at the top.
     */
    public int getTopInset() {
        return 0;
    }

    public int getBottomInset() {
        return bottomInset;
    }

    /**
     * Applies the selected sort order and refreshes the pages
     *
     * @param requestCode the selected sort order
     */
    @Override
    public void onRefresh(int requestCode) {
        // The code goes to PermissionHandler.handle, and then both pages refresh with a null
        // intent.
        PermissionHandler.handle(requestCode);
        deliverIntentToAll(null);
    }

    /**
     * Shows or hides the header
     *
     * @param show true to show the header
     */
    public void setSortHeaderShown(boolean show) {
        pageController.setHeaderHidden(!show);
    }

    /**
     * Forwards a list scroll to the page controller when it comes from the current page
     */
    public void notifyTabSelected(int showPrevious, int selectedPosition) {
        // Scrolls reported by a page that is not the visible one are ignored, so only the visible
        // list moves the header.
        if (pager != null && pager.getCurrentItem() == selectedPosition) {
            pageController.onScrollChanged(showPrevious);
        }
    }

    /**
     * Handles a status message from the record sync
     */
    @Override
    public void onSyncProgress(Boolean active, int message, Bundle data) {

        // Message 1004 dismisses the import dialog even when active is false. With active true, it
        // then also falls into the else branch below, so the pages refresh and the sync runs
        // again.
        if (message == 1004) {
            Fragment fragmentProgress = getSupportFragmentManager().findFragmentByTag(IMPORT_PROGRESS_TAG);
            if (fragmentProgress != null && fragmentProgress instanceof ProgressFragmentDialog) {
                ((ProgressFragmentDialog) fragmentProgress).dismissAllowingStateLoss();
            }
        }

        if (!active) {
            return;
        }
        if (message == 1005) {
            // Message 1005 carries the new counts in the bundle under "RecordCount". Without a
            // bundle it does nothing.
            if (data != null) {
                RecordCount incomingCount = data.getParcelable("RecordCount");
                recordCount.copyFrom(incomingCount);
                updateRecordCounts();

                final int totalAmountRecords = recordCount.getActive();

                // The interstitial is offered only for 2 to 4 active records. For example, 3
                // records show it, while 1 or 5 do not.
                if (totalAmountRecords >= 2 && totalAmountRecords < 5) {
                    // Show if it's more than one and less than 5
                    maybeShowInterstitial();
                }
            }
        } else {
            deliverIntentToAll(null);
            RecordSyncManager.getInstance(this).sync();
        }
    }

    /**
     * A null record is ignored and the activity stays open, so the cancelled result set in
     * onCreate still applies.
     */
    public void finishWithImportResult(CountdownRecord record) {
        if (record != null) {
            Intent intent = new Intent();
            intent.putExtra("import_result_key", record);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sets edit position
     *
     * @param position
     */
    public void setEditPosition(int position) {
        editPosition = position;
    }

    @Override
    public void onPageScrolled(int firstVisibleItem, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Shows or hides the floating action button depending on current page
     */
    public void updateFabVisibility() {
        // On the list page the button shows only on the active tab, when page 0 is a
        // CountdownFragment holding at least one record. On the dates page it shows whenever the
        // tab is active. For example, the archive tab hides it on both pages.
        if (fab != null) {
            boolean show = true;
            if (currentPage == 0) {
                final Object countdownFragmentProbe = pagerAdapter.instantiateItem(pager, 0);
                if (currentTab != 0 ||
                        !(countdownFragmentProbe instanceof EventListFragment) ||
                        ((EventListFragment) countdownFragmentProbe).getItemCount() == 0) {
                    show = false;
                }
            } else if (currentTab != 0) {
                show = false;
            }

            if (show) {
                fab.setVisibility(View.VISIBLE);
            } else {
                fab.setVisibility(View.GONE);
            }
        }
    }

    public void setFabShown(final boolean visible, boolean force) {
        // Nothing happens when the requested state equals fabShown, unless force is set.
        if (fab != null && (fabShown != visible || force)) {
            fabShown = visible;

            int height = fab.getHeight();
            // A button that has not been laid out yet has height 0. The call is repeated with
            // force in the next pre-draw pass. force skips this wait, so the repeated call cannot
            // wait again.
            if (height == 0 && !force) {
                final ViewTreeObserver vto = fab.getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewTreeObserver vto1 = fab.getViewTreeObserver();
                            if (vto1.isAlive()) {
                                vto1.removeOnPreDrawListener(this);
                            }
                            setFabShown(visible, true);
                            return true;
                        }
                    });
                    return;
                }
            }

            int translationY;

            if (visible) {
                translationY = 0;
            } else {
                // The hide distance moves the button fully past the ad strip. For example, a
                // height of 147 px, a margin of 40 px and a bottomInset of 165 px give a
                // translation of 352 px.
                int currentBottomMargin = getFabBottomMargin();
                height += currentBottomMargin; // Compensate for margin
                translationY = height + bottomInset;
            }
            // The button slides to the chosen offset with an accelerate-decelerate interpolator
            // over 250 ms. A visible button returns to offset 0.
            ViewPropertyAnimator.animate(fab)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(250L)
                    .translationY(translationY);
        }
    }

    private void fitFragmentsToInsets(int bottom) {
        // Both pages that implement IScrollableFragment get the same bottom inset, so their lists
        // can make room for the ad strip.
        final Object pageProbe = pagerAdapter.instantiateItem(pager, 0);
        if (pageProbe != null && pageProbe instanceof IScrollableFragment) {
            ((IScrollableFragment) pageProbe).onFitSystemWindow(bottom);
        }
        final Object dateProbe = pagerAdapter.instantiateItem(pager, 1);
        if (dateProbe != null && dateProbe instanceof IScrollableFragment) {
            ((IScrollableFragment) dateProbe).onFitSystemWindow(bottom);
        }
    }

    private void updateFabMargins() {
        fitFragmentsToInsets(bottomInset);
        if (fab != null) {
            ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) fab.getLayoutParams();
            // Right margin is 10 dp and bottom margin is bottomInset plus 6 dp. With no ad,
            // bottomInset is 0, which leaves a 6 dp bottom margin.
            layoutParams.setMargins(0, 0, (int) GraphicUtils.dpToPx(getResources(), 10),
                    bottomInset + (int) GraphicUtils.dpToPx(getResources(), 6));
            fab.setLayoutParams(layoutParams);
            // The list padding is updated only while the list page is visible and the button sits
            // unmoved at offset 0.
            if (currentPage == 0 && fab.getTranslationY() == 0.0F) {
                Fragment fragment = (Fragment) pagerAdapter.instantiateItem(pager, 0);
                if (fragment instanceof EventListFragment) {
                    ((EventListFragment) fragment).updateBottomPadding(true);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled in order: the exit dialog and backup setup no matter the result
        // code, then successful results, then unsuccessful ones. Any code not handled above, such
        // as a successful 1014, ends in the final scheduleSync.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_EXIT_DIALOG) {
            if (resultCode == RESULT_OK) {
                finish();
            }
            return;
        } else if (requestCode == REQUEST_BACKUP_SETUP) {
            ActivityCompat.invalidateOptionsMenu(this);
            if (syncNameView != null) {
                // Backup setup may have changed the account, so the drawer's sync name is read
                // again whatever the result.
                syncNameView.setText(BackupPrefs.getInstance().getSyncName());
            }

            if (resultCode == RESULT_OK) {
                // A successful setup takes the same path as a finished new-records sync: both
                // pages refresh and RecordSyncManager syncs again.
                onSyncComplete(5);
            }

            if (PromptRules.needsRefresh(getApplicationContext())) {
                SyncScheduler.getInstance().scheduleSync(this);
            }
            return;
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHANGE_THEME) {
                if (PromptRules.needsRecreate(getApplicationContext())) {
                    SyncScheduler.getInstance().scheduleSync(this);
                }
                // A new theme needs the activity rebuilt, because colors are read only in
                // applyThemeColors during onCreate.
                recreate();
                return;
            } else if (requestCode == REQUEST_EDIT_EVENT) {
                deliverIntentToAll(null);
                RecordSyncManager.getInstance(this).sync();

                if (PromptRules.needsReload(getApplicationContext())) {
                    SyncScheduler.getInstance().scheduleSync(this);
                }
                return;
            } else if (requestCode == IMPORT_EVENTS_REQUEST_CODE && data != null) {
                importEventsFromIntent(data);
                return;
            }
        }

        if (requestCode == REQUEST_CHANGE_THEME) {
            if (PromptRules.needsRecreate(getApplicationContext())) {
                SyncScheduler.getInstance().scheduleSync(this);
            }

            return;
        } else if (requestCode == REQUEST_EDIT_EVENT) {
            if (PromptRules.needsReload(getApplicationContext())) {
                SyncScheduler.getInstance().scheduleSync(this);
            }
            return;
        } else if (requestCode == PURCHASE_PREMIUM_REQUEST_CODE) {
            if (PromptRules.needsPremiumRefresh(getApplicationContext())) {
                SyncScheduler.getInstance().scheduleSync(this);
            }
            return;
        } else if (requestCode == IMPORT_EVENTS_REQUEST_CODE) {
            if (PromptRules.needsSync(getApplicationContext())) {
                SyncScheduler.getInstance().scheduleSync(this);
            }
            return;
        } else if (requestCode == 1014) {
            // Cancelling the permissions screen started by requestPermissionsIfNeeded closes the
            // main screen.
            if (resultCode == RESULT_CANCELED) {
                finish();
                return;
            }
        }

        SyncScheduler.getInstance().scheduleSync(this);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        optionsMenu = menu;
        Resources res = getResources();

        MenuItem mi = menu.add(0, CLOUD_MENU_ITEM_ID, 1, res.getString(R.string.cloud_backup_normal));
        mi.setShortcut('0', 'c');
        if (!BackupPrefs.getInstance().isCloudBackedUp()) {
            mi.setIcon(R.drawable.ic_cloud_nok);
            // The wobbling notice appears only on a fresh launch without a cloud backup, when
            // BackupTimeProvider allows it and it has not been shown yet.
            if (firstLaunch && !BackupPrefs.getInstance().isCloudBackedUp() && BackupTimeProvider.shouldNotify() && !cloudMenuNotified) {
                try {
                    // The flag is set before inflating, so if inflation fails the notice is not
                    // tried again in this activity.
                    cloudMenuNotified = true;
                    LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(LAYOUT_INFLATER_SERVICE);
                    ImageView menuNotification = (ImageView) inflater.inflate(R.layout.menu_notification, null);
                    menuNotification.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startBackupSetup();
                        }
                    });
                    Animation wobble = AnimationUtils.loadAnimation(getApplication(), R.anim.wobble);
                    wobble.setRepeatCount(Animation.INFINITE);
                    menuNotification.startAnimation(wobble);
                    mi.setActionView(menuNotification);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "raiseBackupNotification", e);
                }
            }
        } else {
            mi.setIcon(R.drawable.ic_cloud_ok);
        }
        MenuItemCompat.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        mi = menu.add(0, 3, 2, res
                .getString(R.string.select_theme));
        mi.setShortcut('0', 't');
        mi.setIcon(R.drawable.ic_colorpicker_light);
        MenuItemCompat.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        mi = menu.add(0, 2, 3, res
                .getString(R.string.sorting));
        mi.setShortcut('0', 's');
        mi.setIcon(R.drawable.ic_sort_24);
        MenuItemCompat.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first, so a press on the home button is handled by the
        // toggle before the ids below are checked.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        final int itemId = item.getItemId();
        if (itemId == 2) {
            SortDialog dialog = SortDialog.newInstance();
            // The callback is set before showing. A dialog rebuilt after recreation gets it again
            // in onCreate.
            dialog.setCallback(this);
            try {
                dialog.show(getSupportFragmentManager(), SORTING_DIALOG_TAG);
            } catch (Exception e) {
                Log.e(LOG_TAG, "show repetition dialog", e);
            }
            return true;
        } else if (itemId == 3) {
            openThemeSelector();
            return true;
        } else if (itemId == CLOUD_MENU_ITEM_ID) {
            startBackupSetup();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The onboarding manager is released before the ad view is destroyed. The receivers
        // registered in onCreate are removed after super.onDestroy, and errors there are logged
        // and reported.
        OnboardingManager.getInstance().release();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionsReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bannerAdReceiver);
        } catch (Exception e) {
            Log.e(LOG_TAG, "onDestroy err", e);
            ErrorReporter.report(e);
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Removing the wobbling action view here means the animation does not keep running while
        // the screen is hidden.
        if (cloudMenuNotified) {
            clearCloudBackupAnimation();
        }

        ForegroundTracker.onActivityPaused();
        // Unregister receivers from local broadcast manager
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // postBackupReceiver is null if onResume has not run yet. The receivers removed here are
        // the ones onResume registers.
        if (postBackupReceiver != null) {
            localBroadcastManager.unregisterReceiver(postBackupReceiver);
        }
        localBroadcastManager.unregisterReceiver(precisionServiceReceiver);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synchronize the toggle state
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume passes true to start, and every later resume passes false.
        if (adManager == null) {
            adManager = OnboardingManager.getInstance();
            adManager.start(getApplicationContext(), true);
        } else {
            adManager.start(getApplicationContext(), false);
        }

        // A new receiver is made on each resume because onPause removes the old one.
        postBackupReceiver = new BackupFinishReceiver(this.handler);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.registerReceiver(postBackupReceiver, new IntentFilter("cdw.post.backup.newrecords.receiver"));
        localBroadcastManager.registerReceiver(postBackupReceiver, new IntentFilter(MAIN_NATIVE_AD_FINISHED_KEY));
        localBroadcastManager.registerReceiver(precisionServiceReceiver, new IntentFilter("start_precision_service"));

        ForegroundTracker.onActivityResumed();

        // Reload ad view in case the user has bought something
        boolean hasAdsDisabled = OnboardingManager.getInstance().isAdFree();
        // adsDisabled flips only when the ad-free state has changed since the last check.
        // reloadAds then tears down ads only if the user is now ad-free.
        if (adsDisabled != hasAdsDisabled) {
            adsDisabled = !adsDisabled;
            reloadAds();
        }

        if (adView != null) {
            adView.resume();
        }

        // Users with ads get the interstitial prepared and a resume sync scheduled on every
        // resume.
        if (!adsDisabled) {
            InterstitialHelper.getInstance().prepare();
            SyncScheduler.getInstance().scheduleResumeSync(this, adsDisabled);
        }

        // StartupTask runs once, on the first resume of a fresh launch.
        if (firstLaunch && firstResume) {
            FireAndForgetExecutor.execute(new StartupTask(this));
        }

        firstResume = false;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int pageIndex) {

        int showPrevious = 0;
        final Object tabProbe = pagerAdapter.instantiateItem(pager, pageIndex);
        if (tabProbe != null && tabProbe instanceof IScrollableFragment) {
            showPrevious = ((IScrollableFragment) tabProbe).getScrollPosition();
        }
        pageController.reset(showPrevious);

        currentPage = pageIndex;
        updateFabVisibility();

        if (pageIndex == 1 && currentTab == 0) {
            setFabShown(true, false);
        }

        if (pageIndex == 1 && PromptRules.shouldShowTabAd(this)) {
            pager.post(new CountdownWidgetRunnable2(this));
        }
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        // While an action mode is active the drawer is locked closed. onSupportActionModeFinished
        // unlocks it again.
        selectionMode = true;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        selectionMode = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * The body lists the app name, device model, OS release with its SDK level, and the app
     * version with the locale language when package info is available. The ACTION_SENDTO mailto
     * selector limits the chooser to email apps. Any failure is only logged.
     */
    public void sendSupportEmail() {
        try {
            PackageInfo pInfo = null;
            try {
                Context context = getApplication();
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ex) {
                Log.e(LOG_TAG, "getPackageInfo", ex);
            }

            int os = Build.VERSION.SDK_INT;
            String appName = "Countdown";
            String model = Build.MODEL;

            String version = "";

            String bodyText = version + "App: " + appName;
            bodyText += "\nModel :" + model;
            bodyText += "\nOSVer: " + Build.VERSION.RELEASE + " (" + os + ")";
            if (pInfo != null) {
                String locale = getResources().getConfiguration().locale.getLanguage();
                bodyText += "\nAppVer: " + pInfo.versionName + " (" + locale + ")";
            }

            bodyText += "\n\n";

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{"support@mail.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    getString(R.string.in_app_name));
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
            emailIntent.setSelector(intent);
            startActivity(Intent.createChooser(emailIntent, getString(R.string.contact_us)));
        } catch (Exception e) {
            Log.e(LOG_TAG, "sendMail", e);
        }
    }


    @Override
    public void onSyncComplete(int message) {

        if (message == 5) {
            if (AppConfig.debug) {
                Log.d(LOG_TAG, "SYNC_NEW_RECORDS - Done");
            }

            deliverIntentToAll(null);
            RecordSyncManager.getInstance(this).sync();

        } else if (message == 6) {
            if (AppConfig.debug) {
                Log.d(LOG_TAG, "NOTIFY_MAIN_NATIVE_AD_FINISHED - Done");
            }

            if (InterstitialHelper.getInstance().isEnabled()) {
                Intent intent = new Intent();
                intent.putExtra("ads_reload_key", true);
                deliverIntentToFragment(intent, 0);
            }
        }
    }

}
