package com.sdk.core.im.session.chat;


/**
 * A chat the conversation list holds: its kind, its id and its title. Chats order by kind, then
 * by id, so that one chat of a kind stands once for each id.
 */
public interface Chat {
    default int compareTo(Chat other) {
        int byKind = getChatKind().compareTo(other.getChatKind());
        return byKind != 0 ? byKind : Long.compare(getId(), other.getId());
    }

    ChatKind getChatKind();

    long getId();

    String getTitle();

    enum ChatKind {
        GROUP_CHAT, PRIVATE_CHAT, SECURED_PRIVATE_CHAT, STRANGER_CHAT_ARCHIVE, UNKNOWN
    }

}
