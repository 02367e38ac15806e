package smsr.com.cw;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialHelper;
import prompts.StartupDialogs;

/**
 * The main screen's dialogs: the star rating (AppRater), the start-up dialog (the ad consent of
 * StartupDialogs) and the interstitial ad (InterstitialHelper).
 */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** @param fromPrompt whether the rate prompt led here (false from the drawer's rate entry) */
    public void showRateDialog(FragmentActivity activity, boolean fromPrompt) {
        AppRater.getInstance().showRateDialog(activity, fromPrompt);
    }

    public void showStartupDialog(FragmentActivity activity) {
        StartupDialogs.show(activity);
    }

    public void showInterstitial(FragmentActivity activity) {
        InterstitialHelper.getInstance().show(activity);
    }
}
