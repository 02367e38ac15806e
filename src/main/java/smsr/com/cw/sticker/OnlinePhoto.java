package smsr.com.cw.sticker;

import android.net.Uri;

/**
 * A photo of the online photo list: its id on the server and the address of its image.
 */
public class OnlinePhoto {

    public final String id;
    public final Uri imageUri;

    public OnlinePhoto(String id, Uri imageUri) {
        this.id = id;
        this.imageUri = imageUri;
    }
}
