/*
 * The event editor screen: hosts EventFragment for the record under "record_key" (a new record
 * when there is none). Save (the primary action) stores it and returns RESULT_OK with the saved
 * record under "record_key"; back stores pending edits the same way when they have a title. A tap
 * on the event's image opens the sticker picker over the editor; the details action or a chosen
 * sticker closes it again.
 */
package smsr.com.cw;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import smsr.com.cw.apptheme.AppThemeManager;
import smsr.com.cw.db.CountdownRecord;
import smsr.com.cw.sticker.StickerFragment;
import unnamed.EventDetailsClickListener;
import unnamed.EventDetailsSecondaryClickListener;

public class EventDetailsActivity extends AppCompatActivity {
    private static final String EVENT_TAG = "event_fragment";

    private EventFragment eventFragment;
    private View stickerHolder;
    private View detailsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppThemeManager.applyTheme(this, false);
        setContentView(R.layout.event_details_activity);
        stickerHolder = findViewById(R.id.sticker_holder);
        detailsButton = findViewById(R.id.event_details_back);
        findViewById(R.id.event_details_done).setOnClickListener(new EventDetailsClickListener(this));
        detailsButton.setOnClickListener(new EventDetailsSecondaryClickListener(this));

        eventFragment = (EventFragment) getSupportFragmentManager().findFragmentByTag(EVENT_TAG);
        if (eventFragment == null) {
            CountdownRecord record = getIntent().getParcelableExtra("record_key");
            eventFragment = EventFragment.newInstance(record);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.event_details_holder, eventFragment, EVENT_TAG).commit();
        }
        setResult(RESULT_CANCELED);
    }

    /** The primary action: save and close; a screen with nothing to save just closes. */
    public static void onPrimaryAction(EventDetailsActivity activity, View view) {
        if (activity.eventFragment.save(true)) {
            activity.finishSaved();
        } else if (!activity.eventFragment.hasChanges()) {
            activity.finish();
        }
    }

    /** The details action: back from the sticker picker to the event's details. */
    public static void onDetailsAction(EventDetailsActivity activity, View view) {
        activity.showStickers(false);
    }

    /** A tap on the event's image: the sticker picker, made on the first tap, when the screen is laid out. */
    public void onImageClick() {
        showStickers(true);
        if (getSupportFragmentManager().findFragmentById(R.id.sticker_holder) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sticker_holder, StickerFragment.newInstance()).commitNow();
        }
    }

    public void onStickerSelected(String uri, int stickerType) {
        eventFragment.setImageUri(uri);
        showStickers(false);
    }

    /** The screen area the sticker picker may fill. */
    public Rect getContentBounds() {
        Rect bounds = new Rect();
        findViewById(R.id.event_details_root).getGlobalVisibleRect(bounds);
        return bounds;
    }

    /** The height of the system bar over the bottom of the screen, if any. */
    public int getBottomInset() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(findViewById(R.id.event_details_root));
        return insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
    }

    private void showStickers(boolean show) {
        stickerHolder.setVisibility(show ? View.VISIBLE : View.GONE);
        detailsButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void finishSaved() {
        Intent data = new Intent();
        data.putExtra("record_key", eventFragment.getRecord());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (stickerHolder.getVisibility() == View.VISIBLE) {
            StickerFragment stickers = (StickerFragment) getSupportFragmentManager().findFragmentById(R.id.sticker_holder);
            if (stickers == null || !stickers.handleBackPressed()) {
                showStickers(false);
            }
        } else if (!eventFragment.onBackPressed()) {
            if (eventFragment.save(false)) {
                finishSaved();
            } else {
                super.onBackPressed();
            }
        }
    }
}
