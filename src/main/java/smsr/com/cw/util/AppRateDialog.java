/*
 * Builds the three-button rate prompt and turns a tap into preference writes. Each button gets its
 * own RateDialogClickListener built from this dialog and the shared editor. handleClick takes the
 * tapped view's id, writes the answer, applies it, closes the dialog and, for rate now, opens
 * AppRater's rating dialog.
 */
package smsr.com.cw.util;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import smsr.com.cw.AppRater;
import smsr.com.cw.R;
import unnamed.RateDialogClickListener;

/**
 * The rate prompt AppRater offers after enough launches: rate now (the star rating dialog), later
 * (counted again from now) or never. The answer goes into AppRater's preferences.
 */
public class AppRateDialog extends AppCompatDialog {
    /**
     * Kept for handleClick, which reads it although that method is static, to open the rating
     * dialog.
     */
    private final FragmentActivity activity;
    /**
     * Supplied by the caller; every answer is written here and applied in handleClick.
     */
    private final SharedPreferences.Editor editor;

    public AppRateDialog(FragmentActivity activity, SharedPreferences.Editor editor) {
        super(activity);
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rate_prompt_title);
        setContentView(R.layout.app_rate_dialog);
        // Each button gets its own listener, but all three share this dialog and this editor.
        findViewById(R.id.rate_now).setOnClickListener(new RateDialogClickListener(this, editor));
        findViewById(R.id.rate_later).setOnClickListener(new RateDialogClickListener(this, editor));
        findViewById(R.id.rate_never).setOnClickListener(new RateDialogClickListener(this, editor));
    }

    public static void handleClick(AppRateDialog dialog, SharedPreferences.Editor editor, View view) {
        int id = view.getId();
        // Later stores a launch count of 0 and the current time as first launch; tapped at time T,
        // the counting starts over from T.
        if (id == R.id.rate_later) {
            editor.putLong(AppRater.KEY_LAUNCH_COUNT, 0);
            editor.putLong(AppRater.KEY_FIRST_LAUNCH, System.currentTimeMillis());
        } else {
            editor.putBoolean(AppRater.KEY_DONT_SHOW_AGAIN, true);
        }
        editor.apply();
        dialog.dismiss();
        // Only after the answer is saved and the prompt closed does rate now open AppRater's
        // rating dialog on the stored activity, with true as the second argument.
        if (id == R.id.rate_now) {
            AppRater.getInstance().showRateDialog(dialog.activity, true);
        }
    }
}
