/*
 * Transformer for the data transport library that casts each input to a Crashlytics report and
 * returns what DataTransportCrashlyticsReportSender.a makes of it; an input of any other type
 * fails the cast.
 */
package unnamed;

import com.google.android.datatransport.Transformer;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

public final class CrashlyticsReportTransformer implements Transformer {
    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
    }
}
