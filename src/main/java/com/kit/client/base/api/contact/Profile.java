package com.kit.client.base.api.contact;

/**
 * Profile.
 */
public class Profile {
    public String displayName() {
        return "";
    }
}
