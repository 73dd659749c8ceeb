/*
 * Holds one group's loaded chat messages together with a has-more flag, a loading flag and data
 * and error listeners. The list is created lazily by getMessages or set by replaceMessages. Until
 * one of those has run, appendMessages does nothing, so a first page should go through
 * replaceMessages.
 */
package yx.parrot.im.chat.groupchat;

import java.util.ArrayList;
import java.util.List;

import com.sdk.data.message.model.chat.callback.ChatCallbacks;

import yx.parrot.im.chat.ChatMessage;

public class GroupChatMessageCache {

    private final long groupId;

    private List<ChatMessage> messages;

    private boolean hasMore;

    private boolean loading;

    private ChatCallbacks.DataListener dataListener;
    private ChatCallbacks.ErrorListener errorListener;

    public GroupChatMessageCache(long groupId) {
        this.groupId = groupId;
    }

    /**
     * When no list exists yet, both the new messages and the hasMore value are dropped.
     */
    public void appendMessages(List<ChatMessage> newMessages, boolean hasMore) {
        if (messages != null) {
            messages.addAll(newMessages);
            this.hasMore = hasMore;
        }
    }

    public List<ChatMessage> getMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    public void clearMessages() {
        if (messages != null) {
            messages.clear();
        }
    }

    public int getMessageCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Keeps a reference to the given list, so later appends and clears change the caller's list
     * too. Passing null resets the count to 0.
     */
    public void replaceMessages(List<ChatMessage> newMessages, boolean hasMore) {
        messages = newMessages;
        this.hasMore = hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setDataListener(ChatCallbacks.DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setErrorListener(ChatCallbacks.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
