// Stand-in for the Baidu location SDK's client (com.baidu.location), which no package registry serves.
// It hands on to Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Locates through Android's {@link LocationManager}: on {@link #start()} it reports the providers'
 * last known location, then each update the enabled providers send, to every registered
 * {@link BDLocationListener}, until {@link #stop()}. Listeners are called on the main thread.
 */
public class LocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!started) {
                return;
            }
            if (option.scanSpan < 1000) {
                // A single location was asked for.
                removeUpdates();
            }
            report(toBDLocation(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation));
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

    public LocationClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Starts locating. A second call while started does nothing. Without an enabled provider (or
     * without the location permission) a location of type {@link BDLocation#TypeNone} is reported.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        List<String> providers = enabledProviders();
        Location lastKnown = lastKnownLocation(providers);
        if (lastKnown != null) {
            // Posted, so start() returns before a listener runs (it may stop this client).
            final BDLocation cached = toBDLocation(lastKnown, BDLocation.TypeCacheLocation);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        report(cached);
                    }
                }
            });
            if (option.scanSpan < 1000) {
                return;
            }
        }
        boolean requested = false;
        for (String provider : providers) {
            try {
                locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f,
                        providerListener, Looper.getMainLooper());
                requested = true;
            } catch (SecurityException e) {
                // No location permission: this provider gives nothing.
            } catch (IllegalArgumentException e) {
                // The provider went away since it was listed.
            }
        }
        if (!requested && lastKnown == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        report(new BDLocation());
                    }
                }
            });
        }
    }

    /**
     * Stops locating; reports still pending are dropped.
     */
    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        removeUpdates();
    }

    private void removeUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(providerListener);
        }
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<String>();
        if (locationManager == null) {
            return providers;
        }
        for (String provider : locationManager.getProviders(true)) {
            // High accuracy asks every provider that locates by itself.
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    private Location lastKnownLocation(List<String> providers) {
        Location newest = null;
        for (String provider : providers) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // No location permission for this provider.
            } catch (IllegalArgumentException e) {
                // The provider went away since it was listed.
            }
        }
        return newest;
    }

    private BDLocation toBDLocation(Location location, int locType) {
        BDLocation result = new BDLocation();
        result.setLocType(locType);
        result.setCoordinates(location.getLatitude(), location.getLongitude());
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setAddress(address.getAdminArea(), address.getLocality(),
                            address.getSubLocality(), address.getThoroughfare(),
                            address.getSubThoroughfare());
                }
            } catch (IOException e) {
                // No geocoding service reachable: the location goes without an address.
            } catch (IllegalArgumentException e) {
                // Coordinates out of range: no address.
            }
        }
        return result;
    }

    private void report(BDLocation location) {
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
