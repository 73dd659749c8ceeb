package com.lanvevo.facade.protocol.api.client.outgoing.request.contact;

/**
 * The user ("duid") a request is about.
 */
public class DuidSource {
    private final long userId;

    public DuidSource(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
