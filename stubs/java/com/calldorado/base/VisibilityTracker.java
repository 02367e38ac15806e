/*
 * Stand-in for the caller-id SDK's ad-impression tracker (vendor ad SDK, not served): it is
 * handed the view that holds an ad.
 */
package com.calldorado.base;

import android.view.View;

public interface VisibilityTracker {
    void track(View adContainer);
}
