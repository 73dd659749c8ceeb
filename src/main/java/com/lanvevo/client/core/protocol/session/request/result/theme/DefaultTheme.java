package com.lanvevo.client.core.protocol.session.request.result.theme;

/**
 * The look an account has until a reply sets another.
 */
public final class DefaultTheme implements Theme {
    private static final DefaultTheme INSTANCE = new DefaultTheme();

    private DefaultTheme() {
    }

    public static DefaultTheme getInstance() {
        return INSTANCE;
    }
}
