package com.core.sdk.model.view.item;

/**
 * A general user among a conversation's participants, and whether the user is a friend.
 */
public class GeneralConversationModel extends ConversationModel {

    private final boolean friend;

    public GeneralConversationModel(long id, String name, String avatar, boolean friend, boolean inGroup) {
        super(id, name, avatar, inGroup);
        this.friend = friend;
    }
}
