/*
 * Mutable holder for a list of chat messages; getMessages returns null until setMessages is
 * called.
 */
package yx.parrot.im.chat.groupchat;

import java.util.List;

import yx.parrot.im.chat.ChatMessage;

public class GroupChatMessageList {

    List<ChatMessage> messages;

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }
}
