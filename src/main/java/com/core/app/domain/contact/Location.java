package com.core.app.domain.contact;

/**
 * Where a user says it is: coordinates and address, as the server sends them.
 */
public interface Location {
    String getLatitude();

    String getLongitude();

    String getAddress();
}
