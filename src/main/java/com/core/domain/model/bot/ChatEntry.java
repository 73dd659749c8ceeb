package com.core.domain.model.bot;

/**
 * One command a bot offers: the command text ("cn"), its handle ("ch") and where it may be used
 * ("cscp").
 */
public final class ChatEntry {

    public enum Scope {
        GLOBAL(0),
        PRIVATE(1),
        GROUP(2);

        private final int value;

        Scope(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Unknown codes count as GLOBAL, the scope written when "cscp" is left out. */
        public static Scope from(int value) {
            for (Scope scope : values()) {
                if (scope.value == value) {
                    return scope;
                }
            }
            return GLOBAL;
        }
    }

    private final String name;
    private final String handle;
    private final Scope scope;

    public ChatEntry(String name, String handle, Scope scope) {
        this.name = name == null ? "" : name;
        this.handle = handle == null ? "" : handle;
        this.scope = scope == null ? Scope.GLOBAL : scope;
    }

    public String getName() {
        return name;
    }

    public String getHandle() {
        return handle;
    }

    public Scope getScope() {
        return scope;
    }
}
