/*
 * Forward-geocodes the name TelephonyUtil gives for a FetchLocationThread's context, for when that
 * thread found a provider but no location fix. It reads the context, callback and log tag from the
 * thread and stores a locality in the configs. It then posts a ListRunnable built from the
 * callback and the match list to the main looper. Every failure or empty result instead calls the
 * callback, if any, with two nulls on this runnable's own thread.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.calldorado.configs.Configs;
import com.calldorado.util.TelephonyUtil;

import java.util.List;

class GeocodeRunnable implements Runnable {
    /**
     * Source of context, callback and the owner's log tag; the runnable keeps no copies of them.
     */
    final FetchLocationThread thread;
    final Geocoder geocoder;
    final Configs configs;

    GeocodeRunnable(FetchLocationThread thread, Geocoder geocoder, Configs configs) {
        this.thread = thread;
        this.geocoder = geocoder;
        this.configs = configs;
    }

    /**
     * Passes the first address of the list to the callback, if there is one.
     */
    public static void deliverFirstAddress(LocationFetcher.LocationCallback callback, List<Address> addressList) {
        // Requires a non-empty list; get(0) throws IndexOutOfBoundsException otherwise.
        if (callback != null) {
            callback.onLocation(addressList.get(0), null);
        }

    }

    @Override
    public void run() {
        try {
            // TelephonyUtil.m is called again for the lookup, and at most one match is requested.
            if (TelephonyUtil.m(thread.context) != null && TelephonyUtil.m(thread.context).b() != null) {
                List<Address> addressList =
                        geocoder.getFromLocationName(
                                TelephonyUtil.m(thread.context).b(), 1);

                if (addressList != null && addressList.size() > 0) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Address address = addressList.get(0);
                    // Starts empty, so a null first element stores an empty locality instead of
                    // the fallback from configs.h().G().
                    String locality = "";
                    if (address != null) {
                        locality = (address.getLocality() == null) ? address.getCountryName()
                                : address.getLocality();
                        Clog.debug(LocationFetcher.getTag(thread.locationFetcher), "address.getLocality() = " + address.getLocality());
                        Clog.debug(LocationFetcher.getTag(thread.locationFetcher), "address.getCountryName() = " + address.getCountryName());
                    }
                    // Reached only when both locality and country name are null.
                    if (locality == null) {
                        locality = configs.h().G();
                    }
                    Clog.debug(LocationFetcher.getTag(thread.locationFetcher), "locality= " + locality);
                    configs.h().m(locality);
                    handler.post(new ListRunnable(thread.callback, addressList));
                } else {
                    if (thread.callback != null) {
                        thread.callback.onLocation(null, null);
                    }
                }
            } else {
                if (thread.callback != null) {
                    thread.callback.onLocation(null, null);
                }
            }
        } catch (Exception e) {
            // Geocoder failures such as IOException land here and still produce a null delivery.
            e.printStackTrace();
            if (thread.callback != null) {
                thread.callback.onLocation(null, null);
            }
        }
    }
}
