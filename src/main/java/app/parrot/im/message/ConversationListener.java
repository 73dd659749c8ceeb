/*
 * Callback for a conversation being removed, or changed with an added flag.
 */
package app.parrot.im.message;

public interface ConversationListener  {
	
    void onConversationRemoved(long id);
    
    void onConversationChanged(long id, boolean added);
    
}
