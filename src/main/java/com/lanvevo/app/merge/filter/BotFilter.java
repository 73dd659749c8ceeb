package com.lanvevo.app.merge.filter;

import com.chat.client.data.remote.sync.conversation.peer.server.profile.BotConversation;
import com.d.a.l.b.c.a.card.BotUserCard;
import com.lanvevo.app.protocol.api.chat.sync.model.metoo.MetooChangeProto;
import com.lanvevo.app.protocol.api.push.event.model.bot.ContactSetEvent;
import com.lanvevo.app.protocol.api.push.event.model.user.typed.BotTypedEvent;
import com.lanvevo.app.protocol.api.user.data.status.ContactStatusEvent;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;
import com.platform.client.protocol.response.group.update.model.GroupUpdateEvent;
import com.platform.client.protocol.response.session.event.common.bot.BotEvent;
import com.platform.client.protocol.response.session.event.common.bot.ContactListEvent;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerTypedItem;

/** Reads the data about a bot that each reply or push carries. */
public final class BotFilter {

    private static final BotFilter INSTANCE = new BotFilter();

    private BotFilter() {
    }

    public static BotFilter getInstance() {
        return INSTANCE;
    }

    public ContactChangeFilter of(ServerTypedItem item) {
        return new ContactChangeFilter().nickname(item.getName()).portrait(item.getAvatar());
    }

    public ContactChangeFilter of(MetooChangeProto change) {
        return new ContactChangeFilter().nickname(change.getNickname()).portrait(change.getAvatar());
    }

    /** A bot card names the display name, the avatar and the bot's username. */
    public ContactChangeFilter of(BotUserCard card) {
        return new ContactChangeFilter().nickname(card.getDisplayName()).portrait(card.getAvatarUrl())
                .username(card.getDecodedId().orNull());
    }

    public ContactChangeFilter of(BotEvent event) {
        return new ContactChangeFilter().nickname(event.getNickname()).portrait(event.getAvatar());
    }

    public ContactChangeFilter of(BotTypedEvent event) {
        return new ContactChangeFilter().nickname(event.getNickname()).portrait(event.getAvatar());
    }

    /** A bot among a group's members: its name and picture, and its username (the bot name). */
    public ContactChangeFilter of(BotConversation conversation) {
        return new ContactChangeFilter().nickname(conversation.getNickname()).portrait(conversation.getAvatarUrl())
                .username(conversation.getBotName());
    }

    public ContactChangeFilter of(UserSearchResult.Item item) {
        return GeneralFilter.of(item);
    }

    public ContactChangeFilter of(GroupUpdateEvent.BotUpdate update) {
        return new ContactChangeFilter().nickname(update.getNickname()).portrait(update.getAvatar());
    }

    public ContactChangeFilter of(ContactStatusEvent event) {
        return GeneralFilter.of(event);
    }

    public ContactChangeFilter of(ContactSetEvent.Item item) {
        return new ContactChangeFilter().nickname(item.getNickname()).portrait(item.getAvatar())
                .username(item.getUsername());
    }

    public ContactChangeFilter of(ContactListEvent.Item item) {
        return new ContactChangeFilter().nickname(item.getNickname()).portrait(item.getAvatar())
                .username(item.getUsername()).introduction(item.getDescription())
                .welcomeMessage(item.getWelcomeMessage());
    }
}
