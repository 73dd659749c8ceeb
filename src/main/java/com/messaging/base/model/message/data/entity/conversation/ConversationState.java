package com.messaging.base.model.message.data.entity.conversation;

/**
 * How far the client has read one conversation, as the sync request reports it: the
 * conversation id ("rid"), its message cursor ("cs") and the cursor of the other side's read
 * receipts ("orcs").
 */
public interface ConversationState {

    long getId();

    long getCs();

    long getOrcs();
}
