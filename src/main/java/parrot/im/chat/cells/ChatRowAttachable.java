/*
 * Lets a chat row receive the adapter that owns it after creation.
 */
package parrot.im.chat.cells;

import yx.parrot.im.chat.ChatMessageAdapter2;

public interface ChatRowAttachable {
    void attachTo(ChatMessageAdapter2 owner);
}
