package com.lanvevo.app.merge.filter;

import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;
import com.core.model.protocol.data.room.update.change.record.MemberRecord;
import com.lanvevo.app.protocol.api.chat.sync.model.metoo.MetooChangeEntry;
import com.lanvevo.app.protocol.api.push.event.model.group.ContactUpdateEvent;
import com.lanvevo.app.protocol.api.push.event.model.member.ContactSnapshot;
import com.lanvevo.app.protocol.api.push.event.model.user.typed.GeneralTypedEvent;
import com.lanvevo.app.protocol.api.user.data.group.role.entry.GroupRoleDetail;
import com.lanvevo.app.protocol.api.user.data.group.role.entry.GroupRoleEntry;
import com.lanvevo.app.protocol.api.user.data.status.ContactStatusEvent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.chat.message.share.ShareCard;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;

/** Reads the data about a general user that each reply or push carries. */
public final class GeneralFilter {

    private GeneralFilter() {
    }

    /** A friend list entry: the user is a friend, with name, remark, phone and signature line. */
    public static ContactChangeFilter of(GroupRoleEntry item) {
        return new ContactChangeFilter().nickname(item.getName()).remark(item.getRemark().or(""))
                .portrait(item.getAvatar()).phone(item.getPhone()).signature(item.getSignature()).friend(true);
    }

    public static ContactChangeFilter of(MetooChangeEntry change) {
        return new ContactChangeFilter().nickname(change.getNickname()).portrait(change.getAvatar())
                .signature(change.getSignature());
    }

    /** A shared card names the user's nickname and account name. */
    public static ContactChangeFilter of(ShareCard card) {
        return new ContactChangeFilter().nickname(card.getNickname()).username(card.getAccountName());
    }

    public static ContactChangeFilter of(SearchResultData.ContactItem item) {
        return new ContactChangeFilter().nickname(item.getIdentity().getName()).portrait(item.getAvatar())
                .signature(item.getSignature()).username(item.getUserName());
    }

    public static ContactChangeFilter of(ServerMetooUserData userData) {
        ContactChangeFilter filter = new ContactChangeFilter().portrait(userData.getAvatarUrlPrefix().orNull())
                .signature(userData.getSignature()).username(userData.getUsername().orNull());
        return userData.getNickname() == null ? filter : filter.nickname(userData.getNickname().getValue());
    }

    public static ContactChangeFilter of(MemberRecord record) {
        return new ContactChangeFilter().nickname(record.getNickname()).portrait(record.getAvatar());
    }

    public static ContactChangeFilter of(GeneralTypedEvent event) {
        return new ContactChangeFilter().nickname(event.getNickname()).portrait(event.getAvatar());
    }

    public static ContactChangeFilter of(ContactSnapshot.Entry entry) {
        return new ContactChangeFilter().nickname(entry.getNickname()).portrait(entry.getAvatar())
                .signature(entry.getSignature());
    }

    public static ContactChangeFilter of(GroupRoleDetail member) {
        return new ContactChangeFilter().nickname(member.getName()).portrait(member.getAvatar());
    }

    public static ContactChangeFilter of(UserSearchResult.Item item) {
        return new ContactChangeFilter().nickname(item.getName()).username(item.getUserName())
                .portrait(item.getPortrait()).signature(item.getSignature());
    }

    public static ContactChangeFilter of(ContactUpdateEvent.GeneralUpdate update) {
        return new ContactChangeFilter().nickname(update.getNickname()).portrait(update.getAvatar());
    }

    public static ContactChangeFilter of(ContactUpdateEvent.OfficialUpdate update) {
        return new ContactChangeFilter().nickname(update.getNickname()).portrait(update.getAvatar());
    }

    /** A message's sender names the nickname and signature. */
    public static ContactChangeFilter of(ChatMessageProto.ChatMemberRef ref) {
        return new ContactChangeFilter().nickname(ref.getNickname()).signature(ref.getSignature());
    }

    public static ContactChangeFilter of(ContactStatusEvent event) {
        return new ContactChangeFilter().online(event.isOnline()).lastActiveTime(event.getLastActiveTime());
    }
}
