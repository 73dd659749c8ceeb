package com.lanvevo.client.model.avatar;

/**
 * The avatar a conversation has when none was set: the shared default.
 */
public final class DefaultAvatarSource implements AvatarSource {
    private static final DefaultAvatarSource INSTANCE = new DefaultAvatarSource();

    private DefaultAvatarSource() {
    }

    public static DefaultAvatarSource getInstance() {
        return INSTANCE;
    }
}
