package com.lanvevo.facade.api.local.media;

import android.util.Patterns;

import com.app.chat.message.model.content.types.FileContent;
import com.app.chat.message.model.content.types.LinkContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.chat.client.model.user.Contact;
import com.core.data.chat.entity.ResEntity;
import com.core.data.chat.message.media.FileRecord;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.chat.message.AttachmentMessage;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.protocol.message.content.attachment.link.LinkEntity;
import com.shared.chat.model.user.Sender;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;

import yx.parrot.im.setting.wallet.utils.TimeFormatter;

/**
 * The photos, files and links of a chat: its messages of those content types in this device's
 * message store (ChatStore for one-to-one and secured chats, MessageStore for groups). The server
 * offers no media history request, so a tab lists what is stored here.
 */
public final class ChatMediaHistory {

    private ChatMediaHistory() {
    }

    /** The one-to-one (or secured) chat's stored messages of those types, oldest first. */
    public static List<MessageInfo> chatMessages(ChatStore store, long userId, MessageContent.ContentType... types) {
        return store.findByTypes(currentUserId(), userId, values(types));
    }

    /** The group's stored messages of those types, oldest first. */
    public static List<MessageInfo> groupMessages(long groupId, MessageContent.ContentType... types) {
        return MessageStore.getInstance().findByTypes(currentUserId(), groupId, values(types));
    }

    private static ImmutableSet<Integer> values(MessageContent.ContentType... types) {
        ImmutableSet.Builder<Integer> values = ImmutableSet.builder();
        for (MessageContent.ContentType type : types) {
            values.add(type.getValue());
        }
        return values.build();
    }

    /** The user as the contact cache knows them; an unknown user has their id alone. */
    public static ResEntity senderOf(long userId) {
        Contact contact = ContactManager.getInstance().getContact(userId).orNull();
        return contact == null ? new ResEntity(userId, "", "", null)
                : new ResEntity(userId, contact.getDisplayName(), contact.getAvatarUrl(), contact.getContactType());
    }

    public static long currentUserId() {
        return AccountManager2.getInstance().getCurrentUserId();
    }

    /** The file messages as the files tab lists them, under the start of their day, newest first. */
    public static LinkedHashMap<Long, List<FileRecord>> files(List<MessageInfo> messages) {
        LinkedHashMap<Long, List<FileRecord>> days = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageInfo message = messages.get(i);
            if (message.getContent() instanceof FileContent) {
                FileContent file = (FileContent) message.getContent();
                dayOf(days, message.getTimestamp()).add(new FileRecord(file.getFullUrl(), file.getFileName(),
                        file.getSize().orNull(), null, null, null, senderOf(message.getSenderId()),
                        message.getTimestamp()));
            }
        }
        return days;
    }

    /** The addresses a message links to: a link message's own, or those its text holds. */
    public static ImmutableList<LinkEntity> linksOf(MessageInfo message) {
        ImmutableList.Builder<LinkEntity> links = ImmutableList.builder();
        if (message.getContent() instanceof LinkContent) {
            links.add(new LinkEntity(((LinkContent) message.getContent()).getUrl()));
        } else if (message.getContent() instanceof TextContent) {
            Matcher urls = Patterns.WEB_URL.matcher(((TextContent) message.getContent()).getText());
            while (urls.find()) {
                links.add(new LinkEntity(urls.group()));
            }
        }
        return links.build();
    }

    /** The messages with links as the links tab lists them, under the start of their day, newest first. */
    public static LinkedHashMap<Long, List<AttachmentMessage>> links(List<MessageInfo> messages) {
        LinkedHashMap<Long, List<AttachmentMessage>> days = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageInfo message = messages.get(i);
            ImmutableList<LinkEntity> found = linksOf(message);
            if (!found.isEmpty()) {
                ResEntity sender = senderOf(message.getSenderId());
                AttachmentMessage link = new AttachmentMessage(message.getMessageId(), message.getSequence(),
                        message.getTimestamp(), message.getUuid(),
                        new Sender(sender.getId(), sender.getAvatar(), sender.getName(), sender.getSourceType()),
                        null, null, found);
                link.setChatInfo(message);
                dayOf(days, message.getTimestamp()).add(link);
            }
        }
        return days;
    }

    private static <T> List<T> dayOf(LinkedHashMap<Long, List<T>> days, long time) {
        long day = TimeFormatter.getDayStart(time);
        List<T> list = days.get(day);
        if (list == null) {
            list = new ArrayList<>();
            days.put(day, list);
        }
        return list;
    }
}
