/*
 * Immutable holder for one member's user id, name and avatar string, all fixed at construction.
 */
package com.d.a.c.e.b.c.a.member;

public final class MemberInfo {

    private final long userId;

    /**
     * The name and avatar are stored without checks, so either may be null.
     */
    private final String name;

    private final String avatar;

    public MemberInfo(long userId, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
    }

    public long getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

}
