/*
 * Data-transport Transformer for session events. apply casts its input to SessionEvent, so any
 * other type throws ClassCastException, then returns EventGDTLogger.a for the held logger and that
 * event.
 */
package unnamed;

import com.google.android.datatransport.Transformer;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

public final class SessionEventTransformer implements Transformer {
    public final EventGDTLogger logger;

    public SessionEventTransformer(EventGDTLogger eventGDTLogger) {
        this.logger = eventGDTLogger;
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        return EventGDTLogger.a(this.logger, (SessionEvent) obj);
    }
}
