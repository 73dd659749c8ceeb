package com.platform.model.data.contact;

/**
 * ContactTypes.
 */
public class ContactTypes {
    public static Object ContactType;

    public static class ContactType {
    }

}
