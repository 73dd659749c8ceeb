package com.lanvevo.core.net.api.im.processor.chat.incoming.recall;

import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.core.net.api.im.model.chat.payload.FileRecall;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.event.bus.RxEventBus;
import com.lanvevo.facade.event.dispatch.ChatEventDispatcher;
import com.shared.domain.event.push.message.revoke.MessageDeletedEvent;

/**
 * Removes a recalled message from the local store of its chat. In a private chat the chat is the
 * other side: the receiver when the user sent it, else the sender. The open chat drops its row.
 */
public class FileRecallProcessor {
    private static final FileRecallProcessor INSTANCE = new FileRecallProcessor();

    public static FileRecallProcessor getInstance() {
        return INSTANCE;
    }

    public void process(FileRecall recall) {
        long userId = AccountManager2.getInstance().getUserId();
        switch (recall.getChatType()) {
            case PRIVATE_CHAT: {
                long peerId = userId == recall.getSenderId() ? recall.getTargetId() : recall.getSenderId();
                ChatManager.getInstance().removeLocal(peerId, recall.getUuid());
                RxEventBus.getInstance().post(new MessageDeletedEvent(recall.getUuid()));
                break;
            }
            case GROUP_CHAT:
                ConversationManager.getInstance().removeMessageKey(recall.getTargetId(), recall.getUuid());
                break;
            case SECURED_PRIVATE_CHAT:
                SecuredChatStore.getInstance().removeLocal(userId, recall.getUuid());
                ChatEventDispatcher.getInstance().dispatch(new MessageDeletedEvent(recall.getUuid()));
                break;
            default:
                break;
        }
    }
}
