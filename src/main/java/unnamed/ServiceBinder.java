/*
 * Binder holding only a weak reference to a ForegroundService. getService returns null before
 * setService is called or once the service has been garbage-collected.
 */
package unnamed;

import android.os.Binder;

import com.calldorado.receivers.ForegroundService;

import java.lang.ref.WeakReference;

public class ServiceBinder extends Binder {
    private WeakReference<ForegroundService> serviceRef;

    public ForegroundService getService() {
        if (serviceRef == null)
            return null;

        return serviceRef.get();
    }

    public void setService(ForegroundService service) {
        serviceRef = new WeakReference<>(service);
    }
}
