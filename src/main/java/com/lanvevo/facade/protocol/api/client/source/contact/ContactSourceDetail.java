package com.lanvevo.facade.protocol.api.client.source.contact;

/**
 * ContactSourceDetail.
 */
public class ContactSourceDetail {
    /**
 * Kind.
 */
    public static class Kind {
        public static Object from(int value) {
            return null;
        }
    }
}
