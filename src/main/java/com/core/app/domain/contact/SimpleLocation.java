package com.core.app.domain.contact;

/**
 * A location given by its coordinates and address.
 */
public class SimpleLocation implements Location {

    private final String latitude;
    private final String longitude;
    private final String address;

    public SimpleLocation(String latitude, String longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
