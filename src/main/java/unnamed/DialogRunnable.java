package unnamed;

import smsr.com.cw.MyWidgetConfig;
import smsr.com.cw.dialog.CustomLottieDialog;

public final class DialogRunnable implements Runnable {
    public final MyWidgetConfig config;
    public final CustomLottieDialog dialog;

    public DialogRunnable(MyWidgetConfig config, CustomLottieDialog dialog) {
        this.config = config;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Dismisses the given Lottie dialog and finishes the held config screen.
        this.config.dismissAndFinish(this.dialog);
    }
}
