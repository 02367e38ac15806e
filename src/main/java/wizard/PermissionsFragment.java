package wizard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import smsr.com.cw.R;
import smsr.com.cw.util.PermissionsDialogFragment;

/**
 * The permission step: explains why the caller ID needs the phone state and, from Android 10 on,
 * drawing over other apps, and asks for them one after the other. Only when both are granted is
 * the callback told; a refusal leaves the step where it is and explains how to grant them later.
 */
public class PermissionsFragment extends Fragment {
    private WizardCallback callback;

    private final ActivityResultLauncher<String> phoneStateRequest = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    askForPermissions();
                } else {
                    new PermissionsDialogFragment().show(getChildFragmentManager(), "permissions_dialog");
                }
            });

    private final ActivityResultLauncher<Intent> overlayRequest = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (canDrawOverlays()) {
                    askForPermissions();
                }
            });

    public void setCallback(WizardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment restored by the fragment manager reports to its host.
        if (callback == null && context instanceof WizardCallback) {
            callback = (WizardCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wiz_permissions, container, false);
    }

    public void askForPermissions() {
        Context context = requireContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            phoneStateRequest.launch(Manifest.permission.READ_PHONE_STATE);
        } else if (!canDrawOverlays()) {
            overlayRequest.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
        } else if (callback != null) {
            callback.onPermissionsGranted();
        }
    }

    private boolean canDrawOverlays() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(requireContext());
    }
}
