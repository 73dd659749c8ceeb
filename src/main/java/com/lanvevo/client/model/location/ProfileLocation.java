package com.lanvevo.client.model.location;

/**
 * Where a profile says its user is: the coordinates and the address, as text.
 */
public class ProfileLocation {

    private final String latitude;
    private final String longitude;
    private final String address;

    public ProfileLocation(String latitude, String longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
