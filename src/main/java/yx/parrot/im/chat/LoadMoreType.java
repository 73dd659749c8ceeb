package yx.parrot.im.chat;

/**
 * How the chat list shows its rows: normally, or with a check box on each row for choosing
 * several messages.
 */
public enum LoadMoreType {
    DEFAULT,
    MORE_MESSAGES
}
