package com.core.sdk.model.view.item;

/**
 * A bot among a conversation's participants.
 */
public class BotConversationModel extends ConversationModel {

    public BotConversationModel(long id, String name, String avatar, boolean inGroup) {
        super(id, name, avatar, inGroup);
    }
}
