package com.lanvevo.core.net.api.http.model.request.account;

import com.lanvevo.client.core.protocol.session.request.entity.info.Presence;

/**
 * Asks for the blacklist: a page ("pn") and, to continue after an entry, its id ("id").
 */
public class GetBlacklistRequest implements Presence {
    private final String phoneNumber;
    private final long id;

    public GetBlacklistRequest(String phoneNumber) {
        this(phoneNumber, 0L);
    }

    public GetBlacklistRequest(String phoneNumber, long id) {
        this.phoneNumber = phoneNumber;
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** A request without an entry to continue after asks for the list from its start. */
    public boolean isRefresh() {
        return !hasId();
    }

    public boolean hasId() {
        return id > 0;
    }

    public long getId() {
        return id;
    }
}
