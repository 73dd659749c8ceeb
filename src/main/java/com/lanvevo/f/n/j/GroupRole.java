package com.lanvevo.f.n.j;

/**
 * A member's role in a group ("rmprmssn"). from(int) maps unknown codes, and a missing code (-1),
 * to UNKNOWN.
 */
public enum GroupRole {
    UNKNOWN(-1),
    MEMBER(0),
    MANAGER(1),
    OWNER(2);

    private final int value;

    GroupRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GroupRole from(int value) {
        for (GroupRole role : values()) {
            if (role.value == value) {
                return role;
            }
        }
        return UNKNOWN;
    }
}
