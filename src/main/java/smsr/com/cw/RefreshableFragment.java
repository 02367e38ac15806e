package smsr.com.cw;

import android.content.Intent;

/**
 * A page that redraws when its host hands it an intent (null when only the data or the premium
 * state has changed).
 */
public interface RefreshableFragment {
    void handleIntent(Intent intent);
}
