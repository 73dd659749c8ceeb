package com.sdk.core.im.session.chat;


/**
 * Chat.
 */
public class Chat {
    public int compareTo(Chat a0) {
        return 0;
    }

    public Object getChatKind() {
        return null;
    }

    public long getId() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public enum ChatKind {
        GROUP_CHAT, PRIVATE_CHAT, SECURED_PRIVATE_CHAT, STRANGER_CHAT_ARCHIVE, UNKNOWN
    }

}
