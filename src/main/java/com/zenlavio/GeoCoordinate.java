/*
 * A mutable coordinate contract whose constants act as sentinel defaults; the setters return the
 * coordinate so calls can be chained.
 */
package com.zenlavio;

public interface GeoCoordinate extends Nullable {

    Double MIN_LATITUDE = -90.00D;


    Double MAX_LONGITUDE = +179.0D;


    double getLatitude();

    GeoCoordinate setLatitude(final double latitude);

    double getLongitude();

    GeoCoordinate setLongitude(final double longitude);
}
