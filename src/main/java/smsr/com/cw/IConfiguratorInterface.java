package smsr.com.cw;

import android.view.View;

/**
 * Told by DatetimePagerAdapter when it has made the date page or the time page, so the screen can
 * set up the wheels in it.
 */
public interface IConfiguratorInterface {
    void setupDateListeners(View page);

    void setupTimeListeners(View page);
}
