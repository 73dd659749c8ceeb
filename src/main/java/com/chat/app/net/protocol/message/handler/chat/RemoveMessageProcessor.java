/*
 * Applies the server's result for a sent private message. processResult runs four steps in order.
 * First comes a result-specific notification or blacklist mark. Next, the message status is
 * updated in the private message store. Then the last server message id and the send result are
 * saved. Finally, on success, a message sent to oneself is marked read. Every store and manager is
 * fetched from AppRegistry on each call.
 */
package com.chat.app.net.protocol.message.handler.chat;

import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.chat.app.net.protocol.message.code.result.SendResult;
import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;
import com.chat.app.registry.AppRegistry;
import com.chat.app.store.PointDrawer;
import com.app.client.core.api.access.ComponentAccessor;
import com.app.core.base.common.util.AvatarUrlHelper;

public class RemoveMessageProcessor {

    public void processResult(ChatEventRecord chatEventRecord) {
        // handle blacklist
        handleBlacklist(chatEventRecord);

        // update message record
        updateMessageState(chatEventRecord);

        // save record
        AppRegistry.getPrivateMessageStore().updateLastServerMessageId(chatEventRecord.getTargetId(), chatEventRecord.getServerMessageId());
        AppRegistry.getPrivateMessageStore().saveSendResult(chatEventRecord);

        // update self record
        if (chatEventRecord.isSuccess()) {
            updateSelfRecord(chatEventRecord.getTargetId(), chatEventRecord.getServerMessageId());
        }
    }

    protected long currentUserId() {
        return ComponentAccessor.getResultTable().getUserId();
    }

    /**
     * Acts only when the conversation target equals the current user, for example target 42 with
     * current user 42. The message is then marked read and the self conversation is updated with
     * the server message id.
     */
    private void updateSelfRecord(long conversationId, long serverMessageId) {
        long currentUserId = currentUserId();
        if (conversationId == currentUserId) {
            AppRegistry.getPrivateMessageStore().markSelfMessageRead(conversationId, serverMessageId);
            AppRegistry.getConversationManager().updateSelfConversation(conversationId, serverMessageId);
        }
    }

    /**
     * SUCCEEDED and IN_DIALOGIST_BLACKLIST both notify listeners of the send result with the
     * server message id. DIALOGIST_IN_YOUR_BLACKLIST marks the target as blacklisted instead. Any
     * other result does nothing here.
     */
    private void handleBlacklist(ChatEventRecord chatEventRecord) {
        switch (chatEventRecord.getResult()) {
            case IN_DIALOGIST_BLACKLIST:
            case SUCCEEDED: {
                // notify send result
                AppRegistry.getPrivateMessageNotifier().notifySendResult(chatEventRecord.getTargetId(), chatEventRecord.getUuid(),
                        chatEventRecord.getServerMessageId());
                break;
            }
            case DIALOGIST_IN_YOUR_BLACKLIST: {
                // mark blacklist
                AppRegistry.getBlacklistManager().markBlacklisted(chatEventRecord.getTargetId());
                break;
            }
        }
    }

    /**
     * A successful send is stored as FAILED if the store holds a non-empty blacklist entry for the
     * uuid, and as SERVER_RECEIVED otherwise. An unsuccessful send is stored as SERVER_RECEIVED
     * only for IN_DIALOGIST_BLACKLIST and as FAILED for any other result. For example, a failed
     * result of IN_DIALOGIST_BLACKLIST is still recorded as received.
     */
    private void updateMessageState(ChatEventRecord chatEventRecord) {
        PointDrawer messageStore = AppRegistry.getPrivateMessageStore();

        MessageStatus messageStatus;
        if (chatEventRecord.isSuccess()) {
            boolean inBlackList = AvatarUrlHelper.isNotEmpty(
                    messageStore.getBlacklistEntry(chatEventRecord.getUuid()));

            messageStatus = inBlackList ? MessageStatus.FAILED
                    : MessageStatus.SERVER_RECEIVED;
        } else {
            if (chatEventRecord.getResult() == SendResult.IN_DIALOGIST_BLACKLIST) {
                messageStatus = MessageStatus.SERVER_RECEIVED;
            } else {
                messageStatus = MessageStatus.FAILED;
            }
        }

        // update to database
        messageStore.updateSendStatus(chatEventRecord.getTargetId(), chatEventRecord.getUuid(),
                chatEventRecord.getServerTime(), chatEventRecord.getServerMessageId(),
                MessageStatus.FAILED == messageStatus
                        ? MessageStatus.FAILED
                        : MessageStatus.SERVER_RECEIVED);
    }
}
