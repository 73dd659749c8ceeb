/*
 * Builds SecuredPrivateChat messages from two sources: rows read from local storage (convert,
 * convertEach) and messages from server sync (convertReceived, convertAll). Each path fills ids,
 * direction, peer, times and content, then saves the message with MessageCache.save before
 * applying the read time through MessageReadHelper. The current user's id decides direction and
 * peer; convert takes it from the caller, while convertReceived reads it from AccountManager2. A
 * content parse error throws from convert, is logged and skipped in convertEach, and is only
 * logged in convertReceived, which leaves that message without content.
 */
package com.lanvevo.message;

import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;
import com.sdk.im.model.receipt.MessageReceiver;
import com.sdk.im.model.receipt.ReadInfo;
import com.sdk.im.proto.api.chat.mention.extra.parser.MentionParser;
import com.zenlavio.CertificationConfig;
import com.d.b.b.a.o.json.JsonException;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.core.mapper.reader.MessageReaderMapper;
import com.lanvevo.app.data.entity.chat.message.ChatMessage;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.lanvevo.f.d.g.message.extra.QuoteExtraParser;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.net.api.chat.sync.response.message.model.ServerMessage;
import com.lanvevo.core.cache.MessageCache;
import com.lanvevo.core.cache.MessageReadHelper;
import com.lanvevo.message.mapping.content.SystemMessageConverter;

import java.util.ArrayList;
import java.util.List;

public final class MessageMapper {

    /**
     * Each message goes through convertReceived, so every result is also saved to MessageCache as
     * a side effect; output order matches input.
     */
    public static List<SecuredPrivateChat> convertAll(List<ServerMessage> messages) {
        List<SecuredPrivateChat> results = new ArrayList<>();
        for (ServerMessage message : messages) {
            results.add(MessageMapper.convertReceived(message));
        }
        return results;
    }

    /**
     * If the stored content fails to parse, JsonException is thrown before the message reaches
     * MessageCache.save.
     */
    public static SecuredPrivateChat convert(ChatMessage dbMessage, long currentUserId) throws JsonException {
        long chatId = dbMessage.getSessionId();

        SecuredPrivateChat message = new SecuredPrivateChat(chatId);
        MessageDirection direction = MessageDirection.from(dbMessage.getDirection());
        // For an incoming message the peer is the sender; for an outgoing one the peer is the
        // current user's own id; any other direction leaves the peer unset.
        switch (direction) {
            case IN:
                message.setPeerId(dbMessage.getSenderId());
                break;
            case OUT:
                message.setPeerId(currentUserId);
                break;
            default:
                break;
        }

        message.setMessageId(dbMessage.getMessageId());
        message.setDirection(direction);
        message.setSendTime(dbMessage.getSendTime());

        // Content is decoded as a secured private chat, with the current user's id as the last
        // argument.
        MessageContent content = MessageContentCodec.parseContent(
            MessageContent.ContentType.from(dbMessage.getContentType()), dbMessage.getContent(),
            ChatType.SECURED_PRIVATE_CHAT, currentUserId);
        message.setContent(content);

        message.setTag(dbMessage.getTag());
        // The stored remark becomes the client message id.
        message.setClientMessageId(dbMessage.getRemark());
        message.setSenderId(dbMessage.getSenderId());
        message.setLocalId(dbMessage.getLocalId());
        message.setSyncVersion(dbMessage.getSyncVersion());
        message.setUpdateTime(dbMessage.getUpdateTime());

        // Reader ids and names are stored as two parallel fields, and MessageReaderMapper pairs
        // them into receivers.
        ImmutableList<MessageReceiver> receivers = MessageReaderMapper.toReaders(
            dbMessage.getReaderIds(), dbMessage.getReaderNames());

        // 纠正错误数据
        MessageCache.validateReaders(receivers);
        message.setReaders(receivers);

        // a message still sending after the timeout is marked as failed
        if (MessageDirection.OUT == direction
            && MessageStatus.SENDING == message.getStatus()) {
            // The age is AvatarUrlHelper.now() minus the stored send time. Only an age strictly
            // greater than CertificationConfig.SHORT_TIMEOUT changes SENDING to FAILED, so an age
            // exactly equal to the timeout stays SENDING.
            long diff = AvatarUrlHelper.now() - message.getSendTime();
            if (diff > CertificationConfig.SHORT_TIMEOUT) {
                message.setStatus(MessageStatus.FAILED);
            }
        }

        // The save comes before the read time, quote and extra are set on the message.
        MessageCache.save(message);

        // An absent read time leaves the message without one.
        if (dbMessage.getReadTime().isPresent()) {
            MessageReadHelper.setReadTime(message, dbMessage.getReadTime().get());
        }

        if (dbMessage.getQuoteJson().isPresent()) {
            message.setQuote(QuoteConverter.toQuote(QuoteExtraParser.parseQuote(dbMessage.getQuoteJson().get())));
        }

        // Extras are parsed as mentions only when the stored list is non-empty.
        if (!dbMessage.getExtraList().isEmpty()) {
            message.setExtra(MentionParser.parse(dbMessage.getExtraList()));
        }

        return message;
    }

    /**
     * Direction comes from comparing the sender with the logged-in user. For example, with current
     * user 7 and sender 7 the result is OUT, and the peer comes from serverMessage.getPeerId().
     * With sender 9 the result is IN, and the peer is 9.
     */
    public static SecuredPrivateChat convertReceived(final ServerMessage serverMessage) {
        long currentUserId = AccountManager2.getInstance().getUserId();
        long senderId = serverMessage.getSender().getUserId();
        MessageDirection direction;
        if (currentUserId == senderId) {
            direction = MessageDirection.OUT;
        } else {
            direction = MessageDirection.IN;
        }

        long otherId;
        if (MessageDirection.OUT == direction) {
            otherId = serverMessage.getPeerId();
        } else {
            otherId = senderId;
        }
        SecuredPrivateChat message = new SecuredPrivateChat(serverMessage.getSessionId());
        // The server's numeric message id is stored as its decimal string.
        message.setMessageId(String.valueOf(serverMessage.getMessageId()));
        message.setSendTime(serverMessage.getSendTime());
        message.setDestroyTime(serverMessage.getSelfDestructTime());
        message.setTag(serverMessage.getTag());
        // Every server message starts in SERVER_RECEIVED status.
        message.setStatus(MessageStatus.SERVER_RECEIVED);

        message.setPeerId(otherId);
        message.setUpdateTime(serverMessage.getUpdateTime());
        message.setDirection(direction);
        message.setSenderId(senderId);
        message.setSyncVersion(serverMessage.getSyncVersion());
        message.setLocalId(serverMessage.getLocalId());
        message.setSenderType(serverMessage.getSender().getType());
        // Optional server fields are stored as null when absent.
        message.setExtraJson(serverMessage.getExtraJson().orNull());
        message.setReadCount(serverMessage.getReadCount());
        message.setChatExtra(serverMessage.getChatExtra().orNull());
        message.setEmotionExtra(serverMessage.getEmotionExtra().orNull());
        message.setClientMessageId(serverMessage.getClientMessageId());

        // 纠正错误数据
        MessageCache.validateReaders(message.getReaders());
        // System messages go to SystemMessageConverter. Every other type is parsed with the peer
        // id as the last argument. A parse failure is only logged, so the message is still saved,
        // just without content.
        MessageContent.ContentType contentType = MessageContent.ContentType.from(serverMessage.getContentType());
        switch (contentType) {
            case SYSTEM:
                message.setContent(SystemMessageConverter.convertSystemMessage(serverMessage));
                break;
            default:
                try {
                    MessageContent content = MessageContentCodec.parseContent(
                        contentType, serverMessage.getContentJson(),
                        ChatType.SECURED_PRIVATE_CHAT, otherId);
                    message.setContent(content);
                } catch (JsonException jse) {
                    LogUtil.logException(jse);
                }
                break;
        }

        //save chat message
        MessageCache.save(message);

        //save read info
        if (serverMessage.getReadInfo().isPresent()) {
            // Of the read info, only its time is applied.
            ReadInfo readInfo = serverMessage.getReadInfo().get();
            MessageReadHelper.setReadTime(message, readInfo.getTime());
        }
        // Game info is set after the message has been saved to MessageCache.
        message.setGameInfo(serverMessage.getGameInfo().orNull());
        return message;
    }

    /**
     * Messages whose content fails to parse are logged and left out, so the result can be shorter
     * than the input; order is kept.
     */
    public static List<SecuredPrivateChat> convertEach(long currentUserId, List<ChatMessage> messages) {
        List<SecuredPrivateChat> result = new ArrayList<>();
        for (ChatMessage msg : messages) {
            try {
                result.add(MessageMapper.convert(msg, currentUserId));
            } catch (JsonException jse) {
                LogUtil.logException(jse);
            }
        }
        return result;
    }
}
