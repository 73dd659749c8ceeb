package com.core.base.common.lib.config.member;

/**
 * A group member as a mention or a picker shows it: the id, the name (alias first) and the avatar.
 */
public class MemberBasicInfo {

    private final long id;
    private final String name;
    private final String avatarUrl;

    public MemberBasicInfo(long id, String name, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
