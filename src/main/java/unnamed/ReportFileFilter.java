/*
 * A filename filter that delegates each accept decision, for a directory and a name, to
 * CrashlyticsReportPersistence.d.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
 @Override
 public final boolean accept(File file, String str) {
  return CrashlyticsReportPersistence.d(file, str);
 }
}
