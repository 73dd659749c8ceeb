package com.lanvevo.facade.protocol.api.client.source.contact;

/**
 * ContactSourceDetail.
 */
public class ContactSourceDetail {
    public static class Kind {
    }

}
