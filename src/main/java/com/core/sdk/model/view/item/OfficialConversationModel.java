package com.core.sdk.model.view.item;

/**
 * An official account among a conversation's participants, and whether the user follows it.
 */
public class OfficialConversationModel extends ConversationModel {

    private final boolean friend;

    public OfficialConversationModel(long id, String name, String avatar, boolean friend, boolean inGroup) {
        super(id, name, avatar, inGroup);
        this.friend = friend;
    }
}
