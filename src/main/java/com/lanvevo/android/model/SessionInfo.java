package com.lanvevo.android.model;

/**
 * Whether the keep-alive session of one user is active. Saved by PreferenceStore.saveSession and read
 * back as the cached account / keep-alive setting of that user.
 */
public class SessionInfo {

    private final long userId;
    private final boolean active;

    /** session: the user id of the session (a number), as AccountManager2 reports it. */
    public SessionInfo(Object session, boolean active) {
        this.userId = session instanceof Number ? ((Number) session).longValue()
                : session == null ? 0L : parse(session.toString());
        this.active = active;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public long getUserId() {
        return userId;
    }

    public boolean isActive() {
        return active;
    }
}
