package yx.parrot.im.chat;

/**
 * Whether a message belongs to an ordinary chat or to one of the special chat modes.
 */
public enum ChatMode {
    DEFAULT,
    SECURED,
    BOT
}
