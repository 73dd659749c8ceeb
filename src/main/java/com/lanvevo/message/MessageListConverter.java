/*
 * Converts one-to-one chat messages into MessageInfo entities, from stored ChatMessage2 rows
 * through buildMessage and convertList, and from server PrivateChatMessage payloads through
 * convert and convertAll. The stored path keeps the recorded status, except that outgoing rows
 * stuck in SENDING past the timeout become FAILED. The server path derives status from whether the
 * conversation partner is the current account. Both paths fill receiver mention names and attach
 * receipts, quotes and extras when present.
 */
package com.lanvevo.message;

import com.zenlavio.CertificationConfig;
import com.d.b.b.a.o.json.JsonException;
import com.core.base.common.lib.util.LogUtil;
import com.core.base.common.lib.util.TimeUtil;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.MessageContent;
import com.chat.client.model.user.Contact;
import com.core.sdk.model.contact.MentionInfo;
import com.core.sdk.model.contact.ReadReceipt;
import com.core.data.chat.type.ChatType;
import com.core.sdk.remote.proto.message.extra.special.parser.SpecialExtraParser;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.core.sdk.support.BaseConverter;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.converter.mention.MentionConverter;
import com.lanvevo.message.mapping.chat.MessageTypeMapper;
import com.lanvevo.facade.data.entity.extra.quote.QuoteRecord;
import com.lanvevo.f.d.g.message.extra.QuoteExtraParser;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.lanvevo.facade.helper.MentionHelper;
import com.lanvevo.facade.helper.ReceiptHelper;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.net.im.model.chat.room.message.content.PrivateChatMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageListConverter extends BaseConverter {

    /**
     * userId is the current account's id: it becomes the sender of outgoing rows and is passed to
     * content parsing for a private chat. The row's peer id is used as the sender of incoming rows
     * and as createTime.
     */
    public MessageInfo buildMessage(ChatMessage2
                                                    message, long userId) throws JsonException {
        MessageInfo entity = new MessageInfo();
        MessageDirection messageDirection = MessageDirection.from(message.getDirection());
        switch (messageDirection) {
            case OUT:
                entity.setFromId(userId);
                break;
            case IN:
                entity.setFromId(message.getPeerId());
                break;
            default:
                break;
        }
        entity.setMessageId(message.getMessageId());
        entity.setUuid(message.getUuid());
        // Status is read from the stored value here, before the timeout check below may replace
        // it.
        entity.setStatus(MessageStatus.from(message.getStatus()));
        entity.setDirection(messageDirection);
        entity.setCreateTime(message.getPeerId());
        entity.setSequence(message.getSequence());
        MessageContent content = MessageContentCodec.parseContent(MessageContent.ContentType.from(message.getContentType()),
                message.getContent(), ChatType.PRIVATE_CHAT, userId);
        entity.setContent(content);
        entity.setTimestamp(message.getTimestamp());
        entity.setExpireTime(message.getExpireTime());
        entity.setDestroyTime(message.getSelfDestructTime());
        entity.setEncrypted(message.isEncrypted());
        entity.setVersion(message.getVersion());
        entity.setRemark(message.getRemark());
        entity.setRecalled(message.isRecalled());
        applyUsers(entity, message);
        // an outgoing message still sending after the timeout is marked as failed
        if (MessageDirection.OUT == messageDirection
                && MessageStatus.SENDING == entity.getStatus()
                && TimeUtil.now() - entity.getTimestamp() > CertificationConfig.SHORT_TIMEOUT) {
            // For example, an outgoing SENDING row whose timestamp is older than SHORT_TIMEOUT by
            // TimeUtil.now() becomes FAILED; IN rows and rows in any other status keep the stored
            // status.
            entity.setStatus(MessageStatus.FAILED);
        }
        // Quote, receipt and special extras are each set only when the stored row carries them; an
        // empty extras collection leaves the field untouched.
        if (message.getQuoteJson().isPresent()) {
            QuoteRecord record = QuoteExtraParser
                    .parseQuote(message.getQuoteJson().get());
            entity.setEmotionExtra(QuoteConverter.toQuote(record));
        }
        if (message.getReceiptId().isPresent()) {
            ReceiptHelper.attachReceipt(entity, message.getReceiptId().get());
        }
        if (!message.getSpecialExtras().isEmpty()) {
            entity.setSpecialExtra(SpecialExtraParser.parse(message.getSpecialExtras()));
        }
        return entity;
    }

    /**
     * Produces one entry per payload in input order. Unlike convertList, no element is dropped,
     * because convert logs content errors instead of throwing.
     */
    public List<MessageInfo> convertAll(List<PrivateChatMessage> userList) {
        List<MessageInfo> models = new ArrayList<>();
        for (PrivateChatMessage record : userList) {
            MessageInfo model = convert(record);
            models.add(model);
        }

        return models;
    }

    public MessageInfo convert(PrivateChatMessage message) {
        AccountManager2 accountManager = AccountManager2.getInstance();
        long userId = accountManager.getUserId();
        long fromId = message.getSender().getUserId();
        MessageDirection messageDirection;
        if (accountManager.getUserId() == fromId) {
            messageDirection = MessageDirection.OUT;
        } else {
            messageDirection = MessageDirection.IN;
        }
        // friendId is the other party: the sender for incoming messages and the target for
        // outgoing ones. For example, account 7 sending to 9 gives OUT and friendId 9.
        long friendId = fromId;
        if (MessageDirection.OUT == messageDirection) {
            friendId = message.getTargetId();
        }
        MessageInfo entity = new MessageInfo();
        entity.setMessageId(message.getMessageId());
        entity.setSequence(message.getSequence());
        entity.setTimestamp(message.getTimestamp());
        // Only a message the account sent to itself gets READ. Account 7 sending to 7 gives
        // friendId 7 and READ, while 7 sending to 9 gives SERVER_RECEIVED.
        entity.setStatus(friendId == userId ? MessageStatus.READ : MessageStatus.SERVER_RECEIVED);
        entity.setFromId(fromId);
        entity.setFromType(Contact.ContactType.from(message.getSender().getContactType()));
        entity.setClientMessageId(message.getClientMessageId());
        entity.setVersion(message.getVersion());
        entity.setDirection(messageDirection);
        // createTime holds friendId, matching buildMessage, which stores the peer id there.
        entity.setCreateTime(friendId);
        entity.setEncrypted(message.isEncrypted());
        entity.setRecalled(message.isRecalled());
        entity.setSenderAvatar(message.getSender().getAvatar());
        entity.setSenderName(message.getSender().getDisplayName());
        entity.setRemark(message.getRemark().orNull());
        entity.setReceivers(message.getReceivers());
        MentionHelper.fillNames(entity.getReceivers());
        entity.setMessageExtra(message.getMessageExtra().orNull());
        entity.setEmotionExtra(message.getEmotionExtra().orNull());
        entity.setExpireTime(message.getExpireTime());
        entity.setDestroyTime(message.getSelfDestructTime());
        // A content conversion failure is logged, and the entity is returned without content.
        try {
            entity.setContent(MessageTypeMapper.convert(message));
        } catch (JsonException e) {
            LogUtil.error(e);
        }
        MentionHelper.updateMentionState(entity);
        if (message.getReadReceipt().isPresent()) {
            ReadReceipt receipt = message.getReadReceipt().get();
            ReceiptHelper.attachReceipt(entity, receipt.getId());
        }
        entity.setGameInfo(message.getGameInfo().orNull());
        entity.setBotKeyboard(message.getReplyKeyboard());
        return entity;
    }

    /**
     * Messages for which buildMessage throws JsonException are logged and left out, so the result
     * can be shorter than messages.
     */
    public List<MessageInfo> convertList(
            long userId,
            List<ChatMessage2> messages) {
        List<MessageInfo> entities = new ArrayList<>();
        for (ChatMessage2 message : messages) {
            try {
                MessageInfo entity = this.buildMessage(message, userId);
                entities.add(entity);
            } catch (JsonException e) {
                LogUtil.error(e);
            }
        }
        return entities;
    }

    /**
     * Sets the entity's receivers, not its members, from the stored receiver ids and names after
     * MentionHelper fills their names.
     */
    private void applyUsers(MessageInfo entity,
                            ChatMessage2 message) {
        ImmutableList<MentionInfo> members = MentionConverter.toMentions(message.getReceiverIds(),
                message.getReceiverNames());
        MentionHelper.fillNames(members);
        entity.setReceivers(members);
    }

}
