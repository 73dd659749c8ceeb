package com.lanvevo.facade.manager.registry;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.core.app.chat.data.session.target.current.Message;
import com.core.app.model.chat.section.ChatSummary;
import com.core.client.chat.data.session.type.ConversationType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.facade.api.AbstractChatFacade;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.facade.api.GroupManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import parrot.im.utils.StringUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.draft.ChatInputMessage;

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

    /**
     * The private and group chats with their newest stored message and unread count, newest first; the chats with strangers
     * in one folder row; a group created here shows from its creation, before its first message.
     */
    public ImmutableList<ChatSummary> listRecent() {
        List<ChatSummary> summaries = new ArrayList<>();
        List<ChatSummary> strangers = new ArrayList<>();
        privateChats(summaries, strangers);
        strangers = newestFirst(strangers);
        if (!strangers.isEmpty()) {
            int unread = 0;
            for (ChatSummary chat : strangers) {
                unread += chat.getUnreadCount();
            }
            summaries.add(new ChatSummary(ConversationType.STRANGER_CHAT_ARCHIVE, 0L, 0L,
                    ContextUtils.getSharedContext().getString(R.string.stranger), null,
                    strangers.get(0).getLastMessageContent(), 0L, strangers.get(0).getLastMessageTime(), unread));
        }
        Map<Long, Long> groups = MessageStore.getInstance().findCreatedSessions(ChatManager.getInstance().currentUserId());
        for (long room : GroupChatService.getInstance().getDraftTargets()) {
            groups.putIfAbsent(room, -1L);
        }
        for (GroupMessage message : ConversationManager.getInstance().listSessions()) {
            long room = message.getChatId();
            groups.remove(room);
            summaries.add(groupRow(room, text(message.getContent()), message.getSeq(), message.getTimestamp(),
                    ConversationManager.getInstance().getUnreadCount(room)));
        }
        for (Map.Entry<Long, Long> group : groups.entrySet()) {
            summaries.add(groupRow(group.getKey(), "", 0L, group.getValue(), 0));
        }
        return newestFirst(summaries);
    }

    /** The private chats with strangers, newest first: the rows of the stranger folder. */
    public ImmutableList<ChatSummary> listStrangers() {
        List<ChatSummary> strangers = new ArrayList<>();
        privateChats(new ArrayList<>(), strangers);
        return newestFirst(strangers);
    }

    /**
     * Sorts the private chats, each with its newest stored message, into those with others and those with strangers, in
     * one read of the store; a secured room's chat goes with the others.
     */
    private static void privateChats(List<ChatSummary> others, List<ChatSummary> strangers) {
        long me = ChatManager.getInstance().currentUserId();
        Map<Long, MessageInfo> latest = new LinkedHashMap<>();
        for (MessageInfo message : ChatManager.getInstance().allMessages()) {
            MessageInfo seen = latest.get(message.ownerId());
            if (seen == null || message.getTimestamp() >= seen.getTimestamp()) {
                latest.put(message.ownerId(), message);
            }
        }
        for (MessageInfo message : latest.values()) {
            long peer = message.ownerId();
            Optional<Long> secured = DestructModeManager.getInstance().getPeer(peer);
            if (secured.isPresent()) {
                // a secured room's messages are kept with the private ones, under the room
                others.add(new ChatSummary(ConversationType.SECURED_PRIVATE_CHAT, peer, secured.get(),
                        ContactManager.getInstance().getDisplayName(secured.get()), null, text(message.content()),
                        message.messageId(), message.getTimestamp(), ChatManager.getInstance().unreadCount(peer)));
                continue;
            }
            (ChatStore.isStranger(me, peer) ? strangers : others).add(privateRow(peer, text(message.content()),
                    message.messageId(), message.getTimestamp(), ChatManager.getInstance().unreadCount(peer)));
        }
        for (long peer : BlacklistManager.getInstance().getDraftTargets()) {
            if (!latest.containsKey(peer)) {
                (ChatStore.isStranger(me, peer) ? strangers : others).add(privateRow(peer, "", 0L, -1L, 0));
            }
        }
    }

    /** A group's row: its name, and its unsent text or else its newest message. */
    private static ChatSummary groupRow(long room, String newest, long lastId, long time, int unread) {
        return new ChatSummary(ConversationType.GROUP_CHAT, room, 0L, GroupManager.getInstance().getGroup(room).getName().or(""),
                null, content(GroupChatService.getInstance(), room, newest), lastId, time, unread);
    }

    /** A private chat's row: the peer's name, and its unsent text or else its newest message. */
    private static ChatSummary privateRow(long peer, String newest, long lastId, long time, int unread) {
        return new ChatSummary(ConversationType.PRIVATE_CHAT, 0L, peer, ContactManager.getInstance().getDisplayName(peer),
                null, content(BlacklistManager.getInstance(), peer, newest), lastId, time, unread);
    }

    /** What the chat's row shows: its unsent text after the draft mark, else its newest message. */
    private static String content(AbstractChatFacade chats, long target, String newest) {
        ChatInputMessage draft = ChatInputMessage.parse(chats.getDraft(target).or(""));
        return draft == null || StringUtils.isEmpty(draft.getText()) ? newest
                : ContextUtils.getSharedContext().getString(R.string.draft) + " " + draft.getText();
    }

    private static ImmutableList<ChatSummary> newestFirst(List<ChatSummary> summaries) {
        summaries.sort((a, b) -> Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        return ImmutableList.copyOf(summaries);
    }

    private static String text(MessageContent content) {
        return content instanceof TextContent ? ((TextContent) content).getText() : "";
    }
}
