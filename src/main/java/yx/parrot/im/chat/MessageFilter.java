/*
 * Tests a ChatMessage; implementations return true for messages they accept.
 */
package yx.parrot.im.chat;

public interface MessageFilter {

    public boolean accept(ChatMessage message);
}
