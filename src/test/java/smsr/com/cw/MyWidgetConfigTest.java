/*
 * Runs the widget configuration activity under Robolectric on a 400 by 720 dp screen, starting
 * each test from a freshly placed widget. openForNewWidget starts the app process, registers a
 * widget with the shadow AppWidgetManager, stores its minimum width option and launches the
 * activity with the configure intent that carries the widget id. Tests then click views and menu
 * items and idle the main looper so posted work runs. They check the activity result, the stored
 * CountDownData, the drawn widget view, the scheduled WorkManager work or the share intent.
 * showsText and awaitDrawnWith let a test wait until background work has drawn a given text.
 */
package smsr.com.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kankan.wheel.widget.WheelView;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.dialog.CustomLottieDialog;
import smsr.com.cw.executor.MidnightUpdateWorker;
import smsr.com.cw.theme.ThemeManager;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.WidgetDataManager;
import smsr.com.cw.util.WidgetUtils;

/**
 * The widget configuration screen as a launcher opens it for a new widget: a countdown is picked,
 * a theme and the date and time are chosen, and the widget is saved and drawn; or its picture is
 * shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp")
public class MyWidgetConfigTest {
    private Application app;

    @Before
    public void setUp() {
        // Robolectric gives each test its own Application, so stored widget data and scheduled
        // work do not carry over from one test to the next.
        app = RuntimeEnvironment.getApplication();
    }

    /** A widget the launcher has just placed (180 dp wide: the normal size), and its configure screen. */
    public static MyWidgetConfig openForNewWidget(Application app) {
        // 180 dp is the width the normal-size tests use; the large-widget test calls the
        // two-argument form with 300 dp.
        return openForNewWidget(app, 180);
    }

    private static MyWidgetConfig openForNewWidget(Application app, int widthDp) {
        AppProcess.start();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The shadow creates a new widget id bound to MyWidgetProvider with the V1 layout; that id
        // is what the configure intent and every later lookup use.
        int id = shadowOf(manager).createWidget(MyWidgetProvider.class, R.layout.V1);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        // The options are stored before the activity is built, so the width is already in place
        // when the activity is created.
        manager.updateAppWidgetOptions(id, options);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, MyWidgetConfig.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // menus and views can be clicked straight away.
        return Robolectric.buildActivity(MyWidgetConfig.class, intent).setup().get();
    }

    /**
     * Searches depth-first and stops at the first match, which is either a TextView's exact text
     * or a view's content description.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Content descriptions count as well as TextView text because some themes carry their
        // texts only there; a null description is compared as an empty string rather than
        // dereferenced.
        if (text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the queued update work to draw the widget with the text. */
    private void awaitDrawnWith(int widgetId, String text) throws InterruptedException {
        // The check is a lambda, so each evaluation looks the widget's view up anew and sees a
        // later redraw; a null view means nothing has been drawn yet.
        MainScreenImport.await(() -> {
            View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
            return widget != null && showsText(widget, text);
        });
    }

    @Test
    public void configuringANewWidgetSavesAndDrawsIt() throws Exception {
        MyWidgetConfig config = openForNewWidget(app);
        // The id is read back from the launching intent; -1 would only come back if the extra were
        // absent.
        int widgetId = config.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        ShadowActivity screen = shadowOf(config);
        // Until the widget is saved, the result stays RESULT_CANCELED, so backing out of the
        // screen leaves no configured widget.
        assertEquals(Activity.RESULT_CANCELED, screen.getResultCode());

        // pick a countdown of the app
        screen.clickMenuItem(4);
        // Menu item 4 must start an activity for a result with import_mode_key set; the test then
        // answers it with a record titled "Exam", as a picker would.
        ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        assertTrue(picker.intent.getBooleanExtra("import_mode_key", false));
        CountdownRecord record = new CountdownRecord();
        record.title = "Exam";
        screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("import_result_key", record));
        assertEquals("Exam", ((TextView) config.findViewById(R.id.v1)).getText().toString());

        // the import shows the theme with the countdown's picture; a swipe and Next go to a plain one
        ViewPager themes = config.findViewById(R.id.Z2);
        // After the import, the pager is expected on the index of the first NORMAL theme, looked
        // up rather than hard-coded so the test follows the theme list.
        int pictureTheme = ThemeManager.getThemeIndex(ThemeSize.NORMAL, ThemeManager.getFirstThemeId(ThemeSize.NORMAL));
        assertEquals(pictureTheme, themes.getCurrentItem());
        themes.setCurrentItem(4);
        config.findViewById(R.id.N1).performClick();
        // Next advances one page, so starting from page 4 it must land on page 5.
        assertEquals(5, themes.getCurrentItem());
        int themeId = ThemeManager.getThemeId(ThemeSize.NORMAL, 5);
        // The theme id is derived from page 5 so the saved themeId can be compared below, and that
        // theme must not be a premium one.
        assertFalse(ThemeManager.getTheme(themeId, new CountDownData(), ThemeSize.NORMAL).isPremium());

        // date and time on the wheels: 31 March next year, then April, which has no 31st; 14:25
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        WheelView month = config.findViewById(R.id.p3);
        ((WheelView) config.findViewById(R.id.q3)).setCurrentItem(WidgetUtils.yearToIndex(year));
        // yearToIndex turns next year into its wheel position, so the test does not depend on
        // which year the wheel starts at.
        month.setCurrentItem(Calendar.MARCH);
        ((WheelView) config.findViewById(R.id.m3)).setCurrentItem(30);
        // Day index 30 is the 31st while March is shown; April has 30 days, so the saved day below
        // is 30, showing the day is limited to the new month's length when the month changes.
        month.setCurrentItem(Calendar.APRIL);
        ((WheelView) config.findViewById(R.id.n3)).setCurrentItem(14);
        ((WheelView) config.findViewById(R.id.o3)).setCurrentItem(25);

        config.findViewById(R.id.u1).performClick();
        // Idling runs the work the save click posted to the main looper before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        // A launcher keeps a newly placed widget only if its configure activity returns RESULT_OK
        // with the same EXTRA_APPWIDGET_ID, so both are checked.
        assertEquals(widgetId, screen.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        CountDownData saved = WidgetDataManager.getCountDownData(app, widgetId);
        assertEquals("Exam", saved.label);
        assertEquals(themeId, saved.themeId);
        assertEquals(year, saved.year);
        assertEquals(Calendar.APRIL, saved.month);
        assertEquals(30, saved.day);
        assertEquals(14, saved.hour);
        assertEquals(25, saved.minute);
        // The widget is drawn by queued background work rather than during the click, hence the
        // wait instead of a direct check.
        awaitDrawnWith(widgetId, "Exam");
        // The midnight refresh is unique work named after MidnightUpdateWorker's simple name; its
        // first entry must be ENQUEUED, which means it is waiting to run rather than already done.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(MidnightUpdateWorker.class.getSimpleName()).get().get(0).getState());
    }

    @Test
    public void savingALargeWidgetShowsTheDoneDialogThenFinishes() throws Exception {
        // 300 dp makes this a large widget, so the theme below is chosen by a ThemeSize.LARGE
        // index.
        MyWidgetConfig config = openForNewWidget(app, 300);
        int widgetId = config.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        ((TextView) config.findViewById(R.id.v1)).setText("Trip");
        // the transparent large theme, which names its texts in content descriptions
        ((ViewPager) config.findViewById(R.id.Z2)).setCurrentItem(ThemeManager.getThemeIndex(ThemeSize.LARGE, 11));
        config.findViewById(R.id.u1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomLottieDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // For the large widget, saving shows a CustomLottieDialog first and the activity stays
        // open while the dialog is up.
        assertFalse(config.isFinishing());
        // Advancing 800 ms of looper time must be enough for the dialog to close itself and for
        // the activity to finish with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        awaitDrawnWith(widgetId, "Trip");
    }

    @Test
    public void theDateFormatMenuStoresTheChoiceAndItsLastEntryIsTheDefault() {
        MyWidgetConfig config = openForNewWidget(app);
        shadowOf(config).clickMenuItem(2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String[] formats = app.getResources().getStringArray(R.array.a);
        // The list has one entry more than the R.array.a formats; entries 0 to n−1 stand for those
        // formats and the extra last entry, at index n, stores −1.
        assertEquals(formats.length + 1, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(1);
        // Picking entry 1 must store 1 as the dateFormat read back through WidgetDataManager.load
        // for id 999 and the NORMAL size.
        assertEquals(1, WidgetDataManager.load(app, 999, ThemeSize.NORMAL).dateFormat);

        shadowOf(config).clickMenuItem(2);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(formats.length);
        // For example, with 5 formats the sixth entry (index 5) is clicked, and the stored value
        // becomes −1.
        assertEquals(-1, WidgetDataManager.load(app, 999, ThemeSize.NORMAL).dateFormat);
    }

    @Test
    public void sharingByMailWritesThePictureThatTheProviderServes() throws Exception {
        MyWidgetConfig config = openForNewWidget(app);
        config.findViewById(R.id.B2).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // Clicking B2 must open a popup window; y0 is found in that popup's content view and
        // clicked.
        popup.findViewById(R.id.y0).performClick();

        Intent mail = shadowOf(app).getNextStartedActivity();
        // message/rfc822 is the MIME type that mail apps accept for sharing.
        assertEquals("message/rfc822", mail.getType());
        Uri picture = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://smsr.com.cw.attach.provider/countdown_widget.jpg", picture.toString());
        File written = new File(app.getCacheDir(), "countdown_widget.jpg");
        // The picture is written to the cache directory under the same file name as in the content
        // URI, and it must not be empty.
        assertTrue(written.length() > 0);
        // Opening the URI through the ContentResolver proves the provider serves the written file;
        // its first two bytes must equal the fixed values checked below.
        try (InputStream served = app.getContentResolver().openInputStream(picture)) {
            assertNotNull(served);
            byte[] head = new byte[2];
            assertEquals(2, served.read(head));
            assertEquals((byte) 0xFF, head[0]);
            assertEquals((byte) 0xD8, head[1]);
        }
    }
}
