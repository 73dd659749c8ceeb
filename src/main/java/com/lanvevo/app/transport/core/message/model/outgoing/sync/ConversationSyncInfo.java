package com.lanvevo.app.transport.core.message.model.outgoing.sync;

/**
 * ConversationSyncInfo.
 */
public class ConversationSyncInfo {
}
