package com.platform.model.data.contact;

/**
 * ContactTypes.
 */
public class ContactTypes {
    public enum ContactType {
        UNKNOWN
    }

}
