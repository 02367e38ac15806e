/*
 * Runs the configuration screen for one home-screen countdown widget, where the user edits the
 * label, target date and time, theme and date format, and then saves or shares the result. Every
 * input listener writes into the single countDownData model and then calls schedulePreviewRefresh,
 * which waits 400 ms before refreshing the theme previews. The restoringData flag is raised while
 * imported records are pushed into the inputs, so the listeners ignore the callbacks that this
 * causes. onCreate needs the widget id extra and finishes at once without it. saveCountdown writes
 * the data, returns RESULT_OK with the id, schedules updates and closes the screen.
 */
package smsr.com.cw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusShare;
import com.google.android.material.tabs.TabLayout;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;

import ads.BannerAdHelper;
import smsr.com.cw.apptheme.AppThemeManager;
import smsr.com.cw.broadcast.FinishBroadcastReceiver;
import smsr.com.cw.broadcast.IPendingTask;
import smsr.com.cw.broadcast.NotificationHandler;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.dialog.CustomLottieDialog;
import smsr.com.cw.executor.FireAndForgetExecutor;
import smsr.com.cw.executor.MidnightUpdateWorker;
import smsr.com.cw.executor.UpdateWorker;
import smsr.com.cw.executor.WidgetPrecisionTask;
import smsr.com.cw.log.LogConfig;
import smsr.com.cw.payments.BillingManager;
import smsr.com.cw.theme.ThemeManager;
import smsr.com.cw.theme.ThemeSize;
import smsr.com.cw.util.AppLifeManager;
import smsr.com.cw.util.AppsUtil;
import smsr.com.cw.util.BetterPopupWindow;
import smsr.com.cw.util.CookiePolicy;
import smsr.com.cw.util.CountDownData;
import smsr.com.cw.util.GraphicUtils;
import utils.NetworkUtil;
import util.PremiumUtils;
import smsr.com.cw.util.ScreenConfiguration;
import smsr.com.cw.util.ShareUtils;
import smsr.com.cw.util.WallpaperUtil;
import smsr.com.cw.util.WidgetDataManager;
import smsr.com.cw.util.WidgetUtils;
import smsr.com.cw.view.TimePicker;

public class MyWidgetConfig extends AppCompatActivity implements IConfiguratorInterface, IPendingTask, IAcceptInterface, ITaskCallbacks
{
	/**
	 * Created in onCreate and handed to CdwApp. The share listeners call authorize on it when the
	 * matching app is not installed, and the outcome arrives in ResponseListener.
	 */
	private SocialAuthAdapter socialAuth;
	/**
	 * Holds the provider passed to the last authorize call, so that ResponseListener.onComplete
	 * can pick the matching upload code.
	 */
	private SocialAuthAdapter.Provider socialProvider;
	private EditText labelEdit;
	/**
	 * Set only when the layout has the date/time pager, through setupDateListeners and
	 * setupTimeListeners. Otherwise they stay null, and saveCountdown and applyImportedRecord test
	 * them for null to choose between the wheels and the compact pickers.
	 */
	private WheelView dayWheel, monthWheel, yearWheel, hourWheel, minuteWheel;
	/**
	 * Used only by the compact layout, which has no date/time pager. Otherwise they stay null.
	 */
	private smsr.com.cw.view.DatePicker datePicker;
	private TimePicker timePicker;
	private ImageButton nextButton, prevButton, shareButton, clearButton;
	private UnderlinePageIndicator pageIndicator;
	private ViewPager datetimePager, themePager;
	private ThemePagerAdapter themeAdapter;
	/**
	 * Kept so that setupDayWheel can see whether the current day list already has the right length
	 * and skip rebuilding it.
	 */
	private NumericWheelAdapter dayAdapter;
	private AdView adView = null;
	/**
	 * Static copy of the widget id being configured. It is set in onCreate and reset to -1 in
	 * onPause and onDestroy.
	 */
	public static int activeWidgetId = -1;
	/**
	 * Stays INVALID_APPWIDGET_ID when the launch intent lacks the id. In that case onCreate
	 * finishes, and saveCountdown skips the whole save block.
	 */
	private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * The shared model. The listeners, imports and the format dialog all change it, saveCountdown
	 * persists it, and onSaveInstanceState stores it so that edits survive recreation.
	 */
	private CountDownData countDownData = null;
	/**
	 * Replaced on every schedulePreviewRefresh call after the old timer is cancelled, so only the
	 * latest pending refresh can run.
	 */
	private Timer previewTimer = null;
	private BetterPopupWindow sharePopup = null;
	private BillingManager billingManager = null;

	/**
	 * True only inside applyImportedRecord, and reset in its finally block. While it is set, the
	 * change listeners skip their writes, so setting one wheel at a time cannot copy a
	 * half-restored date back into countDownData.
	 */
	private boolean restoringData = false;

	private FinishBroadcastReceiver socialFinishReceiver;
	/**
	 * Shared by the billing manager and the social finish receiver for their status messages.
	 * saveCountdown also uses it for the delayed finish.
	 */
	private final Handler handler = new NotificationHandler(this);

	private static final String PROGRESS_TAG = "share_progress_tag";
	private static final String IMPORT_PROGRESS_TAG = "import_progress_tag";
	private AlertDialog formatDialog;

	/**
	 * Static flag, set true in onCreate once a widget id is found and cleared in both onPause and
	 * onDestroy.
	 */
	public static boolean configOpen = false;
	private Bitmap previewBitmap = null;
	/**
	 * True when onCreate got no saved state. It gates ThemeManager.init, the rating prompt,
	 * inserting the new record, the precision task, and whether imports are applied at once or
	 * posted.
	 */
	private boolean firstLaunch = true;
	/**
	 * Makes the precision task in onResume run at most once per activity instance.
	 */
	private boolean firstResume = true;
	private ThemeSize themeSize;

	/*
     * The editorActionListener will check for Done Key being pressed, and then hide the keyboard
     */
	private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
	{
		@Override
		public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent)
		{
			boolean handled = false;
			// Only the Done action hides the keyboard and reports the event as handled. Any other
			// action returns false and keeps the default behaviour.
			if (EditorInfo.IME_ACTION_DONE == actionId)
			{
				hideKeyboard();
				handled = true;
			}
			return handled;
		}
	};

	/*
	 * In case the user decides to cancel the change
	 */
	public static final void noOp(final DialogInterface dialogInterface, final int id)
	{
	}

	/**
	 * Negative button handler that does nothing. An AlertDialog button closes the dialog by
	 * itself, so the format stays unchanged.
	 */
	DialogInterface.OnClickListener cancelDialog = MyWidgetConfig::noOp;

	/*
	 * Used for clearing all text in textbox
	 */
	View.OnClickListener clearListener = new View.OnClickListener()
	{
		public void onClick(final View view)
		{
			if (labelEdit != null)
			{
				// Setting empty text fires textWatcher, which stores an empty label and schedules
				// a preview refresh.
				labelEdit.setText("");
			}
		}
	};

	/*
	 * The event handler for the next listener. It will advance the current item in the pager
	 * to show next page
	 */
	View.OnClickListener nextListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			if (themePager != null)
			{
				// The next index is checked against the page count, so the last page stays put.
				// For example, with 5 pages and current index 4, the candidate 5 is not below 5,
				// so nothing moves.
				int currentIndex = themePager.getCurrentItem() + 1;
				final int pageCount = themeAdapter.getCount();
				if (currentIndex < pageCount)
				{
					themePager.setCurrentItem(currentIndex);
				}
			}
		}
	};

	/*
	 * The event handler for the previous item. It will move the theme viewPager to
	 * the previous page, if appropriate
	 */
	View.OnClickListener prevListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			if (themePager != null)
			{
				int currentIndex = themePager.getCurrentItem();
				// Page 0 is the lower bound, so a click on the first page is ignored.
				if (currentIndex > 0)
				{
					currentIndex = currentIndex - 1;
					themePager.setCurrentItem(currentIndex);
				}
			}
		}
	};

	/*
	 * The event handler which will launch the sharing menu, using the location of the sharing button
	 * as anchor for the popup
	 */
	View.OnClickListener shareMenuListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			/**
			 * Pick the theme based on the current page on the adapter
			 */
			final int themeIndex = themePager.getCurrentItem();
			// The visible page's theme id is written into countDownData before anything is shared,
			// so the shared text and image match the theme on screen. If the theme lookup returns
			// null, the popup is not shown.
			final int adapterId = ThemeManager.getThemeId(themeSize, themeIndex);
			countDownData.themeId = adapterId;
			if (ThemeManager.getTheme(countDownData.themeId, countDownData, themeSize) != null)
			{
				final Context appContext = getApplicationContext();
				// When the device is offline, a long toast is shown and the method returns before
				// any popup is built.
				if (!NetworkUtil.isOnline(appContext))
				{
					Toast.makeText(appContext, R.string.o0, Toast.LENGTH_LONG).show();
					return;
				}
				final LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				// Inflated with no parent, because the popup window supplies the container.
				final View sharePopupView = layoutInflater.inflate(R.layout.o1, null);

				if (null != sharePopupView)
				{
					// Each of the four share buttons is wired only if the inflated layout contains
					// it.
					Button button = (Button) sharePopupView.findViewById(R.id.P0);
					if (null != button)
					{
						button.setOnClickListener(facebookListener);
					}
					button = (Button) sharePopupView.findViewById(R.id.h3);
					if (null != button)
					{
						button.setOnClickListener(twitterListener);
					}
					button = (Button) sharePopupView.findViewById(R.id.X0);
					if (null != button)
					{
						button.setOnClickListener(googlePlusListener);
					}
					button = (Button) sharePopupView.findViewById(R.id.y0);
					if (null != button)
					{
						button.setOnClickListener(emailListener);
					}
					// The popup is anchored to the clicked share button and kept in sharePopup.
					// Each share listener checks sharePopup and dismisses it.
					sharePopup = new BetterPopupWindow(view);
					sharePopup.setContentView(sharePopupView);
					sharePopup.show(0, 0);
				}
			}
		}
	};

	/*
	 * The share function for Facebook
	 */
	View.OnClickListener facebookListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			if (sharePopup != null)
			{
				try
				{
					final Activity activity = MyWidgetConfig.this;
					// If the checked package is installed, the image and text are sent straight to
					// it. Otherwise the SocialAuth flow starts, and the upload happens later in
					// ResponseListener.onComplete.
					if (AppsUtil.isAppInstalled(activity, "com.facebook.katana"))
					{
						captureThemePreview();
						final Context appContext = getApplicationContext();
						// captureThemePreview fills previewBitmap. Nothing is shared unless both
						// the bitmap exists and saveImage returns non-null, but the popup is still
						// dismissed.
						if (null != previewBitmap && null != ShareUtils.saveImage(appContext, previewBitmap))
						{
							final String content = WidgetUtils.getShareText(appContext, countDownData);
							final Uri uri = Uri.parse("content://smsr.com.cw.attach.provider/countdown_widget.jpg");
							final ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(activity);
							final Intent intent = shareBuilder
									.setText(content)
									.setType("image/jpeg")
									.setStream(uri)
									.getIntent();
							// Restricting the intent to one package sends the share straight to
							// that app, with no chooser.
							intent.setPackage("com.facebook.katana");
							activity.startActivity(intent);
						}
					}
					else
					{
						socialAuth.authorize(MyWidgetConfig.this, SocialAuthAdapter.Provider.FACEBOOK);
						// Read by ResponseListener.onComplete to decide which upload code to
						// start.
						socialProvider = SocialAuthAdapter.Provider.FACEBOOK;
					}
				}
				catch (final Exception e)
				{
					// Errors are logged and reported, and the popup is still dismissed after the
					// catch block.
					Log.e("MyWidgetConfig", "facebookOnClick", e);
					ErrorReporter.report(e);
				}
				sharePopup.dismiss();
			}
		}
	};

	/**
	 * The share function for Twitter
	 */
	View.OnClickListener twitterListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			if (sharePopup != null)
			{
				final Activity activity = MyWidgetConfig.this;
				if (AppsUtil.isAppInstalled(activity, "com.twitter.android"))
				{
					captureThemePreview();
					final Context appContext = getApplicationContext();
					if (null != previewBitmap && null != ShareUtils.saveImage(appContext, previewBitmap))
					{
						// Uses the short share text, unlike the other share paths, which use
						// getShareText.
						String content = ShareUtils.getShortShareText(appContext, countDownData);
						final Uri uri = Uri.parse("content://smsr.com.cw.attach.provider/countdown_widget.jpg");
						final ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(activity);
						final Intent intent = shareBuilder
								.setText(content)
								.setType("image/jpeg")
								.setStream(uri)
								.getIntent();
						intent.setPackage("com.twitter.android");
						activity.startActivity(intent);
					}
				}
				else
				{
					socialAuth.authorize(MyWidgetConfig.this, SocialAuthAdapter.Provider.TWITTER);
					socialProvider = SocialAuthAdapter.Provider.TWITTER;
				}
				sharePopup.dismiss();
			}
		}
	};

	/*
	 * The share function for Google Plus
	 */
	View.OnClickListener googlePlusListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			if (sharePopup != null)
			{
				try
				{
					final Activity activity = MyWidgetConfig.this;
					final int gCheck = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
					// Any result other than SUCCESS shows the Play services error dialog for that
					// code instead of sharing.
					if (ConnectionResult.SUCCESS == gCheck)
					{
						captureThemePreview();
						if (null != previewBitmap && null != ShareUtils.saveImage(getApplicationContext(), previewBitmap))
						{
							// The attachment name comes from ShareUtils.getImageFileName here,
							// while the other share paths use a fixed file name.
							final Uri uri = Uri.parse("content://smsr.com.cw.attach.provider/" + ShareUtils.getImageFileName());
							final String content = WidgetUtils.getPromoText(getApplicationContext(), true);
							activity.startActivity(new PlusShare.Builder(activity)
									.setText(content)
									.setType("image/jpeg")
									.setStream(uri)
									.getIntent());
						}
					}
					else
					{
						final Dialog errDialog = GooglePlayServicesUtil.getErrorDialog(gCheck, activity, 0);
						errDialog.show();
					}
				}
				catch (final Exception e)
				{
					// Failures on this path are only logged, not sent to ErrorReporter.
					Log.e("MyWidgetConfig", "google plus share failed", e);
				}
				sharePopup.dismiss();
			}
		}
	};

	/**
	 * The share function for email client
	 */
	View.OnClickListener emailListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			if (sharePopup != null)
			{
				captureThemePreview();
				final Context appContext = getApplicationContext();
				if (null != previewBitmap && null != ShareUtils.saveImage(appContext, previewBitmap))
				{
					final String[] toAddress = {""};
					final String content = WidgetUtils.getShareText(appContext, countDownData);
					final String content2 = WidgetUtils.getPromoText(appContext, true);
					// A minimal HTML body with two paragraphs: the share text and the promo text.
					// The share text is also used as the subject.
					final String htmlDoc = "<!DOCTYPE html>" +
							"<html>" +
							"<body>" +
							"<p>" + content + "</p>" +
							"<p>" + content2 + "</p>" +
							"</body>" +
							"</html>";
					// The first attempt uses the message/rfc822 type so that email apps match. If
					// starting the activity throws, the catch block rebuilds the same mail with
					// text/html and tries again.
					try
					{
						final ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(MyWidgetConfig.this);
						final Intent intent = shareBuilder
								.setHtmlText(htmlDoc)
								.setType("message/rfc822")
								.setSubject(content)
								.setEmailTo(toAddress)
								.getIntent();

						// The preview image is attached as EXTRA_STREAM on the built intent.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://smsr.com.cw.attach.provider/countdown_widget.jpg"));
						startActivity(intent);
					}
					catch (final Exception e)
					{
						final ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(MyWidgetConfig.this);
						final Intent intent = shareBuilder
								.setHtmlText(htmlDoc)
								.setType("text/html")
								.setSubject(content)
								.setEmailTo(toAddress)
								.getIntent();
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://smsr.com.cw.attach.provider/countdown_widget.jpg"));
						startActivity(intent);
					}
				}
				sharePopup.dismiss();
			}
		}
	};

	/*
	 * The label text watcher will update the CountDownData as text changes
	 */
	TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void afterTextChanged(final Editable editable)
		{
			if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "afterTextChanged: " + editable.toString());
			// During an import, applyImportedRecord sets the label itself, so this callback must
			// not write it back.
			if (restoringData)
			{
				return;
			}
			if (null == editable)
			{
				return;
			}
			// The label is stored as typed, spaces included. Trimming happens only in
			// saveCountdown.
			countDownData.label = editable.toString();
			schedulePreviewRefresh();
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
		{
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
		{
		}
	};

	/*
	 * The wheel listener will update the CountDownData object when wheel is scrolled.
	 * NOTE: this is used only with WheelView
	 */
	OnWheelChangedListener dateWheelListener = new OnWheelChangedListener()
	{
		@Override
		public void onChanged(final WheelView view, final int oldValue, final int newValue)
		{
			if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "wheelDateListener");
			if (restoringData)
			{
				return;
			}
			// All three wheels are read, not only the one that moved, so year, month and day
			// always come from one consistent state. The year wheel stores an index, which
			// indexToYear converts.
			countDownData.year = WidgetUtils.indexToYear(yearWheel.getCurrentItem());
			countDownData.month = monthWheel.getCurrentItem();
			// Wheel items start at 0 and days at 1, so item 0 becomes day 1.
			countDownData.day = dayWheel.getCurrentItem() + 1;
			WidgetDataManager.update(countDownData, themeSize);
			// A month or year change can change the number of days, so the day list is rebuilt
			// with an animated scroll. setupDayWheel may also lower countDownData.day.
			if (view != dayWheel)
			{
				/*
				 * The day wheel itself does not need to be rebuilt when only the day changed
				 */
				setupDayWheel(countDownData.year, countDownData.month, countDownData.day, true);
			}
			schedulePreviewRefresh();
		}
	};

	/*
	 * The wheel listener will update the CountDownData object when wheel is scrolled.
	 * NOTE: this is used only with WheelView
	 */
	OnWheelChangedListener timeWheelListener = new OnWheelChangedListener()
	{
		@Override
		public void onChanged(final WheelView view, final int oldValue, final int newValue)
		{
			if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "wheelTimeListener");
			if (restoringData)
			{
				return;
			}
			// The hour and minute wheels start at 0, so the item index is the value itself. For
			// example, item 7 is hour 7.
			countDownData.hour = hourWheel.getCurrentItem();
			countDownData.minute = minuteWheel.getCurrentItem();
			WidgetDataManager.update(countDownData, themeSize);
			schedulePreviewRefresh();
		}
	};

	/*
	 * The listener will update the CountDownData object when the date/month/year picker values are changed
	 * NOTE: this is used only with DatePicker
	 */
	DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener()
	{
		@Override
		public void onDateChanged(final DatePicker datePicker, final int year, final int month, final int day)
		{
			if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "onDateChanged");
			// Year, month and day are stored exactly as the picker reports them. The platform
			// DatePicker reports months from 0.
			countDownData.year = year;
			countDownData.month = month;
			countDownData.day = day;
			WidgetDataManager.update(countDownData, themeSize);
			schedulePreviewRefresh();
		}
	};

	/*
	 * The smallDateListener will update the CountDownData object when the date/month/year picker values are changed
	 * NOTE: this is used only with smsr.com.cw.view.DatePicker
	 */
	smsr.com.cw.view.DatePicker.OnDateSetListener smallDateListener = new smsr.com.cw.view.DatePicker.OnDateSetListener()
	{
		@Override
		public void onDateSet(final smsr.com.cw.view.DatePicker datePicker, final int year, final int month, final int day)
		{
			if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "smallDateChangeListener");
			if (restoringData)
			{
				return;
			}
			// Values are stored as the compact picker delivers them, then passed to
			// WidgetDataManager.update before the preview is refreshed.
			countDownData.year = year;
			countDownData.month = month;
			countDownData.day = day;
			WidgetDataManager.update(countDownData, themeSize);
			schedulePreviewRefresh();
		}
	};

	/*
	 * The listener will be notified when time is changed
	 * NOTE: this is used only with smaller UI clients
	 */
	TimePicker.OnTimeSetListener timeSetListener = new TimePicker.OnTimeSetListener()
	{
		@Override
		public void onTimeSet(final TimePicker timePicker, final int hour, final int minute)
		{
			if (restoringData)
			{
				return;
			}
			// Stored as delivered, then the derived data is updated and a preview refresh is
			// queued.
			countDownData.hour = hour;
			countDownData.minute = minute;
			WidgetDataManager.update(countDownData, themeSize);
			schedulePreviewRefresh();
		}
	};

	/*
	 * The event handler which will trigger the save process for widget config
	 */
	View.OnClickListener saveListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			final int currentIndex = themePager.getCurrentItem();
			// The save happens only when the theme for the visible page resolves to a non-null
			// theme.
			if (ThemeManager.getTheme(ThemeManager.getThemeId(themeSize, currentIndex), countDownData, themeSize) != null)
			{
				saveCountdown();
			}
		}
	};

	private final BroadcastReceiver precisionReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, final Intent intent)
		{
			if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "broadcast startPrecisionService received");
			// Registered only between onResume and onPause, so the service is started this way
			// only while the screen is in the foreground.
			TimeUpdateService.start(context, TimeUpdateService.START_FROM_BROADCAST);
		}
	};

	/*
	 * Broadcast receiver for OnBannerAdLoaded
	 */
	private final BroadcastReceiver bannerAdReceiver = new BroadcastReceiver()
	{
		@Override
		@SuppressWarnings("ConstantConditions")
		public void onReceive(final Context context, final Intent intent)
		{
			if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "Banner ad loaded message received!");
			final FrameLayout view = (FrameLayout) findViewById(R.id.d);
			if (view == null)
			{
				// If the layout has no ad frame, the broadcast is ignored.
				return;
			}
			final LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			String bannerType = BannerAdHelper.getInstance().getAdType();
			if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "bannerAdLoadedReceiver - Ad type: " + bannerType);
			// The "banner" type wraps its content. Any other type gets full width and a fixed
			// height of 110 dp, converted to pixels by GraphicUtils.dpToPx.
			if ("banner".equals(bannerType))
			{
				adParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				adParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			else
			{
				float dimensionDp = 110;
				int dimensionPx = (int) (GraphicUtils.dpToPx(getApplicationContext().getResources(), (int) dimensionDp));
				adParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				adParams.height = dimensionPx;
			}
			// The layout is requested so that the new size applies to the frame the ad is shown
			// in.
			view.requestLayout();
			BannerAdHelper.getInstance().show(view);
		}
	};

	private void captureThemePreview()
	{
		// The bitmap is taken from the theme pager's drawing cache, so it shows only what that
		// pager currently draws.
		final ViewPager viewPager = (ViewPager) findViewById(R.id.Z2);
		viewPager.setDrawingCacheEnabled(true);
		if (viewPager.isDrawingCacheEnabled())
		{
			// The old cache is dropped and rebuilt so that the bitmap shows the current page and
			// not an earlier capture.
			viewPager.destroyDrawingCache();
		}
		viewPager.buildDrawingCache();
		previewBitmap = viewPager.getDrawingCache();
	}

	private void hideKeyboard()
	{
		try
		{
			final InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The label field's window token is used to hide the keyboard. Any failure is only
			// logged.
			inputMgr.hideSoftInputFromWindow(labelEdit.getWindowToken(), 0);
		}
		catch (final Exception e)
		{
			Log.e("MyWidgetConfig", "hideKeyboard", e);
		}
	}

	private void importRecord(final CountdownRecord record, final boolean scroll)
	{
		// On a fresh launch the record is applied at once. Otherwise the work is posted to the
		// label view's queue, so it runs on the UI thread after the work already queued there.
		if (firstLaunch)
		{
			applyImportedRecord(record, scroll);
		}
		else
		{
			labelEdit.post(new Runnable()
			{
				@Override
				public void run()
				{
					applyImportedRecord(record, scroll);
				}
			});
		}
	}

	private void applyImportedRecord(final CountdownRecord record, final boolean scroll)
	{
		try
		{
			// Raised before the first input is touched, and reset in finally even if something
			// throws.
			restoringData = true;
			countDownData.copyFrom(record);
			// prepare and then update run on the copied data before any input shows it.
			WidgetDataManager.prepare(countDownData, themeSize);
			WidgetDataManager.update(countDownData, themeSize);
			labelEdit.setText(countDownData.label);
			// A non-null datetimePager means the wheel layout is in use. The day wheel is set
			// last, after year and month, so its list length fits the target month.
			if (null != datetimePager)
			{
				hourWheel.setCurrentItem(countDownData.hour);
				minuteWheel.setCurrentItem(countDownData.minute);
				monthWheel.setCurrentItem(countDownData.month);
				yearWheel.setCurrentItem(WidgetUtils.yearToIndex(countDownData.year));
				setupDayWheel(countDownData.year, countDownData.month, countDownData.day, false);
			}
			else
			{
				if (null != datePicker)
				{
					datePicker.setDate(countDownData.year, countDownData.month, countDownData.day);
				}
				if (null != timePicker)
				{
					timePicker.setHour(countDownData.hour);
					timePicker.setMinute(countDownData.minute);
				}
			}
			if (scroll)
			{
				// With scrolling requested, the pager jumps without animation to the first theme's
				// page, unless it already shows the first or second theme. For example, if those
				// themes sit at pages 0 and 1 and page 4 is showing, it moves to 0.
				final int fgIndex = ThemeManager.getThemeIndex(themeSize, ThemeManager.getFirstThemeId(themeSize));
				final int bgIndex = ThemeManager.getThemeIndex(themeSize, ThemeManager.getSecondThemeId(themeSize));
				final int pageIndex = themePager.getCurrentItem();
				if (pageIndex != fgIndex && pageIndex != bgIndex)
				{
					themePager.setCurrentItem(fgIndex, false);
				}
			}
			// Needed because the listeners were muted while the inputs changed.
			schedulePreviewRefresh();
		}
		catch (final Exception e)
		{
			Log.e("MyWidgetConfig", "Import failed", e);
		}
		finally
		{
			restoringData = false;
		}
	}

	public void dismissAndFinish(final CustomLottieDialog dialog)
	{
		// Called from saveCountdown after a delay, so the animation dialog is closed before the
		// activity finishes.
		dialog.dismiss();
		finish();
	}

	private void startImportTask(final int taskId)
	{
		try
		{
			final FragmentManager fm = getSupportFragmentManager();
			// The dialog is tagged IMPORT_PROGRESS_TAG so that onTaskResult can find and close it.
			// loadRecord reports back through onTaskResult with the same task id.
			final ProgressFragmentDialog progress = ProgressFragmentDialog.newInstance(0, R.string.u0, true);
			progress.show(fm, IMPORT_PROGRESS_TAG);
			EventTaskFragment.getInstance(this).loadRecord(countDownData.recordId, taskId);
		}
		catch (final Exception e)
		{
			Log.e("MyWidgetConfig", "openCountdownDetails", e);
		}
	}

	/*
	 * Some months have different days. The minimum will be 28th, but we can safely
	 * assume that 31st is the max. So, we have to set the list of days based on
	 * the month/year setting
	 * NOTE: this is used only with WheelView
	 */
	private void setupDayWheel(final int mYear, final int mMonth, final int mDay, final boolean animateScroll)
	{
		// The calendar is set to the first of the chosen month, and getActualMaximum gives that
		// month's length. For example, month 1 gives 29 in a leap year and 28 otherwise.
		final Calendar instance = new GregorianCalendar(mYear, mMonth, 1, 1, 1);
		final int daysInMonth = instance.getActualMaximum(Calendar.DATE);
		// If the list already has the right number of days and the wheel already shows the
		// requested day, nothing is rebuilt.
		if (null != dayAdapter && dayAdapter.getItemsCount() == daysInMonth && (dayWheel.getCurrentItem() + 1) == mDay)
		{
			return;
		}
		// The day is capped at the month's length, and the model is corrected to match. For
		// example, day 31 moved to month 3, which has 30 days, becomes day 30.
		final int adjDay = Math.min(daysInMonth, mDay);
		if (adjDay != mDay)
		{
			countDownData.day = adjDay;
			WidgetDataManager.update(countDownData, themeSize);
		}
		dayAdapter = new NumericWheelAdapter(this, 1, daysInMonth);
		dayAdapter.setItemResource(R.layout.E1);
		dayAdapter.setItemTextResource(R.id.U2);
		dayWheel.setViewAdapter(dayAdapter);
		// Wheel positions start at 0, so day 30 is item 29.
		dayWheel.setCurrentItem(adjDay - 1, animateScroll);
	}

	private void loadBannerAd()
	{
		// No ad is loaded for ad-free users or users who are not eligible. Otherwise the frame
		// stays hidden until bannerAdReceiver reacts to the load broadcast.
		if (billingManager.isAdFree())
		{
			return;
		}
		if (!PremiumUtils.isEligible(getApplicationContext()))
		{
			return;
		}
		final View view = findViewById(R.id.d);
		view.setVisibility(View.GONE);
		BannerAdHelper.getInstance().load(this);
	}

	private void openImportPicker()
	{
		final Intent intent = new Intent(this, CountdownWidget.class);
		intent.putExtra("import_mode_key", true);
		// The picked record comes back under request code 1007 and is handled in onActivityResult.
		startActivityForResult(intent, 1007);
	}

	private void showShareResult(final boolean isSuccess)
	{
		// Success shows a short, centred toast. Failure opens ShareSuccessDialog instead.
		if (isSuccess)
		{
			final Toast toast = Toast.makeText(getApplicationContext(), R.string.I0, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else
		{
			final ShareSuccessDialog dialogFragment = ShareSuccessDialog.newInstance(isSuccess);
			final FragmentManager fragmentManager = getSupportFragmentManager();
			dialogFragment.show(fragmentManager, "ShareSuccessDialog");
		}
	}

	private void showShareProgress()
	{
		final FragmentManager fm = getSupportFragmentManager();
		final ProgressFragmentDialog progress = ProgressFragmentDialog.newInstance(0, R.string.H0, true);
		// Tagged PROGRESS_TAG so that onPendingTaskStatus can find and close it when the upload
		// reports back.
		progress.show(fm, PROGRESS_TAG);
	}

	/**
	 * Saves the configuration for the widget and closes the screen
	 */
	private void saveCountdown()
	{
		hideKeyboard();

		// Without a valid widget id nothing is saved, but the screen still finishes below.
		if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
		{
			/**
			 * Schedule the next update, depending on theme size
			 */
			if (ThemeSize.LARGE == themeSize)
			{
				TimeUpdateService.start(getApplicationContext(), TimeUpdateService.START_FROM_CONFIG);
			}
			else
			{
				MidnightUpdateWorker.schedule(getApplicationContext());
			}

			// Values are read again from whichever inputs exist, with the wheels taking priority
			// over the compact pickers.
			if (null != dayWheel)
			{
				countDownData.year = WidgetUtils.indexToYear(yearWheel.getCurrentItem());
				countDownData.month = monthWheel.getCurrentItem();
				countDownData.day = dayWheel.getCurrentItem() + 1;
			}
			else if (null != datePicker)
			{
				countDownData.year = datePicker.getYear();
				countDownData.month = datePicker.getMonth();
				countDownData.day = datePicker.getDay();
			}
			if (null != hourWheel)
			{
				countDownData.hour = hourWheel.getCurrentItem();
				countDownData.minute = minuteWheel.getCurrentItem();
			}
			else if (null != timePicker)
			{
				countDownData.hour = timePicker.getHour();
				countDownData.minute = timePicker.getMinute();
			}
			// Both calendars are set to midnight, so only whole days are compared. A date of today
			// is not counted as past.
			final GregorianCalendar chosenCalendar = new GregorianCalendar(countDownData.year, countDownData.month, countDownData.day, 0, 0);
			final Calendar nowCal = Calendar.getInstance();
			final GregorianCalendar calendarNow = new GregorianCalendar(nowCal.get(Calendar.YEAR), nowCal.get(Calendar.MONTH), nowCal.get(Calendar.DAY_OF_MONTH), 0, 0);

			/**
			 * Date Validation
			 * This will alert the user if the ending date is in the past
			 */
			if (1 != countDownData.repeatMode)
			{
				if (calendarNow.after(chosenCalendar))
				{
					final String dateValidationMsg = getResources().getString(R.string.z);
					final Toast toast = Toast.makeText(this, dateValidationMsg, Toast.LENGTH_LONG);
					toast.show();
				}
			}
			/**
			 * The label is trimmed of spaces before being saved.
			 */
			countDownData.label = labelEdit.getText().toString().trim();

			/**
			 * With repeat mode 1 and a date still in the future, the repeat mode is cleared.
			 */
			if (1 == countDownData.repeatMode)
			{
				// Repeat mode 1 is cleared to 0 only when the chosen day is strictly after today.
				// Today or a past day keeps it.
				if (calendarNow.before(chosenCalendar))
				{
					countDownData.repeatMode = 0;
				}
			}

			final int currentIndex = themePager.getCurrentItem();
			// The theme id comes from the visible page and overrides any value stored earlier.
			countDownData.themeId = ThemeManager.getThemeId(themeSize, currentIndex);
			WidgetDataManager.save(getApplicationContext(), appWidgetId, countDownData);

			final Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// Replaces the RESULT_CANCELED set in onCreate. The widget host keeps a newly added
			// widget only when the configuration returns RESULT_OK.
			setResult(RESULT_OK, resultValue);

			/*
			 * The data is saved. Now the result is ready. All that remains is to set the update
			 * service in motion
			 */
			countDownData.saved = true;
			// After saving, an update is scheduled for this widget id alone, and the event record
			// is updated with the final data.
			UpdateWorker.scheduleWidgetIdsUpdate(getApplicationContext(), new int[]{appWidgetId});
			final EventTaskFragment taskFragment = EventTaskFragment.getInstance(this);
			taskFragment.updateRecord(countDownData);
		}

		/**
		 * Only for A12+ and Theme Size Large
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ThemeSize.LARGE == themeSize)
		{
			try
			{
				final CustomLottieDialog lottieDialog = new CustomLottieDialog(this, "LO07");
				lottieDialog.setBackgroundColor("#da532d");
				lottieDialog.setSize(160, 160);
				lottieDialog.show();

				handler.postDelayed(() -> dismissAndFinish(lottieDialog), 800L);
			}
			catch (final Throwable t)
			{
				Log.e("MyWidgetConfig", "", t);
				finish();
			}
		}
		else
		{
			finish();
		}
	}

	@Override
	public void onImportRequested()
	{
		// Task id 1010 marks imports that later scroll the theme pager. The menu path uses 1012
		// and does not scroll.
		startImportTask(1010);
	}

	@Override
	public void onTaskResult(final Boolean result, final int taskId, final Bundle data)
	{
		// Both import task ids close the import progress dialog. When the load succeeds, the
		// loaded record takes the current data but keeps its own state, then opens
		// EventDetailsActivity with the same request code for onActivityResult.
		if (taskId == 1010 || taskId == 1012)
		{
			final FragmentManager fm = getSupportFragmentManager();
			final Fragment prev = fm.findFragmentByTag(IMPORT_PROGRESS_TAG);
			if (null != prev && prev instanceof ProgressFragmentDialog)
			{
				final ProgressFragmentDialog progress = (ProgressFragmentDialog) prev;
				progress.dismissAllowingStateLoss();
			}
			if (result)
			{
				final Intent intent = new Intent(CdwApp.getAppContext(), EventDetailsActivity.class);
				final CountdownRecord record = data.getParcelable("record_key");
				record.copyFrom(countDownData, record.state);
				intent.putExtra("record_key", record);
				startActivityForResult(intent, taskId);
			}
		}
	}

	void clearBannerAd()
	{
		// Only ad-free users have the banner frame emptied. onPendingTaskStatus calls this for
		// status 101.
		if (billingManager.isAdFree())
		{
			final FrameLayout bannerView = (FrameLayout) findViewById(R.id.d);
			if (null != bannerView)
			{
				bannerView.removeAllViews();
			}
		}
	}

	@Override
	public void onSaveRequested()
	{
		saveCountdown();
	}

	@Override
	public void onUnlockRequested()
	{
		final int pageIndex = themePager.getCurrentItem();
		// The purchase flow starts only when the visible theme is premium and the user is not a
		// premium user.
		if (ThemeManager.getTheme(ThemeManager.getThemeId(themeSize, pageIndex), countDownData, themeSize).isPremium()
				&& !billingManager.isPremiumUser())
		{
			billingManager.launchPurchase(MyWidgetConfig.this);
		}
	}

	/**
	 * Creates the format selection dialog box
	 *
	 * @return the dialog box
	 */
	public Dialog createFormatDialog()
	{
		// The dialog is built once and cached, so later calls return the same instance with the
		// checked item chosen at build time.
		if (this.formatDialog == null)
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.B));
			builder.setCancelable(true);
			final List<String> array = Arrays.asList(getResources().getStringArray(R.array.a));
			// One extra slot holds the default entry. For example, with 4 formats the indices are
			// 0 to 3, and index 4 stands for dateFormat -1.
			final String[] strings = new String[array.size() + 1];
			for (int i = 0; i < array.size(); i++)
			{
				strings[i] = array.get(i);
			}
			strings[array.size()] = getString(R.string.C);
			// The extra last entry stands for the default format (-1)
			final int defaultIndex = array.size();

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
			{
				@Override
				public final void onClick(final DialogInterface dialog, final int which)
				{
					// Picking the format that is already active only closes the dialog.
					if (which == countDownData.dateFormat || (which == defaultIndex && countDownData.dateFormat == -1))
					{
						dialog.dismiss();
					}
					else
					{
						if (which == defaultIndex)
						{
							countDownData.dateFormat = -1;
						}
						else
						{
							countDownData.dateFormat = which;
						}
						schedulePreviewRefresh();
						try
						{
							final Context appContext = getApplicationContext();
							// The format is saved right away, even if the widget itself is never
							// saved.
							WidgetDataManager.saveDateFormat(appContext, countDownData.dateFormat);
						}
						catch (final Exception e)
						{
							Log.e("MyWidgetConfig", "selectDateFormat", e);
						}
						dialog.dismiss();
					}
				}
			};
			int index = countDownData.dateFormat;
			// A stored -1 is shown as the checked default entry at the last index.
			if (index == -1)
			{
				index = defaultIndex;
			}
			builder.setSingleChoiceItems(strings, index, listener);
			builder.setNegativeButton(android.R.string.cancel, cancelDialog);
			this.formatDialog = builder.create();
		}
		return this.formatDialog;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, Intent data)
	{
		if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		final boolean okCode = Activity.RESULT_OK == resultCode;
		// The import picker returns its record under "import_result_key", which is applied with
		// scrolling. This path returns without calling super.
		if (okCode && 1007 == requestCode)
		{
			if (data != null)
			{
				final CountdownRecord result = data.getParcelableExtra("import_result_key");
				if (null != result)
				{
					importRecord(result, true);
				}
			}
			return;
		}
		else if (1010 == requestCode || 1012 == requestCode)
		{
			if (okCode && data != null)
			{
				final Bundle extras = data.getExtras();

				final CountdownRecord record = extras.getParcelable("record_key");
				if (null != record)
				{
					// Records from task 1010 scroll the theme pager, while those from 1012 do not.
					final boolean animateScroll = 1010 == requestCode;
					importRecord(record, animateScroll);
				}
			}
		}
		// Every other request, as well as 1010 and 1012, also reaches the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Initialize the layout and data objects for the widget being configured.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so that the inflated views use it.
		applyAppTheme();
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		firstLaunch = savedInstanceState == null;
		// Set early, so an early finish, such as the one for a missing id, reports a cancel.
		setResult(RESULT_CANCELED);

		/*
		 * Taller screens get the larger layout.
		 */
		if (ScreenConfiguration.getScreenSize(this).y > 560)
		{
			setContentView(R.layout.R);
		}
		else
		{

			setContentView(R.layout.S);
		}
		setTitle(R.string.x);

		if (!ScreenConfiguration.isTablet(this) && !ScreenConfiguration.isLargeScreen(this))
		{
			// Screens that are neither tablets nor large are locked to portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		billingManager = BillingManager.getInstance();
		// The handler is passed in before init so that billing status messages reach this
		// activity.
		billingManager.setHandler(handler);
		try
		{
			billingManager.init(getApplicationContext(), firstLaunch);
		}
		catch (final Exception e)
		{
			Log.e("MyWidgetConfig", "billingManager.init", e);
		}
		final IntentFilter bannerFilter = new IntentFilter("banner_ad_loaded_broadcast");
		// Registered before the load starts, so the loaded broadcast is received. It is
		// unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(bannerAdReceiver, bannerFilter);
		loadBannerAd();
		if (firstLaunch)
		{
			ThemeManager.init();
		}

		final Intent launchIntent = getIntent();
		final Bundle extras = launchIntent.getExtras();
		if (extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID))
		{
			// Both the instance field and the static copy get the id. A missing value falls back
			// to INVALID_APPWIDGET_ID.
			appWidgetId = activeWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			final Intent returnValue = new Intent();
			/*
			 * If the user presses BACK or otherwise cancels the config, the default result
			 * of CANCELED is returned for this widget.
			 */
			returnValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			setResult(RESULT_CANCELED, returnValue);

			themeSize = WidgetUtils.getThemeSize(this, appWidgetId);
			if (!firstLaunch)
			{
				// Data restored after recreation is preferred. The stored widget data is loaded
				// only on a first launch or when the restore yields null.
				countDownData = savedInstanceState.getParcelable("data_key");
			}
			if (firstLaunch || countDownData == null)
			{
				countDownData = WidgetDataManager.load(this, appWidgetId, themeSize);
			}
			configOpen = true;
			WidgetDataManager.prepare(countDownData, themeSize);
			labelEdit = (EditText) findViewById(R.id.v1);
			labelEdit.setText(countDownData.label);
			if (!TextUtils.isEmpty(countDownData.label))
			{
				labelEdit.setSelection(countDownData.label.length());
			}
			// The watcher is attached after the initial setText, so loading the label does not
			// schedule a refresh.
			labelEdit.addTextChangedListener(textWatcher);
			labelEdit.setOnEditorActionListener(editorActionListener);
			clearButton = (ImageButton) findViewById(R.id.G);
			if (null != clearButton)
			{
				clearButton.setOnClickListener(clearListener);
			}

			/*
			 * Larger layouts use a date/time pager with tabs; smaller ones use the compact pickers.
			 */
			datetimePager = (ViewPager) findViewById(R.id.U);
			if (null != datetimePager)
			{
				// The date/time pager gets this activity as its listener, and its tab bar is
				// linked if one exists.
				datetimePager.setAdapter(new DatetimePagerAdapter(this, countDownData, this));
				final TabLayout tabs = (TabLayout) findViewById(R.id.m1);
				if (null != tabs)
				{
					tabs.setupWithViewPager(datetimePager);
				}
			}
			else
			{
				// The compact pickers get their values first and their listeners afterwards, so
				// this setup does not fire them.
				datePicker = (smsr.com.cw.view.DatePicker) findViewById(R.id.J0);
				if (null != datePicker)
				{
					datePicker.setDate(countDownData.year, countDownData.month, countDownData.day);
					datePicker.setOnDateSetListener(smallDateListener);
				}
				timePicker = (TimePicker) findViewById(R.id.M0);
				if (null != timePicker)
				{
					timePicker.setHour(countDownData.hour);
					timePicker.setMinute(countDownData.minute);
					timePicker.setOnTimeSetListener(timeSetListener);
				}
			}
			final Button buttonSave = (Button) findViewById(R.id.u1);
			buttonSave.setOnClickListener(saveListener);

			// The adapter is created even when the pager is missing, and the next and share
			// listeners read it.
			themeAdapter = new ThemePagerAdapter(MyWidgetConfig.this, themeSize, countDownData, this);
			themePager = (ViewPager) findViewById(R.id.Z2);
			if (null != themePager)
			{
				themePager.setAdapter(themeAdapter);
			}
			pageIndicator = (UnderlinePageIndicator) findViewById(R.id.d2);
			if (null != pageIndicator)
			{
				pageIndicator.setViewPager(themePager);
				pageIndicator.setFades(false);
			}
			// Move the current item to the theme at selected position
			if (null != themePager)
			{
				// The pager opens on the page of the stored theme id.
				final int defaultItem = ThemeManager.getThemeIndex(themeSize, countDownData.themeId);
				themePager.setCurrentItem(defaultItem, true);
			}
			nextButton = (ImageButton) findViewById(R.id.N1);
			if (null != nextButton)
			{
				nextButton.setOnClickListener(nextListener);
			}
			prevButton = (ImageButton) findViewById(R.id.l2);
			if (null != prevButton)
			{
				prevButton.setOnClickListener(prevListener);
			}
			shareButton = (ImageButton) findViewById(R.id.B2);
			if (null != shareButton)
			{
				shareButton.setOnClickListener(shareMenuListener);
			}
			WallpaperUtil.applyBackground(this, themePager);

			socialAuth = new SocialAuthAdapter(new ResponseListener());
			// The adapter is also registered with CdwApp, where other code can reach it.
			CdwApp.setSocialAuthAdapter(socialAuth);

			if (firstLaunch)
			{
				boolean isSwipe = AppLifeManager.isSwipeEnabled();
				/*
				 * The rating prompt is skipped only while the cookie consent is still pending.
				 */
				if (!isSwipe || !CookiePolicy.isConsentPending(this))
				{
					try
					{
						final AppRater rater = AppRater.getInstance();
						rater.appLaunched(this);
					}
					catch (Exception e)
					{
						Log.e("MyWidgetConfig", "AppRater:onCreate", e);
					}
				}
				// Makes sure a stored event record exists before any import or update refers to
				// recordId.
				saveNewRecordIfNeeded();
			}
		}
		else
		{
			// A launch without a widget id closes right away, with RESULT_CANCELED already set.
			finish();
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id)
	{
		switch (id)
		{
			// Only id 10003 builds a dialog, and it is the cached format dialog. Any other id
			// returns null.
			case 10003:
			{
				final Dialog dialog = createFormatDialog();
				return dialog;
			}
		}
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuItem item;
		int groupId = 0;
		// The three items use ids 4, 2 and 3, which onOptionsItemSelected matches. All of them are
		// always shown as actions.
		item = menu.add(groupId, 4, 1, getResources().getString(R.string.y));
		item.setShortcut('1', 'c');
		item.setIcon(R.drawable.l1);
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);

		item = menu.add(groupId, 2, 2, getResources().getString(R.string.B));
		item.setShortcut('2', 'f');
		item.setIcon(R.drawable.A3);
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);

		item = menu.add(groupId, 3, 3, getResources().getString(R.string.p0));
		item.setShortcut('3', 'n');
		item.setIcon(R.drawable.k1);
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		if (LogConfig.DEBUG)
		{
			Log.d("MyWidgetConfig", "onDestroy");
		}
		// Clears the static flags, unregisters receivers, releases billing, destroys any ad view
		// and stops the preview timer.
		configOpen = false;
		activeWidgetId = -1;
		try
		{
			if (null != socialFinishReceiver)
			{
				LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(socialFinishReceiver);
			}
			LocalBroadcastManager.getInstance(this).unregisterReceiver(bannerAdReceiver);
		}
		catch (final Exception e)
		{
			Log.e("MyWidgetConfig", "unregistering broadcast receiver", e);
		}
		BillingManager billingManager = BillingManager.getInstance();
		billingManager.release();
		if (null != adView)
		{
			adView.destroy();
		}
		if (null != previewTimer)
		{
			// Cancelling the timer stops a pending refresh from touching the adapter after
			// destruction.
			previewTimer.cancel();
			previewTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{
			// Id 4 opens the import picker, id 2 shows the format dialog, and id 3 starts an
			// import task with id 1012.
			case 4:
				openImportPicker();
				return true;
			case 2:
				showDialog(10003);
				return true;
			case 3:
				startImportTask(1012);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		if (null != adView)
		{
			adView.pause();
		}
		// onPause clears the static flags just as onDestroy does.
		configOpen = false;
		activeWidgetId = -1;
		final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
		// Paired with the registration in onResume, so the precision broadcast is handled only
		// while the screen is resumed.
		lbm.unregisterReceiver(precisionReceiver);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (null != adView)
		{
			adView.resume();
		}
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(precisionReceiver, new IntentFilter("start_precision_service"));

		/**
		 * Run the precision task only on the first resume of a fresh launch
		 */
		if (firstLaunch && firstResume)
		{
			// Runs only on the first resume of a fresh launch, not after recreation.
			FireAndForgetExecutor.execute(new WidgetPrecisionTask(this));
		}
		firstResume = false;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		// onCreate reads this back under "data_key" when it is recreated.
		outState.putParcelable("data_key", countDownData);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPendingTaskStatus(final int status)
	{
		try
		{
			// Status 101 refreshes the theme previews and may remove the banner. Every other
			// status hides the progress indicators, and status 3 or 4 then shows success or
			// failure.
			if (101 == status)
			{
				themeAdapter.refresh(countDownData);
				clearBannerAd();
			}
			else
			{
				setProgressBarIndeterminateVisibility(false);
				try
				{
					FragmentManager fm = getSupportFragmentManager();
					final Fragment prev = fm.findFragmentByTag(PROGRESS_TAG);
					if (null != prev && prev instanceof ProgressFragmentDialog)
					{
						final ProgressFragmentDialog progress = (ProgressFragmentDialog) prev;
						progress.dismissAllowingStateLoss();
					}
				}
				catch (final Exception e)
				{
					if (LogConfig.DEBUG) Log.d("MyWidgetConfig", "failed to dismiss social progress bar");
				}
				if (status == 3)
				{
					showShareResult(true);
				}
				else if (status == 4)
				{
					showShareResult(false);
				}
			}
		}
		catch (final Exception e)
		{
			Log.e("MyWidgetConfig", "onPendingTaskStatus", e);
		}
	}

	/**
	 * Initialize the listeners for date picker
	 */
	@Override
	public void setupDateListeners(final View v)
	{
		dayWheel = (WheelView) v.findViewById(R.id.m3);
		if (dayWheel == null)
		{
			// Returns when the given view has no day wheel, leaving the date wheels null.
			return;
		}
		monthWheel = (WheelView) v.findViewById(R.id.p3);
		yearWheel = (WheelView) v.findViewById(R.id.q3);

		// Months are shown by name in a cyclic wheel, where the index is the month counted from 0.
		AbstractWheelTextAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(this, WidgetUtils.getMonthNames());
		arrayWheelAdapter.setItemResource(R.layout.E1);
		arrayWheelAdapter.setItemTextResource(R.id.U2);

		monthWheel.setViewAdapter(arrayWheelAdapter);
		monthWheel.setCyclic(true);
		monthWheel.setVisibleItems(3);
		monthWheel.setCurrentItem(countDownData.month);
		monthWheel.addChangingListener(dateWheelListener);

		// Years run from 1900 to 2100, and the wheel position comes from WidgetUtils.yearToIndex.
		arrayWheelAdapter = new NumericWheelAdapter(this, 1900, 2100);
		arrayWheelAdapter.setItemResource(R.layout.E1);
		arrayWheelAdapter.setItemTextResource(R.id.U2);

		yearWheel.setViewAdapter(arrayWheelAdapter);
		yearWheel.setVisibleItems(3);
		yearWheel.setCurrentItem(WidgetUtils.yearToIndex(countDownData.year));
		yearWheel.addChangingListener(dateWheelListener);

		dayWheel.setCyclic(true);
		dayWheel.setVisibleItems(3);
		// The day wheel is built after year and month so that its length fits. Its listener is
		// added afterwards, so the setup does not fire it.
		setupDayWheel(countDownData.year, countDownData.month, countDownData.day, false);
		dayWheel.addChangingListener(dateWheelListener);
	}

	/**
	 * Initialize the listeners for time picker
	 */
	@Override
	public void setupTimeListeners(final View v)
	{
		hourWheel = (WheelView) v.findViewById(R.id.n3);
		if (hourWheel == null)
		{
			return;
		}
		minuteWheel = (WheelView) v.findViewById(R.id.o3);

		// Hours run from 0 to 23 with two-digit text, so 7 shows as "07" and the index equals the
		// value.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
		numericWheelAdapter.setItemResource(R.layout.E1);
		numericWheelAdapter.setItemTextResource(R.id.U2);

		hourWheel.setViewAdapter(numericWheelAdapter);
		hourWheel.setCyclic(true);
		hourWheel.setVisibleItems(3);
		hourWheel.setCurrentItem(countDownData.hour);
		hourWheel.addChangingListener(timeWheelListener);

		numericWheelAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
		numericWheelAdapter.setItemResource(R.layout.E1);
		numericWheelAdapter.setItemTextResource(R.id.U2);

		minuteWheel.setViewAdapter(numericWheelAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.setVisibleItems(3);
		minuteWheel.setCurrentItem(countDownData.minute);
		minuteWheel.addChangingListener(timeWheelListener);
	}

	void schedulePreviewRefresh()
	{
		// Debounce: each call cancels the pending timer and starts a new one that fires 400 ms
		// later. Several wheel changes within 400 ms therefore produce a single refresh.
		if (null != previewTimer)
		{
			previewTimer.cancel();
		}
		previewTimer = new Timer();
		final PreviewTimerTask t = new PreviewTimerTask();
		previewTimer.schedule(t, 400);
	}

	private void applyAppTheme()
	{
		AppThemeManager.applyTheme(this, false);
	}

	private void saveNewRecordIfNeeded()
	{
		// A record is inserted when the data is unsaved or has no record id. The new record's guid
		// becomes the data's recordId.
		if (!countDownData.saved || TextUtils.isEmpty(countDownData.recordId))
		{
			final CountdownRecord record = new CountdownRecord(countDownData);
			countDownData.recordId = record.guid;
			final EventTaskFragment taskFragment = EventTaskFragment.getInstance(this);
			taskFragment.insertRecord(record);
		}
	}

	private final class ResponseListener implements DialogListener
	{
		@Override
		public void onError(final SocialAuthError t)
		{
			if (LogConfig.DEBUG)
			{
				Log.d("MyWidgetConfig", "onError", t);
			}
		}

		@Override
		public void onComplete(final Bundle bundle)
		{
			if (LogConfig.DEBUG)
			{
				Log.d("MyWidgetConfig", socialProvider.toString() + ": Login Successful");
			}
			// The finish receiver is created and registered only once, and onDestroy unregisters
			// it.
			if (null == socialFinishReceiver)
			{
				socialFinishReceiver = new FinishBroadcastReceiver(handler);
				LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(socialFinishReceiver,
						new IntentFilter("cdw.post.social.finish.receiver"));
			}
			// A completed TWITTER login uploads the preview with code 2 and FACEBOOK with code 1.
			// Other providers start nothing.
			if (socialProvider == SocialAuthAdapter.Provider.TWITTER)
			{
				captureThemePreview();
				SocialUploadService.startUpload(getApplicationContext(), countDownData, 2, previewBitmap);
				showShareWaitDialog();
			}
			else if (socialProvider != SocialAuthAdapter.Provider.GOOGLE
					&& socialProvider == SocialAuthAdapter.Provider.FACEBOOK)
			{
				captureThemePreview();
				SocialUploadService.startUpload(getApplicationContext(), countDownData, 1, previewBitmap);
				showShareWaitDialog();
			}
		}

		private void showShareWaitDialog()
		{
			try
			{
				// The spinner and progress dialog stay up until onPendingTaskStatus hides them.
				setProgressBarIndeterminateVisibility(true);
				showShareProgress();
			}
			catch (final Exception e)
			{
				Log.e("MyWidgetConfig", "share wait dialog failed", e);
			}
		}

		@Override
		public void onBack()
		{
			if (LogConfig.DEBUG)
			{
				Log.d("MyWidgetConfig", "Dialog Closed by pressing Back Key");
			}
		}

		@Override
		public void onCancel()
		{
			if (LogConfig.DEBUG)
			{
				Log.d("MyWidgetConfig", "Cancelled");
			}
		}
	}

	class PreviewTimerTask extends TimerTask
	{
		/**
		 * Private, so tasks are only created through schedulePreviewRefresh.
		 */
		private PreviewTimerTask()
		{
		}

		private void refreshPreview()
		{
			if (LogConfig.DEBUG)
			{
				Log.d("MyWidgetConfig", "refreshPreview executed");
			}
			themeAdapter.refresh(countDownData);
		}

		@Override
		public void run()
		{
			// Timer tasks run on a background thread, so the adapter refresh is moved to the UI
			// thread.
			runOnUiThread(this::refreshPreview);
		}
	}
}
