package smsr.com.cw.sticker;

import java.util.ArrayList;

/**
 * The bundled stickers' URIs in the order the sticker tab shows them.
 */
public class StickerImageResult {

    private final ArrayList<String> stickers;

    public StickerImageResult(ArrayList<String> stickers) {
        this.stickers = stickers;
    }

    public ArrayList<String> getStickers() {
        return stickers;
    }
}
