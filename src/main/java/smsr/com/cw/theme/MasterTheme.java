package smsr.com.cw.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

/**
 * The theme the helpers hand out: it wraps the theme class made for the theme id, and carries
 * whether that theme is premium (ThemeManager decides it per size).
 */
public class MasterTheme implements Theme {
    private final BaseTheme theme;
    private boolean premium;

    public MasterTheme(BaseTheme theme) {
        this.theme = theme;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        return theme.createView(context, inflater);
    }

    @Override
    public RemoteViews createRemoteViews(Context context, LayoutInflater inflater) {
        return theme.createRemoteViews(context, inflater);
    }

    @Override
    public boolean isPremium() {
        return premium || theme.isPremium();
    }

    void setPremium(boolean premium) {
        this.premium = premium;
    }
}
