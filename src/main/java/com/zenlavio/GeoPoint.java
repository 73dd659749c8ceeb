/*
 * A mutable point that starts at the sentinel pair of latitude -90 and longitude 179. It counts as
 * having coordinates only when neither value equals its sentinel.
 */
package com.zenlavio;

public final class GeoPoint implements GeoCoordinate {


    private double latitude = MIN_LATITUDE;


    private double longitude = MAX_LONGITUDE;


    public GeoPoint() {
        latitude = MIN_LATITUDE;
        longitude = MAX_LONGITUDE;
    }


    /**
     * The setters store the values unchecked; no range validation happens here.
     */
    public GeoPoint(final double latitude,
                    final double longitude) {
        setLatitude(latitude);
        setLongitude(longitude);
    }

    /**
     * Each double is boxed and compared with Double.equals. So (-90, 10) and (45, 179) both fail,
     * while (45, 10) passes.
     */
    public static boolean isValidCoordinate(final double latitude,
                                            final double longitude) {
        return !MIN_LATITUDE.equals(latitude) && !MAX_LONGITUDE.equals(longitude);
    }

    @Override
    public double getLatitude() {
        return latitude;
    }


    @Override
    public GeoCoordinate setLatitude(final double latitude) {
        this.latitude = latitude;
        return this;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public GeoCoordinate setLongitude(final double longitude) {
        this.longitude = longitude;
        return this;
    }


    public boolean hasCoordinates() {
        return isValidCoordinate(getLatitude(), getLongitude());
    }

    @Override
    public boolean isNull() {
        return false;
    }


    @Override
    public String toString() {

        // Formatted as "longitude,latitude"
        if (hasCoordinates()) {
            return getLongitude() + "," + getLatitude();
        }

        return "";
    }
}
