package com.lanvevo.f.o.a.a.a.b.a.a;

import com.chat.client.model.user.Contact;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;
import com.chat.client.data.remote.sync.conversation.peer.server.profile.BotConversation;
import com.chat.client.model.user.LocalPathUtils;
import com.core.domain.model.bot.ChatEntry;
import com.d.a.l.k.ContactName;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.n.j.GroupRole;

/**
 * A bot as a member of a group, as BotContactParser reads it: the profile, its username as the bot
 * name, when it joined ("jrtms") as the server time, and whether it is muted (its mute has not
 * yet ended) and still enabled (not finished).
 */
public final class BotContact extends BotConversation implements GroupRoleMember {
    private final GroupRole groupRole;


    public BotContact(long userId, ContactName name, String portrait, String signature, String userName,
                      String description, long joinTime, String welcomeMessage, boolean certified,
                      boolean creatorOnly, boolean creatorUseCommonly, String inputHint, boolean finished,
                      ImmutableList<ChatEntry> commands, long mutedEndTime, boolean following,
                      GroupRole groupRole) {
        super(userId, new LocalPathUtils(name.getName(), name.getPinyin(), name.getAlias()), name.getName(),
                portrait, signature, description, joinTime, userName, true,
                mutedEndTime > System.currentTimeMillis(), false, inputHint, !finished, ImmutableList.of());
        this.groupRole = groupRole;
    }

    @Override
    public String getName() {
        return getNickname();
    }

    @Override
    public long getJoinTime() {
        return getServerTime();
    }

    @Override
    public GroupRole getRole() {
        return groupRole;
    }

    @Override
    public Contact.ContactType getContactType() {
        return Contact.ContactType.BOT;
    }
}
