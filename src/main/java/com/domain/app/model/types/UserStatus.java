package com.domain.app.model.types;

/**
 * How long ago a user who is not online was last seen, as far as the user lets others know.
 * UNKNOWN means the exact last online time is shown instead.
 */
public enum UserStatus {
    UNKNOWN,
    BEEN_ONLINE_RECENTLY,
    NOT_ONLINE_FOR_A_LONG_TIME
}
