/*
 * Serves the chat list. Sections and recent summaries come from MessageSource and ChatRegistry.
 * Pin, unpin, change and read events become calls on ChatStateTracker and on the private or group
 * chat manager. Pinning and unpinning update PinCache before calling onChatChanged, so the tracker
 * and the manager hear of the change only after the new state is stored.
 */
package com.lanvevo.facade.api;

import com.core.app.access.ChatStateTracker;
import com.core.app.facade.ChatFacadeBase;
import com.core.app.model.chat.section.ChatSection;
import com.core.app.model.chat.section.ChatSummary;
import com.core.data.chat.type.ChatType;
import com.core.base.network.api.util.Clock;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.data.chat.MessageSource;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.manager.conversation.pin.PinCache;
import com.lanvevo.facade.manager.registry.ChatRegistry;

import java.util.List;

import yx.parrot.im.chat2.TaskExecutor;

public final class ConversationListFacade extends ChatFacadeBase {
    private static class Holder {
        private static final ConversationListFacade instance = new ConversationListFacade();
    }

    private ConversationListFacade() {
    }

    public static ConversationListFacade getInstance() {
        return Holder.instance;
    }

    /**
     * A new MessageSource is made on each call, so no loaded sections are kept between calls.
     */
    public final List<ChatSection> getArchivedSections() {
        return new MessageSource().loadArchived();
    }

    public final List<ChatSection> getSections() {
        return new MessageSource().loadSections();
    }

    public ImmutableList<ChatSummary> getBodies() {
        ChatRegistry registry = getRegistry();
        return registry.listRecent();
    }

    /**
     * The tracker hears every chat type; only PRIVATE_CHAT and GROUP_CHAT also reach a chat
     * manager, and any other type stops after the tracker.
     */
    public void onChatChanged(ChatType chatType, long targetId) {
        ChatStateTracker.getInstance().notifyChanged(chatType, targetId);
        switch (chatType) {
            case PRIVATE_CHAT:
                ChatManager.getInstance().onPrivateChatChanged(targetId);
                break;
            case GROUP_CHAT:
                ConversationManager.getInstance().onGroupChatChanged(targetId);
                break;
        }
    }

    public void onChatRead(ChatType chatType, long targetId) {
        // The read time is taken from Clock.now() at the moment of the call.
        ChatStateTracker.getInstance().markRead(chatType, targetId, Clock.now());
        switch (chatType) {
            case PRIVATE_CHAT:
                ChatManager.getInstance().dismissConversation(targetId);
                break;
            case GROUP_CHAT:
                ConversationManager.getInstance().dismissConversation(targetId);
                break;
        }
        // the chats tab shows the read chat without its count, and its badge is counted again (one reload does both)
        TaskExecutor.getInstance().requestUnreadCount();
    }

    /** Pins the chat to the top of the chat list. */
    public void setSticky(ChatType chatType, long targetId) {
        PinCache.getInstance().pin(chatType, targetId);
        onChatChanged(chatType, targetId);
    }

    public void cancelSticky(ChatType chatType, long targetId) {
        PinCache.getInstance().unpin(chatType, targetId);
        onChatChanged(chatType, targetId);
    }

    /** The chats of the chat list, for the screens that pick one (share, forward). */
    public List<app.parrot.im.message.Conversation> getConversations() {
        List<app.parrot.im.message.Conversation> conversations = new java.util.ArrayList<>();
        // Wraps each summary of the current conversation data in a Conversation, keeping the
        // summaries' order.
        for (ChatSummary summary : AppStateService.getInstance().getConversationData().getSummaries()) {
            conversations.add(new app.parrot.im.message.Conversation(summary));
        }
        return conversations;
    }

    /**
     * getBodies reads recent summaries through this accessor, which returns the ChatRegistry
     * singleton.
     */
    protected ChatRegistry getRegistry() {
        return ChatRegistry.getInstance();
    }

}
