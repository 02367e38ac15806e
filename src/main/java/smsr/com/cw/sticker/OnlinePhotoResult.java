package smsr.com.cw.sticker;

import java.util.ArrayList;

/**
 * The online photo list as loaded; empty when the server could not be read.
 */
public class OnlinePhotoResult {

    private final ArrayList<OnlinePhoto> photos;

    public OnlinePhotoResult(ArrayList<OnlinePhoto> photos) {
        this.photos = photos;
    }

    public ArrayList<OnlinePhoto> getPhotos() {
        return photos;
    }
}
