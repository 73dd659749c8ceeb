/*
 * Turns group chat messages into GroupChat entities from two sources: locally stored ChatMessage
 * rows and GroupChatMessage payloads from the server. Each path sets direction, identifiers,
 * status and content, then fills mention members and receivers with names looked up for the chat.
 * It then attaches any read receipt, quote or special extras and refreshes the mention state. List
 * helpers wrap the single builders. A message whose content fails to parse is dropped from the
 * stored-row list but kept without content in the server list.
 */
package com.lanvevo.message;

import com.zenlavio.CertificationConfig;
import com.d.b.b.a.o.json.JsonException;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.TimeUtil;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.app.chat.message.model.content.types.MessageContent;
import com.chat.client.model.user.Contact;
import com.core.sdk.model.contact.MentionInfo;
import com.core.sdk.model.contact.ReadReceipt;
import com.core.data.chat.type.ChatType;
import com.core.sdk.remote.proto.message.extra.special.parser.SpecialExtraParser;
import com.app.chat.data.model.conversation.message.ChatMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.converter.mention.MentionConverter;
import com.lanvevo.message.mapping.chat.MessageTypeMapper;
import com.lanvevo.facade.data.entity.extra.quote.QuoteRecord;
import com.lanvevo.f.d.g.message.extra.QuoteExtraParser;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.helper.MentionHelper;
import com.lanvevo.facade.helper.ReceiptHelper;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.GroupChatMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageBuilder {

    /**
     * peerId is used as the chat id: it goes to content parsing, to the member name lookup and to
     * setCreateTime. applyUsers and applyReceivers read it back through getCreateTime, so
     * setCreateTime must run before them. The declared JsonException propagates to the caller;
     * buildMessages logs it and skips the message.
     */
    public static GroupChat buildMessage(long peerId, ChatMessage message, long userId) throws JsonException {
        GroupChat entity = new GroupChat();
        MessageDirection messageDirection = MessageDirection.from(message.getDirection());
        // Direction picks the sender: OUT uses the account's userId and IN the message's peer id,
        // while any other direction leaves the sender unset.
        switch (messageDirection) {
            case OUT:
                entity.setFromId(userId);
                entity.setLastReadSeq(message.getPeerId());
                break;
            case IN:
                entity.setLastReadSeq(userId);
                entity.setFromId(message.getPeerId());
                break;
            default:
                break;
        }
        entity.setMessageId(message.getMessageId());
        entity.setUuid(message.getUuid());
        entity.setStatus(message.getStatus());
        entity.setCreateTime(peerId);
        entity.setSequence(message.getSequence());
        MessageContent content = MessageContentCodec.parseContent(MessageContent.ContentType.from(message.getContentType()),
                message.getContent(), ChatType.GROUP_CHAT, peerId);
        entity.setContent(content);
        entity.setTimestamp(message.getTimestamp());
        entity.setExpireTime(message.getExpireTime());
        entity.setVersion(message.getVersion());
        entity.setDirection(messageDirection);
        entity.setEncrypted(message.isEncrypted());
        entity.setSenderRole(message.getSenderRole());
        entity.setRemark(message.getRemark());
        entity.setRecalled(message.isRecalled());
        entity.setAtAll(message.isAtAll());
        // an outgoing message still sending after the timeout is marked as failed
        if (MessageDirection.OUT == entity.getDirection()
                && entity.getStatus() == MessageStatus.SENDING
                && TimeUtil.now() - entity.getTimestamp() > CertificationConfig.SHORT_TIMEOUT) {
            // This check must follow setStatus, setTimestamp and setDirection above, because it
            // reads all three back from the entity. For example, a SENDING outgoing row whose age
            // exceeds SHORT_TIMEOUT becomes FAILED, while an incoming one is left alone.
            entity.setStatus(MessageStatus.FAILED);
        }
        // Mentions come from the stored mention ids and names, and receivers from the receiver ids
        // and names; each list gets its names filled for this chat.
        applyUsers(entity, message);
        applyReceivers(entity, message);
        // A row keeps the sender's id only: the name is the group's for that member now.
        entity.setSenderName(GroupManager.getInstance().getMemberName(peerId, entity.getSenderId()));
        // Receipt, quote and special extras are each applied only when the stored message carries
        // them.
        if (message.getReceiptId().isPresent()) {
            ReceiptHelper.attachReceipt(entity, message.getReceiptId().get());
        }
        if (message.getQuoteJson().isPresent()) {
            QuoteRecord record = QuoteExtraParser.parseQuote(message.getQuoteJson().get());
            entity.setEmotionExtra(QuoteConverter.toQuote(record));
        }
        MentionHelper.updateMentionState(entity);
        if (!message.getSpecialExtras().isEmpty()) {
            entity.setSpecialExtra(SpecialExtraParser.parse(message.getSpecialExtras()));
        }
        return entity;
    }

    /**
     * Direction is OUT when the sender is the current account and IN otherwise. Status always
     * starts as SERVER_RECEIVED, and buildServerMessages may raise it to READ.
     */
    public static GroupChat buildFromServer(GroupChatMessage message) {
        long fromId = message.getSender().getUserId();
        AccountManager2 accountManager = AccountManager2.getInstance();
        long userId = accountManager.getUserId();
        MessageDirection messageDirection = userId == fromId ? MessageDirection.OUT : MessageDirection.IN;
        GroupChat entity = new GroupChat();
        entity.setFromId(fromId);
        entity.setFromType(Contact.ContactType.from(message.getSender().getContactType()));
        entity.setMessageId(message.getMessageId());
        entity.setSequence(message.getSequence());
        entity.setTimestamp(message.getTimestamp());
        entity.setCreateTime(message.getChatId());
        entity.setLastReadSeq(userId);
        entity.setClientMessageId(message.getClientMessageId());
        entity.setVersion(message.getVersion());
        entity.setStatus(MessageStatus.SERVER_RECEIVED);
        entity.setDirection(messageDirection);
        String remoteName = message.getSender().getNickname();
        // Sender name precedence is a non-empty remark, then the sender alias if present, then the
        // nickname. For example, an empty remark with an alias present gives the alias.
        if (!StringUtils.isEmpty(message.getSender().getRemark())) {
            remoteName = message.getSender().getRemark();
        } else if (message.getSenderAlias().isPresent()) {
            remoteName = message.getSenderAlias().get();
        }
        entity.setSenderName(remoteName);
        entity.setAnnouncement(message.getSenderAlias());
        entity.setSenderAvatar(message.getSender().getAvatar());
        entity.setAtAll(message.isAtAll());
        entity.setExpireTime(message.getExpireTime());
        // A content conversion failure is logged, and the entity is still returned with no content
        // set.
        try {
            entity.setContent(MessageTypeMapper.convert(message));
        } catch (JsonException e) {
            LogUtil.error(e);
        }
        entity.setSenderRole(message.getSenderRole());
        entity.setEncrypted(message.isEncrypted());
        entity.setRecalled(message.isRecalled());
        entity.setMessageExtra(message.getMessageExtra().orNull());
        entity.setEmotionExtra(message.getEmotionExtra().orNull());
        applyServerUsers(entity, message);
        // Receivers are taken from the payload as they are and then have their names filled for
        // the chat id.
        entity.setReceivers(message.getReceivers());
        MentionHelper.fillMentionNames(entity.getReceivers(), message.getChatId());
        MentionHelper.updateMentionState(entity);
        if (message.getReadReceipt().isPresent()) {
            ReadReceipt receipt = message.getReadReceipt().get();
            ReceiptHelper.attachReceipt(entity, receipt.getId());
        }
        entity.setGameInfo(message.getGameInfo().orNull());
        return entity;
    }

    public static List<GroupChat> buildServerMessages(List<GroupChatMessage> messages, long readSeq) {
        List<GroupChat> entities = new ArrayList<>();
        for (GroupChatMessage message : messages) {
            GroupChat entity = MessageBuilder.buildFromServer(message);
            // Outgoing messages at or below readSeq become READ. With readSeq 50, sequences 48 and
            // 50 become READ and 51 stays SERVER_RECEIVED; incoming messages keep their status.
            if (MessageDirection.OUT == entity.getDirection() && readSeq >= entity.getSequence()) {
                entity.setStatus(MessageStatus.READ);
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Messages whose content cannot be parsed are logged and left out, so the result can be
     * shorter than the input.
     */
    public static List<GroupChat> buildMessages(long userId, long peerId, List<ChatMessage> messages) {
        List<GroupChat> entities = new ArrayList<>();
        for (ChatMessage message : messages) {
            try {
                entities.add(MessageBuilder.buildMessage(peerId, message, userId));
            } catch (JsonException e) {
                LogUtil.error(e);
            }
        }
        return entities;
    }

    private static void applyServerUsers(GroupChat entity, ChatMessageProto message) {
        // Names are filled on the mentions made from the message's member list before they are stored on the entity.
        ImmutableList<MentionInfo> members = MentionConverter.toMentions(message.getMembers());
        MentionHelper.fillMentionNames(members, message.getChatId());
        entity.setMembers(members);
    }

    private static void applyUsers(GroupChat entity, ChatMessage message) {
        ImmutableList<MentionInfo> members = MentionConverter.toMentions(message.getMentionIds(), message.getMentionNames());
        // getCreateTime returns the peerId set in buildMessage, which names the chat for the
        // lookup.
        MentionHelper.fillMentionNames(members, entity.getCreateTime());
        entity.setMembers(members);
    }

    private static void applyReceivers(GroupChat entity, ChatMessage message) {
        ImmutableList<MentionInfo> members = MentionConverter.toMentions(message.getReceiverIds(), message.getReceiverNames());
        MentionHelper.fillMentionNames(members, entity.getCreateTime());
        entity.setReceivers(members);
    }

}
