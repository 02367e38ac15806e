/*
 * Comparator over File objects that casts both arguments and leaves the ordering to
 * CrashlyticsReportPersistence.a; a non-File argument throws ClassCastException.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class OldestFirstFileComparator implements Comparator {

  @Override
  public final int compare(Object file1, Object file2) {
    return CrashlyticsReportPersistence.a((File) file1, (File) file2);
  }
}
