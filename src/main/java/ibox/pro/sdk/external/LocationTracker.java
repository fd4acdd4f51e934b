/*
 * Keeps the best recent location fix reported by the location providers and passes each accepted
 * fix to an optional listener. start registers this object for every provider with zero minimum
 * time and distance, and stop removes those updates; calling stop before start does nothing.
 * onLocationChanged stores each accepted fix with the time it was accepted. getLastLocation
 * returns that fix only while the time is within MAX_AGE_MS. One shared instance is built lazily
 * by getInstance.
 */
package ibox.pro.sdk.external;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Date;
import java.util.List;

/**
 * The class tracks mobile device's location.
 */
class LocationTracker implements LocationListener {

    // Location deprecation in milliseconds.
    private static final int MAX_AGE_MS = 5 * 60 * 1000;

    private static LocationTracker instance;
    private LocationManager locationManager;
    private FixListener listener;
    /**
     * It starts at the epoch, so the age test treats the state before any fix as expired.
     */
    private Date lastFixTime = new Date(0);

    private GeoFix lastLocation;

    private LocationTracker() {
    }

    static LocationTracker getInstance() {
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) {
                    instance = new LocationTracker();
                }
            }
        }
        return instance;
    }

    public GeoFix getLastLocation() {
        // For example, a fix stored at time T is returned until T + 300000 ms and null after that,
        // even if no newer update has arrived.
        if (lastFixTime.getTime() + MAX_AGE_MS < new Date().getTime()) {
            return null;
        }
        return lastLocation;
    }

    @SuppressLint("unused")
    public void start(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Registers for each provider the manager lists, so updates from all of them reach
        // onLocationChanged.
        List<String> providers = locationManager.getAllProviders();
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @SuppressLint("unused")
    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Once a fix is held, a new one replaces it only if its accuracy value is strictly
        // smaller or the held fix is older than MAX_AGE_MS. Equal accuracy is ignored while the
        // held fix is fresh.
        if (location != null) {
            if (lastLocation != null) {
                // For example, if the held accuracy is 20 and the fix is fresh, a new fix with
                // accuracy 15 replaces it, while 20 or 25 is dropped. Once 300000 ms have passed,
                // any fix replaces it.
                if (location.getAccuracy() < lastLocation.getAccuracy()
                        || lastFixTime.getTime() + MAX_AGE_MS < new Date().getTime()) {
                    lastLocation =
                            new GeoFix(location.getLatitude(), location.getLongitude(), location.getAccuracy());
                    // Each replacement restarts the MAX_AGE_MS window used both here and by
                    // getLastLocation.
                    lastFixTime = new Date();
                    if (listener != null) {
                        listener.onFix(lastLocation);
                    }
                }
            } else {
                // The first fix is taken whatever its accuracy.
                lastLocation = new GeoFix(location.getLatitude(), location.getLongitude(), location.getAccuracy());
                lastFixTime = new Date();
                if (listener != null) {
                    listener.onFix(lastLocation);
                }
            }
        }
    }

    @SuppressLint("unused")
    public void setListener(FixListener listener) {
        // The listener may be null, because both update paths check it before calling onFix.
        this.listener = listener;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Do nothing.
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Do nothing.
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Do nothing.
    }

    /**
     * It is called with each fix that onLocationChanged accepts and never with a dropped one.
     */
    interface FixListener {
        void onFix(GeoFix result);
    }

    /**
     * A mutable holder for a fix's coordinates and accuracy. The stored instance is the same
     * object given to the listener and returned by getLastLocation, so its setters change the held
     * fix.
     */
    static class GeoFix {
        private double latitude;
        private double longitude;
        private double accuracy;

        public GeoFix(double latitude, double longitude, double accuracy) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        @SuppressLint("unused")
        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        @SuppressLint("unused")
        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        @SuppressLint("unused")
        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
