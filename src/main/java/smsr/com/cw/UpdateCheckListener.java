/*
 * Takes the result of the update check that CountdownWidget.checkAppVersion starts. When an update
 * exists, it counts the check in lf.e_2 and shows a six-second snackbar with an update action, but
 * only while lf.i_2.g(retries, 3) holds. A check that finds no update resets a non-zero count to
 * 0.
 */
package smsr.com.cw;

import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import smsr.com.cw.util.SnackbarUtils;

class UpdateCheckListener implements lf.b_2.b_3 {
    final CountdownWidget widget;

    UpdateCheckListener(CountdownWidget w) {
        widget = w;
    }

    @Override
    public void a(lf.a_2 error) {
        // On error
        Log.e("AppUpdater Error", "Something went wrong");
    }

    @Override
    public void b(final lf.f_2 update, Boolean isUpdateAvailable) {
        lf.e_2 prefs = new lf.e_2(widget.getApplicationContext());
        Integer retries = prefs.b();

        if (isUpdateAvailable) {
            // The draw_insets_layout root may be missing, in which case no snackbar appears,
            // though the check is still counted.
            if (lf.i_2.g(retries, 3)) {
                try {
                    View mRootView = widget.findViewById(R.id.draw_insets_layout);
                    if (mRootView != null) {
                        Snackbar snackbar =
                                SnackbarUtils.make(
                                        widget,
                                        mRootView,
                                        widget.getString(R.string.appupdater_update_available),
                                        6000
                                );

                        snackbar.setAction(R.string.appupdater_btn_update, new UpdateButtonListener(this, update));
                        snackbar.show();
                    }
                } catch (Exception ex) {
                    Log.e("CountdownWidget", "checkNewVersion", ex);
                }
            }
            // Count this check
            prefs.c(retries.intValue() + 1);
        } else if (retries.intValue() != 0) {
            prefs.c(0);
        }
    }

    /**
     * Static bridge for code outside this class. Opening the store uses the value update.d()
     * returned.
     */
    public static void openPlayStore(UpdateCheckListener listener, lf.f_2 update, View v) {
        listener.openPlayStore(update, v);
    }

    private void openPlayStore(lf.f_2 update, View v) {
        lf.i_2.e(widget, lf.g_2.GOOGLE_PLAY, update.d());
    }
}
