package yx.parrot.im.chat.search;

/**
 * The in-chat search of one-to-one chats; the same as {@link SearchHelper}.
 */
public class ChatSearchHelper extends SearchHelper {
}
