package com.lanvevo.android.cache;

/** Defaults of the media cache. */
public final class CacheDefaults {
    /** The room id given for a private chat, where there is no room. */
    public static final long defaultRoomId = 0L;

    private CacheDefaults() {
    }
}
