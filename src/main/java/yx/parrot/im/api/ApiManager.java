package yx.parrot.im.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.lanvevo.facade.protocol.message.body.location.model.entity.AccountInfo;

import java.util.List;
import java.util.Locale;

import com.lanvevo.android.cache.ContextUtils;
import yx.parrot.im.chat.location.LocationFetcher;

/**
 * The device position that goes with media a chat sends: the last fix and the place's name.
 */
public final class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public AccountInfo getLastLocation() {
        return new AccountInfo(LocationFetcher.lastFix(ContextUtils.getSharedContext()));
    }

    /** The first address line of the last fix, or empty when there is no fix or no geocoder. */
    public String getLocationName() {
        Context context = ContextUtils.getSharedContext();
        Location fix = LocationFetcher.lastFix(context);
        if (fix == null || !Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() || found.get(0).getAddressLine(0) == null
                    ? "" : found.get(0).getAddressLine(0);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
