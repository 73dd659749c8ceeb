package yx.parrot.im.chat;

/**
 * The kind of a chat row: a message received or sent in a private, group or secured chat, a tip,
 * or one of the special rows (date, unread line, welcome, add-stranger, audio call). The list
 * cells have their own types in ChatCellFactory.MessageType.
 */
public enum MessageType {
    UNKNOWN,
    MESSAGE_FROM,
    MESSAGE_TO,
    MESSAGE_GROUP_FROM,
    MESSAGE_GROUP_TO,
    MESSAGE_SECURED_FROM,
    MESSAGE_SECURED_TO,
    MESSAGE_TIPS,
    MESSAGE_GROUP_TIPS,
    MESSAGE_UNREAD,
    MESSAGE_INVITE_UNREGISTER_USER,
    AUDIO_CHAT,
    BOT_WELCOME,
    ADD_STRANGER,
    DATE
}
