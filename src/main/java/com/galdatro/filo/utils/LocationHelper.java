/*
 * Reads a device position from Android's LocationManager and turns coordinates into a short place
 * label in the fa-IR locale. Each provider lookup registers a listener and reads that provider's
 * last known fix. It unregisters the listener again only when it created the listener itself.
 * getAvailableLocation tries the network lookup first and then GPS. The two is...Enable checks
 * report whether a provider is switched on, and give false on any error.
 */
package com.galdatro.filo.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.galdatro.dorfaklib.utils.LogHelper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationHelper {

    /**
     * These are the thresholds for the listener registration: at most one update every 60000 ms,
     * and only after 10 m of movement.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;


    /**
     * Returns the GPS provider's last known fix, or null when GPS is off, when no fix is cached,
     * or when location permission is missing; that SecurityException is logged. A null listener is
     * replaced by a no-op one that is removed right away. A caller's listener stays registered and
     * keeps getting updates until the caller removes it.
     */
    public static Location getLocationWithGPS(Context context, LocationListener listener) {
        Location loc = null;
        boolean ownListener = listener == null;
        if (listener == null)
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isGPSEnabled) {
                try {
                    // requestLocationUpdates with a listener needs a Looper on the calling thread,
                    // so call this from a thread that has one, such as the main thread.
                    lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, listener);
                    loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (ownListener)
                        lm.removeUpdates(listener);
                } catch (SecurityException e) {
                    LogHelper.e(e.toString());
                }
            }
        } catch (SecurityException e) {
            LogHelper.e(e.toString());
        }
        return loc;
    }

    /**
     * Follows the same steps as the GPS lookup, but on the network provider. It also returns null
     * when no LocationManager is available, as well as when the provider is off or permission is
     * denied.
     */
    public static Location getLocationWithNetwork(Context context, LocationListener listener) {
        boolean ownListener = listener == null;
        if (listener == null)
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        boolean enabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (enabled) {
            try {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES,
                        listener);
                Location last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (ownListener)
                    locationManager.removeUpdates(listener);
                return last;

            } catch (SecurityException e1) {
                LogHelper.e(e1.toString());
            }
        }
        return null;
    }

    /**
     * Uses GPS only when the network lookup returns null, and returns null when both do.
     */
    public static Location getAvailableLocation(Context context) {
        LogHelper.d("getAvailableLocation");
        Location loc = getLocationWithNetwork(context, null);
        if (loc != null) {
            LogHelper.d("getAvailableLocation_getLocationWithNetwork=" + loc.getLatitude() + "," + loc.getLongitude());
            return loc;
        }
        loc = getLocationWithGPS(context, null);
        if (loc != null) {
            LogHelper.d("getAvailableLocation_getLocationWithGPS=" + loc.getLatitude() + "," + loc.getLongitude());
            return loc;
        }
        return null;
    }

    /**
     * Reverse-geocodes at most one result in the fa-IR locale and returns its locality and feature
     * name joined by an Arabic comma. An empty result list gives an empty string. Geocoder runs
     * synchronously, and an I/O failure reaches the caller as an IOException.
     */
    public static String getAddress(Context context, double latitude, double longitude) throws IOException {
        Geocoder gcd = new Geocoder(context, new Locale("fa", "IR"));
        LogHelper.d("lat=" + latitude + " *** long=" + longitude);
        List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
        if (addresses.size() != 0) {
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            LogHelper.d("getAddress=" + city + "\u060c" + knownName);
            return city + "\u060c" + knownName;
        }
        return "";
    }

    /**
     * Returns false instead of throwing when the service lookup or the provider check fails.
     */
    public static boolean isGpsEnable(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        return false;
    }

    public static boolean isNetEnable(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        return false;
    }

}
