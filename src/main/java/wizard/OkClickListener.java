package wizard;

import android.view.View;

import smsr.com.cw.welcome.PermissionsActivity;

/** The OK button of the permission screen: asks for the permissions. */
public class OkClickListener implements View.OnClickListener {
    private final PermissionsActivity activity;

    public OkClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PermissionsActivity.dispatchOkClick(activity, view);
    }
}
