package com.lanvevo.facade.manager.registry;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.core.app.chat.data.session.target.current.Message;
import com.core.app.model.chat.section.ChatSummary;
import com.core.client.chat.data.session.type.ConversationType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ChatRegistry.
 */
public class ChatRegistry {
    private static final ChatRegistry INSTANCE = new ChatRegistry();

    public Optional<? extends Message> getCurrentTarget() {
        return Optional.absent();
    }

    public static ChatRegistry getInstance() {
        return INSTANCE;
    }

    /** The private and group chats with their newest stored message and unread count, newest first. */
    public ImmutableList<ChatSummary> listRecent() {
        Map<Long, MessageInfo> latest = new LinkedHashMap<>();
        for (MessageInfo message : ChatManager.getInstance().allMessages()) {
            MessageInfo seen = latest.get(message.ownerId());
            if (seen == null || message.getTimestamp() >= seen.getTimestamp()) {
                latest.put(message.ownerId(), message);
            }
        }
        List<ChatSummary> summaries = new ArrayList<>();
        for (MessageInfo message : latest.values()) {
            long peer = message.ownerId();
            summaries.add(new ChatSummary(ConversationType.PRIVATE_CHAT, 0L, peer,
                    ContactManager.getInstance().getDisplayName(peer), null, text(message.content()),
                    message.getTimestamp(), ChatManager.getInstance().unreadCount(peer)));
        }
        for (GroupMessage message : ConversationManager.getInstance().listSessions()) {
            long room = message.getChatId();
            summaries.add(new ChatSummary(ConversationType.GROUP_CHAT, room, 0L,
                    GroupManager.getInstance().getGroup(room).getName().or(""), null, text(message.getContent()),
                    message.getTimestamp(), ConversationManager.getInstance().getUnreadCount(room)));
        }
        summaries.sort((a, b) -> Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        return ImmutableList.copyOf(summaries);
    }

    private static String text(MessageContent content) {
        return content instanceof TextContent ? ((TextContent) content).getText() : "";
    }
}
