/*
 * Finds the device's location on a background thread and, where it can, a matching address, then
 * reports them through a LocationCallback and saves a locality name into the configs. It picks an
 * enabled no-cost provider, coarse first, then fine. It takes that provider's last known fix or
 * the most accurate one from LocationFetcher, and reverse-geocodes it. With no provider it
 * forward-geocodes a name from TelephonyUtil, and with no fix it hands that name lookup to
 * GeocodeRunnable on another thread. Results with an address are posted to the main looper, while
 * most fallbacks call the callback directly on this thread.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.util.TelephonyUtil;

import java.util.List;
import java.util.Locale;

class FetchLocationThread extends Thread {
    /**
     * Owner whose tag labels every log line here and in GeocodeRunnable.
     */
    final LocationFetcher locationFetcher;
    final android.content.Context context;
    /**
     * May be null; deliveries check it before calling.
     */
    final LocationFetcher.LocationCallback callback;

    FetchLocationThread(LocationFetcher locationFetcher, android.content.Context context, LocationFetcher.LocationCallback locationCallback) {
        this.locationFetcher = locationFetcher;
        this.context = context;
        this.callback = locationCallback;
    }

    /**
     * Passes the address and location to the callback, if there is one.
     */
    public static void deliverAddressAndLocation(LocationFetcher.LocationCallback callback, Address address, Location location) {
        // Calls on the current thread; posting to the main looper is left to the caller.
        if (callback != null) {
            callback.onLocation(address, location);
        }

    }

    /**
     * Passes the first address of the list to the callback, if there is one.
     */
    public static void deliverFirstAddress(LocationFetcher.LocationCallback callback, List<Address> addressList) {
        // addressList must hold at least one element; an empty list throws
        // IndexOutOfBoundsException when a callback is present.
        if (callback != null) {
            callback.onLocation(addressList.get(0), null);
        }

    }

    /**
     * Passes the location without an address to the callback, if there is one.
     */
    public static void deliverLocation(LocationFetcher.LocationCallback callback, Location location) {
        if (callback != null) {
            callback.onLocation(null, location);
        }

    }

    @Override
    public void run() {
        super.run();

        try {
            // Any exception inside this whole block is caught and the callback is called with nulls.
            Configs configs = CalldoradoApplication.G(context).B();

            // Both permissions are read up front to choose which provider accuracy to ask for
            // below.
            boolean permissionCoarseLocation =
                    (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED);

            boolean permissionFineLocation =
                    (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED);

            Clog.debug(LocationFetcher.getTag(locationFetcher), "fetchLocation()    permissionCoarseLocation = " + permissionCoarseLocation + ",   permissionFineLocation = " + permissionFineLocation);

            LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Without a LocationManager the thread ends without calling the callback at all.
            if (locationManager == null) {
                Clog.debug(LocationFetcher.getTag(locationFetcher), "locationManager is null");
                return;
            }

            Criteria criteria = new Criteria();
            // Providers that may charge the user are excluded from both lookups.
            criteria.setCostAllowed(false);
            String provider = null;
            try {
                // Fine is asked for only when coarse is not granted or finds no enabled provider.
                // With neither permission, provider stays null and the name-based path below is
                // taken.
                if (permissionCoarseLocation) {
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                    provider = locationManager.getBestProvider(criteria, true);
                }

                if ((provider == null) && permissionFineLocation) {
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    provider = locationManager.getBestProvider(criteria, true);
                }
            } catch (NullPointerException ne) {
                // A NullPointerException while choosing a provider also ends the thread with no
                // callback.
                return;
            }

            // No provider: geocode the name from TelephonyUtil instead, asking for at most one
            // match.
            if (provider == null) {
                Clog.debug(LocationFetcher.getTag(locationFetcher), "Unable to fetch a location provider");
                if (context == null) {
                    if (callback != null) {
                        callback.onLocation(null, null);
                    }
                }
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                if (TelephonyUtil.m(context) != null && TelephonyUtil.m(context).b() != null) {
                    List<Address> addresses =
                            geocoder.getFromLocationName(
                                    TelephonyUtil.m(context).b(), 1);

                    if (addresses != null && addresses.size() > 0) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Locality falls back to the country name, then to the value already
                        // stored via configs.h().G(). An address with no locality but a country
                        // therefore stores the country.
                        String locality = (addresses.get(0).getLocality() == null) ? addresses.get(0).getCountryName()
                                : addresses.get(0).getLocality();

                        if (locality == null) {
                            locality = configs.h().G();
                        }
                        Clog.debug(LocationFetcher.getTag(locationFetcher), "locality= " + locality);
                        configs.h().m(locality);

                        // Goes to the main thread with the whole address list.
                        handler.post(new AddressListRunnable(callback, addresses));
                    } else {
                        // This null result and the one below are delivered directly on this worker
                        // thread.
                        if (callback != null) {
                            callback.onLocation(null, null);
                        }
                    }
                } else if (callback != null) {
                    callback.onLocation(null, null);
                }
                // If the telephony lookup gives nothing, the callback is called with nulls.
                return;
            }

            Clog.debug(LocationFetcher.getTag(locationFetcher), "weather test 1    provider = " + provider);
            // The provider may have no cached fix; then the most accurate fix across all enabled
            // providers is tried.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                location = LocationFetcher.getLastKnownLocation(context);
            }

            Clog.debug(LocationFetcher.getTag(locationFetcher), "fetchLocation: " + location);

            if (location != null) {
                Clog.debug(LocationFetcher.getTag(locationFetcher), "weather test 2");

                Clog.debug(LocationFetcher.getTag(locationFetcher), "Latitude = " + location.getLatitude());
                Clog.debug(LocationFetcher.getTag(locationFetcher), "Longtitude = " + location.getLongitude());

                try {
                    if (context == null) {
                        callback.onLocation(null, null);
                    }
                    // Load address.
                    if (TelephonyUtil.m(context) != null && TelephonyUtil.m(context).b() != null) {
                        // Reverse geocoding runs only when TelephonyUtil yields a name; otherwise
                        // the bare location goes straight to the callback.
                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                        List<Address> addressList =
                                geocoder.getFromLocation(
                                        location.getLatitude(),
                                        location.getLongitude(), 1);

                        // Parse first address.
                        String locality = "";
                        // locality starts empty, so a null first element stores an empty string
                        // rather than the stored fallback.
                        if (addressList != null && addressList.size() > 0) {
                            Address address = addressList.get(0);

                            if (address != null) {
                                locality = (address.getLocality() == null) ? address.getCountryName()
                                        : address.getLocality();
                                Clog.debug(LocationFetcher.getTag(locationFetcher), "address.getLocality() = " + address.getLocality());
                                Clog.debug(LocationFetcher.getTag(locationFetcher), "address.getCountryName() = " + address.getCountryName());

                            }
                            if (locality == null) {
                                locality = configs.h().G();
                            }
                            Clog.debug(LocationFetcher.getTag(locationFetcher), "locality= " + locality);
                            configs.h().m(locality);
                            Clog.info(LocationFetcher.getTag(locationFetcher), locality);

                            Handler handler = new Handler(Looper.getMainLooper());
                            // Posted to the main looper; address is null here if the geocoder
                            // returned a null element.
                            handler.post(new AddressLocationRunnable(callback, address, location));
                        } else {
                            // No address found: the location alone is delivered on this thread.
                            if (callback != null) {
                                callback.onLocation(null, location);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onLocation(null, location);
                        }

                    }

                } catch (Exception e) {
                    // Failures here, such as a geocoder IOException, hand the callback and the fix
                    // to a LocationUpdateRunnable on the main looper instead of dropping the fix.
                    Clog.debug(LocationFetcher.getTag(locationFetcher), "weather test 3");
                    e.printStackTrace();

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new LocationUpdateRunnable(callback, location));
                }
            } else {
                // No fix from any source: the name lookup runs on a further thread through
                // GeocodeRunnable, which reads this thread's context and callback.
                Clog.debug(LocationFetcher.getTag(locationFetcher), "weather test 4");

                if (context == null) {
                    if (callback != null) {
                        callback.onLocation(null, null);
                    }
                }

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                new Thread(new GeocodeRunnable(this, geocoder, configs)).start();
            }
        } catch (Exception ignored) {
            // Delivered directly on this worker thread.
            if (callback != null) {
                callback.onLocation(null, null);
            }
        }

    }
}
