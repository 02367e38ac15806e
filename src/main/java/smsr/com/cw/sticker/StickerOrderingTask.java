package smsr.com.cw.sticker;

import android.content.Context;

import smsr.com.cw.CdwApp;

/**
 * Records when a bundled sticker was picked, so that StickerIconLoader lists the stickers picked
 * last first.
 */
public class StickerOrderingTask implements Runnable {

    static final String PREFS = "sticker_order";

    private final String uri;

    public StickerOrderingTask(String uri) {
        this.uri = uri;
    }

    @Override
    public void run() {
        CdwApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putLong(uri, System.currentTimeMillis()).apply();
    }
}
