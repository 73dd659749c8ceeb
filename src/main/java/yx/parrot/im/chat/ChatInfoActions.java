/*
 * Declares two actions on a chat: exiting its group and deleting its info.
 */
package yx.parrot.im.chat;

public interface ChatInfoActions {
    void exitGroup();
    void deleteChatInfo();
}
