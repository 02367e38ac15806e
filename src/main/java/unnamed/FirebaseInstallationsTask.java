/*
 * Packs a FirebaseInstallations instance and a boolean flag into a Runnable. Running it calls the
 * static FirebaseInstallations.c with both, on whatever thread runs the task.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class FirebaseInstallationsTask implements Runnable {

  public final FirebaseInstallations installations;
  public final boolean forceRefresh;

  public FirebaseInstallationsTask(FirebaseInstallations firebaseInstallations, boolean force) {
    this.installations = firebaseInstallations;
    this.forceRefresh = force;
  }

  @Override
  public final void run() {
    FirebaseInstallations.c(this.installations, this.forceRefresh);
  }
}
