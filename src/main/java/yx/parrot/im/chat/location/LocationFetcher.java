package yx.parrot.im.chat.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.d.b.b.a.p.async.AsyncCallback;
import com.zenlavio.GeoCoordinate;
import com.zenlavio.GeoPoint;

import com.lanvevo.android.cache.ContextUtils;

/**
 * Gets the device position for bot queries and location messages: the newest last-known fix of
 * the GPS, network and passive providers. Without location permission or any fix the result is
 * null. The callback runs on the main thread: onSuccess with the fix, or onFailure without one.
 */
public final class LocationFetcher {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LocationFetcher() {
    }

    public static void request(final AsyncCallback<GeoCoordinate> callback) {
        if (callback == null) {
            return;
        }
        final GeoCoordinate coordinate = lastKnown(ContextUtils.getSharedContext());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (coordinate != null) {
                    callback.onSuccess(coordinate);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /** The newest known fix, or null. */
    public static GeoCoordinate lastKnown(Context context) {
        Location best = lastFix(context);
        return best == null ? null : new GeoPoint(best.getLatitude(), best.getLongitude());
    }

    /** The newest fix any enabled provider knows, with its altitude and accuracy, or null. */
    public static Location lastFix(Context context) {
        if (context == null
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }
}
