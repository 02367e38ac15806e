/*
 * The sticker a new countdown starts with: the app's own sticker, addressed by the resource URI
 * form that the sticker picker and DominantColorResolver use.
 */
package stickers;

public class StickerDefaults {

    private static final String DEFAULT_STICKER_URI = "android.resource://smsr.com.cw/drawable/app_sticker";

    public static String getDefaultStickerUri() {
        return DEFAULT_STICKER_URI;
    }
}
