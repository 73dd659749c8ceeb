package com.shared.domain.event.push.message.revoke;

/** A message of a chat was deleted; the chat drops it from its list. */
public class MessageDeletedEvent {

    private final String uuid;

    public MessageDeletedEvent(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
