package com.core.sdk.model.view.item;

/**
 * One participant of a conversation as the member list shows it: the user, the name shown, the
 * avatar and whether the user is still in the group.
 */
public abstract class ConversationModel {

    private final long id;
    private final String name;
    private final String avatar;
    private final boolean inGroup;

    public ConversationModel(long id, String name, String avatar, boolean inGroup) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.inGroup = inGroup;
    }
}
