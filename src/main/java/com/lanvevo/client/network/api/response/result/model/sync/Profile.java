package com.lanvevo.client.network.api.response.result.model.sync;

import com.lanvevo.client.model.location.ProfileLocation;
import java.util.Map;

/**
 * The logged-in user's own profile as the sync reply carries it: address, rates by id, name,
 * the zero flag, the email bound, cover, location, code, description, the phone bound and the
 * coordinates as text. Values the reply leaves out are null.
 */
public class Profile {

    private final String address;
    private final Map<Long, String> rates;
    private final String name;
    private final boolean zero;
    private final String email;
    private final String cover;
    private final ProfileLocation location;
    private final String code;
    private final String description;
    private final String phone;
    private final String longitude;
    private final String latitude;

    public Profile(String address, Map<Long, String> rates, String name, boolean zero, String email, String cover, ProfileLocation location, String code, String description, String phone, String longitude, String latitude) {
        this.address = address;
        this.rates = rates;
        this.name = name;
        this.zero = zero;
        this.email = email;
        this.cover = cover;
        this.location = location;
        this.code = code;
        this.description = description;
        this.phone = phone;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
