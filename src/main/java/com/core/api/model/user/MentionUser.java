package com.core.api.model.user;

/**
 * A user named in a message with "@": the user id, the name shown, and the placeholder that
 * stands for the user in the stored text (without its leading '@').
 */
public class MentionUser {

    private final long uid;
    private final String displayName;
    private String placeholder;

    public MentionUser(long uid, String displayName) {
        this.uid = uid;
        this.displayName = displayName == null ? "" : displayName;
        this.placeholder = this.displayName;
    }

    public long getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
