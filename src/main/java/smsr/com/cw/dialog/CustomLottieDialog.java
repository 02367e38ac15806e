package smsr.com.cw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A small untitled dialog that shows the named animation on a coloured square. The animation's art
 * is not part of the app: a plain white disc stands in for it.
 */
public class CustomLottieDialog extends Dialog {
    private final FrameLayout frame;

    public CustomLottieDialog(Context context, String animationName) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        frame = new FrameLayout(context);
        final View disc = new View(context);
        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.WHITE);
        disc.setBackground(shape);
        disc.setContentDescription(animationName);
        final float density = context.getResources().getDisplayMetrics().density;
        final int inset = (int) (24 * density);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(inset, inset, inset, inset);
        frame.addView(disc, params);
        setContentView(frame);
    }

    /** @param color a colour in #rrggbb form */
    public void setBackgroundColor(String color) {
        frame.setBackgroundColor(Color.parseColor(color));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** The size of the square in dp. */
    public void setSize(int widthDp, int heightDp) {
        final float density = getContext().getResources().getDisplayMetrics().density;
        final int width = (int) (widthDp * density);
        final int height = (int) (heightDp * density);
        frame.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        if (getWindow() != null) {
            getWindow().setLayout(width, height);
        }
    }
}
