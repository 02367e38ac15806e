package smsr.com.cw.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

/**
 * A widget theme for one countdown: the preview view the configuration screen shows, the
 * RemoteViews the home-screen widget shows, and whether the theme needs premium.
 */
public interface Theme {
    View createView(Context context, LayoutInflater inflater);

    RemoteViews createRemoteViews(Context context, LayoutInflater inflater);

    boolean isPremium();
}
