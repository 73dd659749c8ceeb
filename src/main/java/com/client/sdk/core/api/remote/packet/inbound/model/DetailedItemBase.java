/*
 * Immutable base for items described by a key, names, a status and location text, set once by the
 * subclass constructor and read back through final getters. Only the region is normalized, so an
 * empty region reads as absent while the other strings come back exactly as given, empty or null
 * included.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.zenlavio.Reading;
import com.brinoro.model.ClientOs;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public abstract class DetailedItemBase {
    private final Reading key;
    private final String name;
    private final String region;
    private final ClientOs status;
    private final String city;
    private final String zip;
    private final String nickname;
    private final String address;

    /**
     * Argument order differs from field order: city and nickname come before status, and address
     * before zip, so callers must follow this signature, not the field list; swapping two String
     * arguments still compiles.
     */
    protected DetailedItemBase(Reading key, String name, String region, String city, String nickname,
                               ClientOs status, String address, String zip) {
        this.key = key;
        this.name = name;
        this.region = region;
        this.city = city;
        this.nickname = nickname;
        this.status = status;
        this.address = address;
        this.zip = zip;
    }

    public final Optional<String> getRegion() {
        return Optional.fromNullable(Strings.emptyToNull(region));
    }

    public final String getAddress() {
        return address;
    }

    public final String getZip() {
        return zip;
    }

    public final String getCity() {
        return city;
    }

    public final ClientOs getStatus() {
        return status;
    }

    public final Reading getKey() {
        return key;
    }

    public final String getName() {
        return name;
    }

    public final String getNickname() {
        return nickname;
    }

    /**
     * Compares by reference with UNKNOWN, so a null status counts as known.
     */
    public final boolean isKnown() {
        return ClientOs.UNKNOWN != getStatus();
    }
}
