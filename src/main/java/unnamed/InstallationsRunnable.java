/*
 * A Runnable that captures a FirebaseInstallations instance and a boolean. When run, it passes
 * both to FirebaseInstallations.d and returns nothing.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
 public final FirebaseInstallations installations;
 public final boolean force;

 public InstallationsRunnable(FirebaseInstallations firebaseInstallations, boolean z) {
  this.installations = firebaseInstallations;
  this.force = z;
 }

 @Override
 public final void run() {
  FirebaseInstallations.d(this.installations, this.force);
 }
}
