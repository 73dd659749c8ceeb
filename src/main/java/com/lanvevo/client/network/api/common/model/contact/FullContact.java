package com.lanvevo.client.network.api.common.model.contact;

import com.chat.client.model.user.Contact;
import com.lanvevo.app.protocol.api.user.data.group.role.entry.GroupRoleEntry;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerTypedItem;
import com.core.domain.model.bot.ChatEntry;
import com.d.a.l.k.ContactName;
import com.google.common.collect.ImmutableList;
import com.zenlavio.Reading;

/**
 * A user as a full profile from the server carries it. Every field but the id may be missing
 * (null): the kind (tp), description, whether it is a bot, signature, portrait, name, whether it is a
 * contact, user name, whether it was removed, the remark, the bot's chat id, the sequence, a bot's
 * welcome text, whether it is muted, a bot's creator-only and creator-common flags, its input hint,
 * whether it is finished, its commands and whether it may see the location.
 */
public class FullContact {

    private final long uid;
    private final Integer contactType;
    private final String description;
    private final Boolean bot;
    private final String signature;
    private final String portrait;
    private final ContactName name;
    private final Boolean contact;
    private final String userName;
    private final Boolean removed;
    private final ContactName remark;
    private final Reading botChatId;
    private final Long seq;
    private final String welcomeMessage;
    private final Boolean muted;
    private final Boolean creatorOnly;
    private final Boolean creatorUseCommonly;
    private final String inputHint;
    private final Boolean finished;
    private final ImmutableList<ChatEntry> commands;
    private final Boolean locationEnabled;

    public FullContact(long uid, Integer contactType, String description, Boolean bot, String signature, String portrait, ContactName name, Boolean contact, String userName, Boolean removed, ContactName remark, Reading botChatId, Long seq, String welcomeMessage, Boolean muted, Boolean creatorOnly, Boolean creatorUseCommonly, String inputHint, Boolean finished, ImmutableList<ChatEntry> commands, Boolean locationEnabled) {
        this.uid = uid;
        this.contactType = contactType;
        this.description = description;
        this.bot = bot;
        this.signature = signature;
        this.portrait = portrait;
        this.name = name;
        this.contact = contact;
        this.userName = userName;
        this.removed = removed;
        this.remark = remark;
        this.botChatId = botChatId;
        this.seq = seq;
        this.welcomeMessage = welcomeMessage;
        this.muted = muted;
        this.creatorOnly = creatorOnly;
        this.creatorUseCommonly = creatorUseCommonly;
        this.inputHint = inputHint;
        this.finished = finished;
        this.commands = commands;
        this.locationEnabled = locationEnabled;
    }

    /**
     * The contact as a friend list entry: a general user with nickname, remark, picture and phone, or a
     * bot; null for another kind or a contact the sync marks removed ("rmv").
     */
    public ServerItem toServerItem() {
        if (Boolean.TRUE.equals(removed)) {
            return null;
        }
        String nickname = name == null ? "" : name.getName();
        switch (Contact.ContactType.from(contactType == null ? -1 : contactType)) {
            case GENERAL:
                return new GroupRoleEntry(uid, nickname, remark == null ? "" : remark.getName(), portrait, botChatId, signature);
            case BOT:
                return new ServerTypedItem(uid, nickname, portrait);
            default:
                return null;
        }
    }
}
