package wizard;

/** The host of a PermissionsFragment, told when every permission the app asks for is granted. */
public interface WizardCallback {
    void onPermissionsGranted();
}
