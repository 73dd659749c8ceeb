package com.lanvevo.core.data.query.contact;

/**
 * ContactQuery.
 */
public class ContactQuery {
    public Object list() {
        return null;
    }
}
