package com.chat.app.store.cache;

import parrot.im.utils.RemovedMessages;

/**
 * The group chat messages an open chat shows. A message taken out is handed to RemovedMessages,
 * from which the chat drops its row when it is next in front.
 */
public final class GroupMessageCache {

    public void remove(String uuid) {
        RemovedMessages.add(uuid);
    }

    public void removeRender(long conversationId, String uuid) {
        RemovedMessages.add(uuid);
    }
}
