package com.core.app.domain.label;

/** One label shown on a user's profile, as the user reply lists them. */
public final class Label {
    private final String name;

    public Label(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
