/*
 * Lets the user drag a window by touch and treats a very short press as a tap. A press records the
 * window's layout position, the raw touch point and the time. Each move rebuilds the position from
 * the finger's total displacement, clamps its vertical part and applies it. On release, a press
 * shorter than 100 ms opens the caller-ID activity, and the final position is written to the
 * configs either way.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.util.DeviceUtil;

import java.util.Calendar;

public class DraggableWindowTouchListener implements View.OnTouchListener
{
    private static int centerY;
    private static int centerX;
    private static int offsetX;
    private static int offsetY;
    /**
     * Settings object from the application, used on release to store the window's last position.
     */
    public Configs configs;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Layout params of the dragged window; x and y are changed in place and pushed back with
     * setAttributes.
     */
    private WindowManager.LayoutParams layoutParams;
    private Window window;
    /**
     * Window position and raw touch point captured on press; every move measures from these, not
     * from the previous move.
     */
    private int downWindowX;
    private int downWindowY;
    private float downRawX;
    private float downRawY;
    private float viewOffsetY;
    private float viewOffsetX;
    /**
     * screenHeight sets the vertical drag limits.
     */
    private int screenHeight;
    private int screenWidth;
    private ViewGroup contentView;
    private int dragState;
    /**
     * Press time in milliseconds, compared on release to tell a tap from a drag.
     */
    private long downTime;
    private Activity activity;
    private int displayHeight;
    private int displayWidth;

    public DraggableWindowTouchListener(Activity activity, Window window, WindowManager.LayoutParams layoutParams, ViewGroup contentView)
    {
        this.activity = activity;
        this.window = window;
        this.layoutParams = layoutParams;
        this.contentView = contentView;

        Display display = window.getWindowManager().getDefaultDisplay();
        configs = CalldoradoApplication.G(activity).B();

        // Sizes are read once here, so a later rotation or resize does not change the drag limits.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        // the screen center
        centerX = display.getWidth() / 2 - contentView.getWidth() / 2;
        offsetX = 0;
        offsetY = 0;
        centerY = display.getHeight() / 2 - contentView.getHeight();

        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            // Returning true on press claims the gesture, so the following move and release events
            // are delivered to this listener.
            case MotionEvent.ACTION_DOWN:
                //the down x-y position, relative window (0, 0)
                this.downWindowX = this.layoutParams.x;
                this.downWindowY = this.layoutParams.y;
                //the down x-y position, absolute screen (0, 0)
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();

                this.downTime = Calendar.getInstance().getTimeInMillis();

                // when down, find the offset of the view from the touch point
                this.viewOffsetX = v.getX() - event.getRawX();
                this.viewOffsetY = v.getY() - event.getRawY();
                //Reset the handler state
                dragState = 0;
                return true;
            // New y is the press-time y plus the vertical finger delta, kept between
            // DeviceUtil.f(activity) + half the content height - half the screen height and half
            // the screen height - half the content height. Example: a 2000 px screen, 400 px
            // content and f giving 80 set limits of -720 and 800. A press at y 0 dragged 900 px
            // down therefore gives 800.
            case MotionEvent.ACTION_MOVE:
                //the move x-y position, relative window
                if (downWindowY + (int) (event.getRawY() - this.downRawY) < DeviceUtil.f(activity) + contentView.getHeight() / 2 - screenHeight / 2)
                {
                    layoutParams.y = DeviceUtil.f(activity) + contentView.getHeight() / 2 - screenHeight / 2;
                }
                else if (downWindowY + (int) (event.getRawY() - this.downRawY) > screenHeight / 2 - contentView.getHeight() / 2)
                {
                    layoutParams.y = screenHeight / 2 - contentView.getHeight() / 2;
                }
                else
                {
                    layoutParams.y = downWindowY + (int) (event.getRawY() - this.downRawY);
                }

                // x is not clamped: it is the press-time x minus the horizontal finger delta, so
                // moving 50 px right from x 0 gives -50.
                layoutParams.x = downWindowX - (int) (event.getRawX() - downRawX);
                // Pushing the params on every move makes the window follow the finger live.
                this.window.setAttributes(this.layoutParams);
                return true;
            case MotionEvent.ACTION_UP:
                // Only elapsed time decides a tap, not the distance moved.
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis() - this.downTime;
                if (currentTimeMillis < 100)
                {

                    // Launch failures are only printed, so the position is still saved below.
                    try
                    {
                        Intent intent = new Intent(activity, CallerIdActivity.class);
                        // REORDER_TO_FRONT brings an already running instance of the activity
                        // forward instead of starting another.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Runs after taps and drags alike, storing the final y, then x, through
                // configs.k().
                configs.k().w(layoutParams.y);
                configs.k().M(layoutParams.x);
                return true;
        }
        // Other actions, such as cancel, are not consumed and leave the window where the last move
        // put it.
        return false;
    }
}
