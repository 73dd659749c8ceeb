package com.lanvevo.core.net.api.im.processor.chat.group;

import com.base.app.model.chat.message.type.operation.OperationMessage.OperationType;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.core.net.api.im.model.chat.payload.GroupOperation;
import com.lanvevo.facade.account.AccountManager2;

/**
 * Applies an operation another device of the user did: removing a chat's messages removes them
 * here too, from the store of the chat's type.
 */
public class GroupOperationProcessor {
    public void process(GroupOperation operation) {
        if (OperationType.REMOVE_MESSAGES != operation.getOperationType()) {
            return;
        }
        long chatId = operation.getReferId();
        switch (operation.getChatType()) {
            case PRIVATE_CHAT:
                ChatManager.getInstance().clearChatHistory(chatId);
                break;
            case GROUP_CHAT:
                ConversationManager.getInstance().clearConversation(chatId);
                break;
            case SECURED_PRIVATE_CHAT:
                SecuredChatStore.getInstance().clearHistory(AccountManager2.getInstance().getUserId(), chatId);
                break;
            default:
                break;
        }
    }
}
