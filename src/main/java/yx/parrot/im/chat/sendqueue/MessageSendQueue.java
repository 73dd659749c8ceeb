/*
 * Keeps one process-wide list of outgoing chat messages and a second list of messages picked to go
 * out now. Messages wait in the queue until a status update or a removal triggers a scan of their
 * group, meaning the queued messages with the same message type, room and sender. The scan moves
 * SENDING messages to the send list in queue order and stops at the first one still uploading an
 * attachment, so later messages wait behind it. flushPending then hands each picked message to the
 * chat service that matches its type and empties the send list. Every public method is
 * synchronized on the instance, and the private helpers are only called from inside them.
 */
package yx.parrot.im.chat.sendqueue;

import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.FileContent;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.chat.message.model.content.types.VideoContent;
import parrot.im.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import parrot.im.chat.cells.CellModel;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.FileUtils;
import parrot.im.utils.MessageConverter;

public final class MessageSendQueue {

    public static HashMap<String, CellModel> cellsByKey = new HashMap<>();
    public static HashMap<String, Boolean> flagsByKey = new HashMap<>();

    /**
     * Waiting messages in the order they were added; equality is checked both by equals and by
     * client message id.
     */
    private final List<ChatMessage> messages;
    /**
     * Only filled and emptied within one synchronized call, so between calls it is normally empty.
     */
    private final List<ChatMessage> sendingMessages;

    /**
     * The instance is created when getInstance first runs, through JVM class initialization of
     * this holder.
     */
    private static class SingletonHolder {
        private static final MessageSendQueue INSTANCE = new MessageSendQueue();
    }

    public MessageSendQueue() {
        messages = new ArrayList<>();
        sendingMessages = new ArrayList<ChatMessage>();
    }

    public static MessageSendQueue getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Flushes the queued messages that belong to a specific conversation
     *
     * @param conversationId the conversation id
     */
    public synchronized void cancelByConversation(long conversationId) {
        // caches the messages temporarily
        List<ChatMessage> tempList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage q = messages.get(i);
            if (q != null && q.getRoomId() == conversationId) {
                tempList.add(q);
            }
        }

        if (!tempList.isEmpty()) {
            flushSending(tempList);
        }
    }

    private void flushSending(List<ChatMessage> tempList) {
        // pick the messages already added to the queue to clear them
        for (int i = 0; i < tempList.size(); i++) {
            ChatMessage q = tempList.get(i);
            if (q.getSendResult() == MessageStatus.SENDING) {
                sendingMessages.add(q);
            }
            else if (q.getSendResult() == MessageStatus.SENDING_ATTACHMENT) {
                break;
            }
        }

        // The picked messages are removed from the queue before sending so that a later scan
        // cannot pick them again.
        if (sendingMessages.size() != 0) {
            for (ChatMessage q : sendingMessages) {
                messages.remove(q);
            }

            // send now
            flushPending();
        }
    }

    /**
     * 更新消息状态.
     *
     * This method will be executed when the new message state calls back!
     *
     * @param message
     *            the latest chat message
     */
    public synchronized void updateMessage(ChatMessage message) {
        // The message is already in the queue, flush the pending
        List<ChatMessage> objsOfSameConversation = findSimilarMessages(message);
        if (objsOfSameConversation.contains(message)) {
            // A SENDING video with no attachment object and either no attachment state or a
            // finished one is sent on its own right away, without waiting for the rest of its
            // group.
            boolean videoCondition = message.getContentType() == ContentType.VIDEO
                    && message.getSendResult() == MessageStatus.SENDING
                    && message.getAttachment() == null
                    && (message.getAttachmentState() == null || message.getAttachmentState().isDone());
            if (videoCondition) {
                replaceMessage(message);
            }
            else {
                flushSending(objsOfSameConversation);
            }
        }
        else {
            // If this message is sending message, it was not in waiting queue, and
            // immediately sent
            if (message.getSendResult() == MessageStatus.SENDING) {
                // Messages that are not SENDING and not queued are ignored here.
                sendToServer(message);
            }
        }
    }

    /**
     * Replaces the old message with the new one
     */
    private void replaceMessage(ChatMessage message) {
        // Matching falls back to client id when equals fails; only the first match is removed.
        if (!messages.contains(message)) {
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage queued = messages.get(i);
                if (queued != null) {
                    if (StringUtils.isEqual(message.getClientMessageId(), queued.getClientMessageId())) {
                        messages.remove(queued);
                        break;
                    }
                }
            }
        }
        else {
            // remove the original one
            messages.remove(message);
        }

        // send the new one
        sendToServer(message);
    }

    /**
     * Returns the queued messages with the same message type, room and sender as the given one,
     * the given one included. It only does so when that message is in the queue by equals;
     * otherwise the result is empty, as noted in updateMessage.
     */
    private List<ChatMessage> findSimilarMessages(ChatMessage message) {
        List<ChatMessage> tempList = new ArrayList<>();
        if (message != null) {
            if (!messages.contains(message)) {
                for (int i = 0; i < messages.size(); i++) {
                    ChatMessage queued = messages.get(i);
                    if (queued != null) {
                        if (StringUtils.isEqual(message.getClientMessageId(), queued.getClientMessageId())) {
                            messages.remove(queued);
                            break;
                        }
                    }
                }
            }
            else {
                for (int i = 0; i < messages.size(); i++) {
                    ChatMessage q = messages.get(i);
                    if (q != null
                            && (message.getMessageType() == q.getMessageType())
                            && (q.getRoomId() == message
                            .getRoomId())
                            && (q.getSenderId() == message.getSenderId())) {
                        tempList.add(q);
                    }
                }
            }
        }

        return tempList;
    }

    /** Whether the message (by its client id) waits in the queue or is being sent. */
    public synchronized boolean contains(ChatMessage message) {
        for (List<ChatMessage> list : java.util.Arrays.asList(messages, sendingMessages)) {
            for (ChatMessage queued : list) {
                // message must be non-null, since its client id is read for each queued entry.
                if (StringUtils.isEqual(queued.getClientMessageId(), message.getClientMessageId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized void addMessage(ChatMessage message) {
        if (message == null) {
            return;
        }

        // A message with the same client id is replaced, and the new one goes to the end of the
        // queue. The loop breaks right after removing, so the iterator is never advanced past the
        // change.
        for (ChatMessage queued : messages) {
            if (StringUtils.isEqual(queued.getClientMessageId(), message.getClientMessageId())) {
                messages.remove(queued);
                break;
            }
        }

        messages.add(message);
    }

    /**
     * Removes a message from sending
     *
     * @param message
     *            the message to be removed
     */
    public synchronized void removeMessage(ChatMessage message) {
        if (message == null || messages.isEmpty()) {
            return;
        }

        if (!messages.contains(message)) {
            for (ChatMessage queued : messages) {
                if (StringUtils.isEqual(queued.getClientMessageId(), message.getClientMessageId())) {
                    messages.remove(queued);
                    break;
                }
            }
        }
        else {
            messages.remove(message);
        }

        // caches the messages temporarily
        List<ChatMessage> tempList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage q = messages.get(i);
            if (q != null
                    && (message.getMessageType() == q.getMessageType())
                    && (q.getRoomId() == message
                    .getRoomId())
                    && (q.getSenderId() == message.getSenderId())) {
                tempList.add(q);
            }
        }

        if (!tempList.isEmpty()) {

            // picks the messages already added to the queue to clear them
            for (int i = 0; i < tempList.size(); i++) {
                ChatMessage q = tempList.get(i);
                if (q.getSendResult() == MessageStatus.SENDING) {
                    sendingMessages.add(q);
                }
                else if (q.getSendResult() == MessageStatus.SENDING_ATTACHMENT) {
                    break;
                }
            }

            if (sendingMessages.size() != 0) {
                for (ChatMessage q : sendingMessages) {
                    messages.remove(q);
                }

                // send now
                flushPending();
            }
        }
    }

    /**
     * Checks that the message can be send
     */
    private boolean isSendable(MessageConstants message) {
        // Messages with no content count as sendable; only the four media types below need a file.
        if (message == null || message.getContent() == null) {
            return true;
        }

        boolean sendable = true;
        MessageContent content = message.getContent();

        // Both the class and the content type must match. Content whose type disagrees with its
        // class falls through as sendable.
        if (content instanceof ImageContent
                && content.getType() == ContentType.IMAGE) {
            String path = ((ImageContent) content).getLocalPath().orNull();
            // The media type needs a non-empty local path whose file FileUtils reports as valid
            // and existing; otherwise nothing is sent and the message stays as it is.
            sendable = !StringUtils.isEmpty(path) && FileUtils.isValidFileExists(path);
        }
        else if (content instanceof GifContent
                && content.getType() == ContentType.GIF) {
            String path = ((GifContent) content).getLocalPath().orNull();
            sendable = !StringUtils.isEmpty(path) && FileUtils.isValidFileExists(path);
        }
        else if (content instanceof VideoContent
                && content.getType() == ContentType.VIDEO) {
            String path = ((VideoContent) content).getLocalPath().orNull();
            sendable = !StringUtils.isEmpty(path) && FileUtils.isValidFileExists(path);
        }
        else if (content instanceof FileContent
                && content.getType() == ContentType.FILE) {
            String path = ((FileContent) content).getLocalPath().orNull();
            sendable = !StringUtils.isEmpty(path) && FileUtils.isValidFileExists(path);
        }

        return sendable;
    }

    /**
     * The messages are flush the data to the server
     *
     * @param m
     *            the message to be sent
     */
    private void sendToServer(ChatMessage m) {

        // if it is a private chat
        if (m.getMessageType() == MessageType.MESSAGE_TO) {
            // define message to be send
            final MessageInfo messageTo = MessageConverter.toMessageInfo(m);
            if (isSendable(messageTo)) {
                // Priority 10 is set only for private and secured chats; the group branch does not
                // set a priority.
                if (m.isHighPriority()) {
                    messageTo.setPriority(10);
                }

                // The service call is wrapped in a Runnable and passed to TaskExecutor, not called
                // directly inside the synchronized method.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        BlacklistManager.getInstance().sendMessage(messageTo);
                    }
                });
            }
        }
        // if it is a group chat
        else if (m.getMessageType() == MessageType.MESSAGE_GROUP_TO) {
            final GroupChat mobileMessage = GroupChatActivity
                    .createMobileMessageFromChatMessage(m);
            final boolean sendable = isSendable(mobileMessage);
            if (sendable) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        GroupChatService.getInstance().sendMessage(mobileMessage);
                    }
                });
            }
        } // If it is a secured chat
        else if (m.getMessageType() == MessageType.MESSAGE_SECURED_TO) {
            final SecuredPrivateChat outingMessage = MessageConverter
                    .toSecuredPrivateChat(m);
            if (isSendable(outingMessage)) {
                if (m.isHighPriority()) {
                    outingMessage.setPriority(10);
                }

                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DestructModeManager.getInstance().sendMessage(outingMessage);
                    }
                });
            }
        }
    }

    /**
     * Send from the message sending queue
     */
    private void flushPending() {
        // Each picked message is passed to sendToServer, which may skip one whose file is missing.
        // The list is cleared either way, so skipped messages are not retried from here.
        for (ChatMessage q : sendingMessages) {
            sendToServer(q);
        }

        // Clear sending queue
        sendingMessages.clear();
    }
}
