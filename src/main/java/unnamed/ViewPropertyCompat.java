/*
 * Reads and writes a view's translationX, alpha and x position, and decides on each call which
 * path to use. When AnimatorProxy.NEEDS_PROXY is true, the call goes through
 * AnimatorProxy.wrap(view); otherwise it uses the View's own methods. The same flag chooses the
 * path for every property, and only x has no setter here.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

public abstract class ViewPropertyCompat {

    /**
     * Reached only when NEEDS_PROXY is false; each method calls the matching View method directly.
     */
    private static abstract class ViewPropertyImpl {
        static float getTranslationX(View view) {
            return view.getTranslationX();
        }

        static void setAlpha(View view, float f) {
            view.setAlpha(f);
        }

        static float getX(View view) {
            return view.getX();
        }

        static void setTranslationX(View view, float f) {
            view.setTranslationX(f);
        }
    }

    public static float getTranslationX(View view) {
        return AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view).getTranslationX() : ViewPropertyImpl.getTranslationX(view);
    }

    public static void setAlpha(View view, float f) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setAlpha(f);
        } else {
            ViewPropertyImpl.setAlpha(view, f);
        }
    }

    public static float getX(View view) {
        return AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view).getX() : ViewPropertyImpl.getX(view);
    }

    public static void setTranslationX(View view, float f) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationX(f);
        } else {
            ViewPropertyImpl.setTranslationX(view, f);
        }
    }
}
