package com.core.sdk.model.view.item;

/**
 * A member's role in a group.
 */
public enum MemberRole {
    OWNER,
    MANAGER,
    COMMON_MEMBER
}
