/*
 * Stand-in for the caller-id SDK's base of an app's after-call view (vendor SDK, not served). The
 * app's subclass builds its content into getRelativeViewGroup and returns it from getRootView; the
 * host screen (ui.aftercall.CallerIdActivity) shows it and passes its lifecycle on.
 */
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class CalldoradoCustomView {
    private final Context context;
    private RelativeLayout relativeViewGroup;

    public CalldoradoCustomView(Context context) {
        this.context = context;
    }

    public RelativeLayout getRelativeViewGroup() {
        if (relativeViewGroup == null) {
            relativeViewGroup = new RelativeLayout(context);
        }
        return relativeViewGroup;
    }

    public abstract View getRootView();

    public void executeOnResume() {
    }

    public void executeOnPause() {
    }

    public void executeOnStop() {
    }

    public void executeOnDestroy() {
    }
}
