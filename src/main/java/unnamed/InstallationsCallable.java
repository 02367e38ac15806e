/*
 * Wraps a FirebaseInstallations instance as a Callable so it can be submitted to an executor. call
 * passes the instance to FirebaseInstallations.e and returns its result.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.Callable;

public final class InstallationsCallable implements Callable {

 public final FirebaseInstallations installations;

 public InstallationsCallable(FirebaseInstallations firebaseInstallations) {
  this.installations = firebaseInstallations;
 }

 @Override
 public final Object call() {
  return FirebaseInstallations.e(installations);
 }
}
