package com.core.model.setting.privacy;

/**
 * JoinRoomInvitePolicy.
 */
public enum JoinRoomInvitePolicy {
    DISABLE, ENABLE_TO_ALL, ENABLE_TO_CONTACT;
}
