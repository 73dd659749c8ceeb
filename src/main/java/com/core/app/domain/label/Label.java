package com.core.app.domain.label;

/** One label shown on a user's profile, as the user reply lists them: its id and name. */
public final class Label {
    private final long id;
    private final String name;

    public Label(long id, String name) {
        this.id = id;
        this.name = name == null ? "" : name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
