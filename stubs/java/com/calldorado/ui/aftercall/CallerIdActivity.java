/*
 * Stand-in for the caller-id SDK's after-call screen (vendor SDK, not served). Started after a
 * call, it shows the app's after-call view (Calldorado.setAftercallCustomView) and passes the
 * screen's lifecycle on to it.
 */
package com.calldorado.ui.aftercall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calldorado.Calldorado;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

public class CallerIdActivity extends Activity {
    private CalldoradoCustomView customView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        customView = Calldorado.getAftercallCustomView();
        if (customView != null) {
            View root = customView.getRootView();
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            content.addView(root);
        }
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customView != null) {
            customView.executeOnResume();
        }
    }

    @Override
    protected void onPause() {
        if (customView != null) {
            customView.executeOnPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (customView != null) {
            customView.executeOnStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (customView != null) {
            customView.executeOnDestroy();
        }
        super.onDestroy();
    }
}
