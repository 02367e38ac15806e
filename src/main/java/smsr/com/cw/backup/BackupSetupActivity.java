/*
 * Screen for configuring cloud backup: the user picks a Google account, toggles automatic backup
 * (turning it on requires premium) and can start a pass immediately. Every state change goes
 * through BackupPrefs and is then redrawn by updateEmailLabel and updateBackupStatus, which
 * cascades into the sync button and last-sync text. Starting a pass shows a rotating sync image
 * and queues BackupService. A receiver for the finish broadcast is registered in onCreate with a
 * handler built from this activity, and onSyncStateChanged stops the spinner and marks the result
 * OK on state 5.
 */
package smsr.com.cw.backup;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.AccountPicker;

import onboarding.OnboardingManager;
import util.AccountPopup;
import util.AccountUtils;
import smsr.com.cw.util.GraphicUtils;
import theme.ThemeHelper;
import cloud.BackupPrefs;
import cloud.ForegroundTracker;
import sync.BackupFinishReceiver;
import sync.BackupStatusHandler;
import sync.SyncProgressListener;
import broadcast.LocalBroadcast;

import smsr.com.cw.R;
import smsr.com.cw.payments.BuyPremiumActivity;

public class BackupSetupActivity extends FragmentActivity implements SyncProgressListener {

    /**
     * Built with this activity and passed to BackupFinishReceiver in onCreate.
     */
    private final Handler handler = new BackupStatusHandler(this);

    /**
     * Set by applyTheme; every create*Drawable method derives its colors from it, so those
     * backgrounds must be built after applyTheme runs or they start from 0.
     */
    private int themeColor;
    private ImageView statusIcon;
    private TextView statusLabel;
    private TextView emailView;
    private Button loginButton;
    private Button toggleButton;

    private BackupFinishReceiver receiver;

    /**
     * Flips BackupPrefs' enabled flag. Turning on needs premium: a non-premium user is sent to
     * BuyPremiumActivity with the cloud subscription key and the flag stays off. Turning off never
     * checks premium. The view argument is never read, which lets onActivityResult call this with
     * null.
     */
    View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean oldActive = BackupPrefs.getInstance().isEnabled();
            if (!oldActive) {
                if (!OnboardingManager.getInstance().isPremium()) {
                    Intent intent = new Intent(BackupSetupActivity.this, BuyPremiumActivity.class);
                    intent.putExtra("selected_key", "cloudsubscription");
                    startActivity(intent);
                    return;
                }
            }
            BackupPrefs.getInstance().setEnabled(!oldActive);

            // Redraws the icon, label, toggle text, sync button and last-sync text from the new
            // flag before any pass starts.
            refreshStatus(BackupSetupActivity.this);

            // Only the off-to-on change starts the spinner and queues an immediate pass; turning
            // off queues nothing.
            if (!oldActive) {
                startSync(BackupSetupActivity.this);
                BackupService.startBackup(getApplicationContext());
            }
        }
    };

    View.OnClickListener emailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AccountPopup popup = showAccountPopup(v);
            int count = AccountUtils.getAccountCount(getApplicationContext());
            // With exactly one account the popup opens above the email view, otherwise below it.
            if (count == 1) {
                popup.showAbove(0, 0);
            } else {
                popup.showBelow(0, 0);
            }
        }
    };


    /**
     * Starts the spinner first, then queues the pass; the spinner keeps turning until state 5
     * reaches onSyncStateChanged.
     */
    private View.OnClickListener syncListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startSync(BackupSetupActivity.this);
            BackupService.startBackup(getApplicationContext());
        }
    };

    /**
     * Reads the flag fresh from BackupPrefs so it can be called after any change; it ends by
     * calling updateSyncButton, which in turn calls updateLastSync.
     */
    private void updateBackupStatus() {
        boolean active = BackupPrefs.getInstance().isEnabled();
        if (!active) {
            statusIcon.setImageResource(R.drawable.ic_cloud_off_grey_24);
            statusIcon.setColorFilter(null);
            statusLabel.setText(R.string.auto_backup_off);
            toggleButton.setText(R.string.turn_on);
        } else {
            statusIcon.setImageResource(R.drawable.ic_cloud_on_24);
            statusIcon.setColorFilter(ContextCompat.getColor(this, R.color.material_green_600));
            statusLabel.setText(R.string.auto_backup_on);
            toggleButton.setText(R.string.turn_off);
        }
        updateSyncButton(active);
    }

    private void updateLastSync(boolean active) {
        TextView lastSync = findViewById(R.id.last_sync);
        if (lastSync != null) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
            // backup is toggled.
            lastSync.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
            if (active) {
                long lastSyncTime = BackupPrefs.getInstance().getLastSyncTime();
                // A positive time is shown relative to now; for example, a sync five minutes ago
                // becomes "5 minutes ago" inside the last_backup string. A value of 0 or less
                // clears the text.
                if (lastSyncTime > 0) {
                    String syncText = String.format(getResources().getString(R.string.last_backup),
                            DateUtils.getRelativeTimeSpanString(lastSyncTime).toString());
                    lastSync.setText(syncText);
                } else {
                    lastSync.setText("");
                }
            }
        }
    }

    private void updateSyncButton(boolean active) {
        Button syncButton = findViewById(R.id.sync_now);
        if (syncButton != null) {
            // Visibility follows the flag on every call, which is how the button reappears after
            // startSyncAnimation hid it; the background and listener are rebuilt each time as
            // well.
            syncButton.setBackgroundDrawable(createLineButtonBackground());
            syncButton.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
            syncButton.setOnClickListener(syncListener);
        }
        updateLastSync(active);
    }

    private void updateEmailLabel() {
        String email = BackupPrefs.getInstance().getAccountEmail();
        emailView.setText(email);
        // Having an email decides the mode. With one, login hides and the email and toggle show.
        // Without one, only login shows, so backup cannot be toggled before an account is chosen.
        if (!TextUtils.isEmpty(email)) {
            loginButton.setVisibility(View.INVISIBLE);
            emailView.setVisibility(View.VISIBLE);
            toggleButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            emailView.setVisibility(View.INVISIBLE);
            toggleButton.setVisibility(View.INVISIBLE);
        }
    }

    private void startSyncAnimation() {
        Button syncButton = findViewById(R.id.sync_now);
        ImageView syncImage = findViewById(R.id.sync_img);
        if (syncImage != null) {
            // The sync button stays hidden while the image spins; updateSyncButton makes it
            // visible again.
            syncButton.setVisibility(View.INVISIBLE);
            // One full turn about the image's own center every 700 ms, repeated without end; the
            // linear interpolator keeps the speed even across turns.
            Animation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(700);
            syncImage.startAnimation(anim);
        }
        LinearLayout progressLayout = findViewById(R.id.sync_progress);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a popup around the given view whose only row is a log-out button; the caller chooses
     * where to show it.
     */
    public AccountPopup showAccountPopup(View parent) {
        final AccountPopup popup = new AccountPopup(parent);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.account_popup, null);

        View.OnClickListener logButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out clears the email and disables backup together, then redraws both
                // areas, so the screen returns to the login-only state with backup shown off.
                BackupPrefs.getInstance().setAccountEmail("");
                BackupPrefs.getInstance().setEnabled(false);
                emailView.setText("");
                popup.dismiss();
                refreshEmail(BackupSetupActivity.this);
                refreshStatus(BackupSetupActivity.this);
            }
        };


        Button logButton = (Button) inflater.inflate(R.layout.account_row, null);
        logButton.setText(R.string.log_out);
        logButton.setOnClickListener(logButtonListener);
        layout.addView(logButton);
        popup.setContentView(layout);
        return popup;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-empty account name from the picker is stored. For a premium user with backup off,
        // the toggle listener then runs, switching backup on and queueing a first pass.
        if (resultCode == RESULT_OK) {
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (!TextUtils.isEmpty(accountName)) {
                BackupPrefs.getInstance().setAccountEmail(accountName);
                updateEmailLabel();
                if (!BackupPrefs.getInstance().isEnabled()) {
                    if (OnboardingManager.getInstance().isPremium()) {
                        toggleListener.onClick(null);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyTheme();

        setContentView(R.layout.backup_activity_proxy);
        // Stays CANCELED until a backup pass finishes while this screen is open;
        // onSyncStateChanged then sets OK.
        setResult(Activity.RESULT_CANCELED);

        TextView title = findViewById(R.id.simple_title);
        title.setText(R.string.cloud_backup);

        // Listens for the same action string that BackupService and BackupWork broadcast when a
        // pass ends; this registration pairs with the unregister in onDestroy.
        receiver = new BackupFinishReceiver(handler);
        LocalBroadcast.getInstance(getApplicationContext()).registerReceiver(receiver,
                new IntentFilter("cdw.post.backup.finish.receiver"));

        FrameLayout done = findViewById(R.id.actionbar_done);
        if (done != null) {
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        toggleButton = findViewById(R.id.toggle_backup);
        if (toggleButton != null) {
            toggleButton.setBackgroundDrawable(createTintedButtonBackground());
            toggleButton.setOnClickListener(toggleListener);
        }

        statusIcon = findViewById(R.id.backup_status_icon);
        statusLabel = findViewById(R.id.backup_status_label);

        emailView = findViewById(R.id.email);

        if (emailView != null) {
            emailView.setBackgroundDrawable(createTintedButtonBackground());
            emailView.setOnClickListener(emailListener);
        }

        loginButton = findViewById(R.id.login_btn);
        if (loginButton != null) {
            loginButton.setBackgroundDrawable(createTintedButtonBackground());
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Restricts the picker to accounts of type com.google; the chosen name
                        // comes back through onActivityResult.
                        Intent account = AccountPicker.newChooseAccountIntent(null, null,
                                new String[]{"com.google"}, false, null, null, null, null);
                        startActivityForResult(account, 10051);
                    } catch (Exception e) {
                        Log.e("BackupSetupActivity", "Auth error", e);
                    }
                }
            });
        }

        updateEmailLabel();

        updateBackupStatus();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            LocalBroadcast.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ForegroundTracker.onActivityPaused();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ForegroundTracker.onActivityResumed();

        // Premium is re-read on every resume, so the subscribe link hides once OnboardingManager
        // reports premium after a return from BuyPremiumActivity.
        boolean isPremium = OnboardingManager.getInstance().isPremium();
        TextView subscribe = findViewById(R.id.subscribe);
        if (subscribe != null) {
            subscribe.setBackgroundDrawable(createLineButtonBackground());
            subscribe.setVisibility(isPremium ? View.GONE : View.VISIBLE);
            if (!isPremium) {
                subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BackupSetupActivity.this, BuyPremiumActivity.class);
                        intent.putExtra("selected_key", "cloudsubscription");
                        startActivity(intent);
                    }
                });
            }
        }

        // Only BackupService's flag is consulted, so a pass still running when the screen comes
        // back gets its spinner restored; BackupWork runs do not set that flag.
        if (BackupService.isRunning()) {
            startSyncAnimation();
        }

    }

    @Override
    public void onSyncStateChanged(int state) {
        // State 5 is reported when a backup run has finished
        if (state == 5) {
            // Tells the caller that a pass completed during this visit.
            setResult(Activity.RESULT_OK);
            ImageView syncImage = findViewById(R.id.sync_img);
            if (syncImage != null) {
                // Clearing the animation stops the endless rotation started by startSyncAnimation.
                syncImage.setAnimation(null);
            }
            LinearLayout progressLayout = findViewById(R.id.sync_progress);
            if (progressLayout != null) {
                progressLayout.setVisibility(View.INVISIBLE);
            }
            // Re-reads the flag rather than assuming it is on, because the toggle can be switched
            // off while a pass is running.
            updateSyncButton(BackupPrefs.getInstance().isEnabled());
        }
    }

    public void applyTheme() {
        ThemeHelper.apply(this, true);
        themeColor = ContextCompat.getColor(this, ThemeHelper.getPrimaryColorRes());
    }

    /**
     * Static wrappers used by the listeners; each one forwards to the instance method on the given
     * activity.
     */
    static void refreshStatus(BackupSetupActivity context) {
        context.updateBackupStatus();
    }

    static void refreshEmail(BackupSetupActivity context) {
        context.updateEmailLabel();
    }

    static void startSync(BackupSetupActivity context) {
        context.startSyncAnimation();
    }

    public StateListDrawable createTintedButtonBackground() {
        StateListDrawable bg = new StateListDrawable();
        // Pressed is added before the empty state set because StateListDrawable uses the first
        // matching entry and the empty set matches every state; the pressed look fades out over
        // 200 ms on release.
        bg.setExitFadeDuration(200);
        bg.addState(new int[]{android.R.attr.state_pressed}, createPressedDrawable());
        bg.addState(new int[]{}, createNormalDrawable());
        return bg;
    }

    public StateListDrawable createLineButtonBackground() {
        StateListDrawable bg = new StateListDrawable();
        bg.setExitFadeDuration(200);
        bg.addState(new int[]{android.R.attr.state_pressed}, createPressedDrawable());
        bg.addState(new int[]{}, createLineDrawable());
        return bg;
    }

    public Drawable createNormalDrawable() {
        // Alpha 37 of 255 gives about 15% opacity of the theme color; the pressed version below
        // uses 96, about 38%. Both have 4 dp corners converted to pixels.
        int color = ColorUtils.setAlphaComponent(this.themeColor, 37);
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setColor(color);
        normal.setCornerRadius(GraphicUtils.dpToPx(getResources(), 4));
        return normal;
    }

    public Drawable createPressedDrawable() {
        int color = ColorUtils.setAlphaComponent(this.themeColor, 96);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setColor(color);
        pressed.setCornerRadius(GraphicUtils.dpToPx(getResources(), 4));
        return pressed;
    }

    public Drawable createLineDrawable() {
        Drawable normal = getResources().getDrawable(R.drawable.rounded_line_rect);
        // SRC_ATOP paints the theme color only where the line drawable has pixels, keeping its
        // outline shape.
        normal.setColorFilter(this.themeColor, PorterDuff.Mode.SRC_ATOP);
        return normal;
    }
}
