package ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ads loaded for the exit dialog until the user confirms leaving; clear destroys them.
 */
public final class AdRequestHolder {
    private static final AdRequestHolder INSTANCE = new AdRequestHolder();

    private final List<NativeAd> held = new ArrayList<>();

    private AdRequestHolder() {
    }

    public static AdRequestHolder instance() {
        return INSTANCE;
    }

    public synchronized void hold(NativeAd ad) {
        held.add(ad);
    }

    public synchronized void clear() {
        for (NativeAd ad : held) {
            ad.destroy();
        }
        held.clear();
    }
}
