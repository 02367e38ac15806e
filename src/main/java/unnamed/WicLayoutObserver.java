/*
 * One-shot global layout listener that positions a window-manager view after its first layout
 * pass. On that pass, when requested, it anchors the window to the vertical center of the end
 * edge, restores the saved vertical offset unless this is the first showing, updates the window,
 * prepares the controller and attaches a touch listener. On every pass it then unregisters itself
 * from the tree observer so it does not run again.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.ui.wic.WICController;
import com.calldorado.ui.wic.WicLayoutBase;
import com.calldorado.ui.wic.WicTouchListener;

public class WicLayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener
{
    private static final String TAG = "jv7";

    private Context context;

    private final GestureDetector gestureDetector;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ConstraintLayout layout;
    private WicLayoutBase layoutBase;
    private WICController controller;
    /**
     * Cleared on the first handled pass, so the placement runs at most once even if the listener
     * is not removed.
     */
    private boolean needsInitialLayout;
    /**
     * The observer this listener was registered on; it is needed for unregistering, and a dead
     * observer is skipped.
     */
    private ViewTreeObserver treeObserver;

    public WicLayoutObserver(Context context, GestureDetector gestureDetector, WindowManager wm,
                             WindowManager.LayoutParams lp, ConstraintLayout constraintLayout,
                             WicLayoutBase layoutBase, WICController controller,
                             boolean firstLayout, ViewTreeObserver viewTreeObserver)
    {
        Clog.debug(TAG, "WICTreeObserver()");
        this.context = context;
        this.gestureDetector = gestureDetector;
        this.windowManager = wm;
        this.layoutParams = lp;
        this.layout = constraintLayout;
        this.layoutBase = layoutBase;
        this.controller = controller;
        this.needsInitialLayout = firstLayout;
        this.treeObserver = viewTreeObserver;
    }

    @Override
    public void onGlobalLayout()
    {
        Clog.debug(TAG, "onGlobalLayout()");
        if (layout != null && needsInitialLayout)
        {
            needsInitialLayout = false;
            Configs config = CalldoradoApplication.getInstance(context.getApplicationContext()).getConfigs();
            Clog.debug(TAG, "isCfgWindowLastLocationSetFromWIC() = " + config.getWicConfig().isCfgWindowLastLocationSetFromWIC());
            Clog.debug(TAG, "isPhoneLocked " + ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode());

            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            // y is reset to 0 first so a first showing starts exactly centered; with
            // CENTER_VERTICAL gravity, y is an offset from that center.
            layoutParams.y = 0;

            if (!config.getWicConfig().isFirstTimeWic())
            {
                // Later showings restore the stored offset, so a saved 120 places the window 120
                // px from the vertical center.
                layoutParams.y = config.getWicConfig().getWicPositionY();
            }
            Clog.debug(TAG, "wic start lp.y = " + layoutParams.y + ", lp.x = " + layoutParams.x + ", cfg.isFirstTimeWic()=" + config.getWicConfig().isFirstTimeWic());

            layoutParams.windowAnimations = android.R.style.Animation_Translucent;
            // Applies gravity, offset and animation in a single update, which needs the layout to
            // be already attached to this window manager.
            windowManager.updateViewLayout(layout, layoutParams);
            controller.prepareWic();
            // The touch listener is attached only when the controller reports a layout after
            // prepareWic.
            if (controller.getWicLayout() != null)
            {
                layout.setOnTouchListener(new WicTouchListener(context, true, gestureDetector, windowManager, null, layoutParams, layout));
            }
        }

        // Removal runs on every pass, even when placement was skipped, and isAlive is checked
        // first because removing a listener from a dead observer throws.
        if (treeObserver != null && treeObserver.isAlive()) {
            treeObserver.removeOnGlobalLayoutListener(this);
        }
    }
}
