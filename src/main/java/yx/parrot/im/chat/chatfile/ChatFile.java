/*
 * Callback a file screen implements to receive the item count after a load finishes.
 */
package yx.parrot.im.chat.chatfile;

public interface ChatFile {
    void onLoadComplete(int size);
}
