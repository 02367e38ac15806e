/*
 * Implements Search.WMr while holding one ForegroundService given in the constructor; it declares
 * no methods of its own.
 */
package unnamed;

import com.calldorado.receivers.ForegroundService;
import com.calldorado.search.Search;

public final class ForegroundServiceListener implements Search.WMr {
    public final ForegroundService service;

    public ForegroundServiceListener(ForegroundService foregroundService) {
        this.service = foregroundService;
    }
}
