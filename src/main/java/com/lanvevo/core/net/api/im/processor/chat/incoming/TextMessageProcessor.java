package com.lanvevo.core.net.api.im.processor.chat.incoming;

import com.d.a.l.b.c.a.d.SelfDestructDisabledEvent;
import com.d.a.l.b.c.a.d.SelfDestructEnabledEvent;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.GroupChatMessage;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.core.net.api.chat.sync.response.message.model.ServerMessage;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.api.im.model.chat.payload.text.TextMessage;
import com.lanvevo.core.net.im.model.chat.room.message.content.PrivateChatMessage;
import com.lanvevo.message.MessageBuilder;
import com.lanvevo.message.MessageListConverter;
import com.lanvevo.message.MessageMapper;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;
import yx.parrot.im.client.MessageClientHolder;

/**
 * Takes in a pushed chat message. A private message becomes the chat's message and goes to the
 * private chat manager, a group message to the group chat manager, which store and show it, a
 * secured one to its room's store and the app's receive listener; every
 * message is also posted on the app's event bus for the screens that show its chat.
 */
public class TextMessageProcessor {
    public void process(TextMessage message) {
        if (message.getMessage() instanceof PrivateChatMessage) {
            MessageInfo info = new MessageListConverter().convert((PrivateChatMessage) message.getMessage());
            // A content the converter could not read leaves the message without one; it is not stored.
            if (info.content() != null) {
                // the server's notice that a user switched the chat's self-destruct mode sets it here too
                if (info.content() instanceof SelfDestructEnabledEvent || info.content() instanceof SelfDestructDisabledEvent) {
                    BlacklistManager.getInstance().keepRoomMode(info.getRoomId(), info.content() instanceof SelfDestructEnabledEvent);
                }
                ChatManager.getInstance().handleIncoming(info);
            }
        } else if (message.getMessage() instanceof ServerMessage) {
            // a secured chat's message: kept in its room, then shown in its chat as a private one is
            SecuredPrivateChat chat = MessageMapper.convertReceived((ServerMessage) message.getMessage());
            // the server's notice that a user switched the room's self-destruct mode sets it here too
            if (chat.getContent() instanceof SelfDestructEnabledEvent || chat.getContent() instanceof SelfDestructDisabledEvent) {
                DestructModeManager.getInstance().keepSelfDestructMode(chat.getSessionId(), chat.getContent() instanceof SelfDestructEnabledEvent);
            }
            SecuredChatStore.getInstance().post(chat);
            MessageReceiveListener listener = MessageClientHolder.getListener();
            if (listener != null) {
                listener.onRefreshAppState();
                listener.onTalkMessage(chat);
            }
        } else if (message.getMessage() instanceof GroupChatMessage) {
            GroupChat chat = MessageBuilder.buildFromServer((GroupChatMessage) message.getMessage());
            if (chat.getContent() instanceof SelfDestructEnabledEvent) {
                ConversationManager.getInstance().enableSelfDestruct(chat.getChatId(), chat.getSeq());
            } else if (chat.getContent() instanceof SelfDestructDisabledEvent) {
                ConversationManager.getInstance().disableSelfDestruct(chat.getChatId(), chat.getSeq());
            }
            if (chat.getContent() != null) {
                ConversationManager.getInstance().updateGroupChat(chat);
            }
        }
        EventDispatcher.getInstance().dispatch(message);
    }
}
