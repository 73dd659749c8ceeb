/*
 * Immutable pair of display name and username; the constructor takes the display name first, and
 * since both are Strings, swapping them compiles.
 */
package com.chat.client.data.remote.sync.conversation;

public final class UserNames {
    private final String displayName;
    private final String username;

    public UserNames(final String displayName, final String username) {
        this.displayName = displayName;
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }
}
