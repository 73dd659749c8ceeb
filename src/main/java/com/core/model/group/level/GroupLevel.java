package com.core.model.group.level;

/**
 * The sizes a group can have; a group is upgraded from one level to the next.
 */
public final class GroupLevel {

    /** A level, by the most members a group of that level can hold. */
    public enum Level {
        FIVE_HUNDRED(500),
        TWO_THOUSAND(2000),
        TEN_THOUSAND(10000);

        private final int value;

        Level(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private GroupLevel() {
    }
}
