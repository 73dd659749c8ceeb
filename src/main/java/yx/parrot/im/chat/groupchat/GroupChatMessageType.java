/*
 * Seven kinds of group chat message, given as plain named constants.
 */
package yx.parrot.im.chat.groupchat;

public enum GroupChatMessageType {
    NORMAL, TEXT, FILE, IMAGE, SOUND, VIDEO, CHATTING;
}
