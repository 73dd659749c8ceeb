package com.kit.client.base.api.contact;

/** Gives the profile of the signed-in account, whose name local system messages show. */
public final class NameResolver {
    private static final NameResolver INSTANCE = new NameResolver();

    private final Profile profile = new Profile();

    private NameResolver() {
    }

    public static NameResolver getInstance() {
        return INSTANCE;
    }

    public Profile profile() {
        return profile;
    }
}
