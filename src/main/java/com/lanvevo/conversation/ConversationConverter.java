/*
 * Maps group member records of two source types into GroupMember values, one output per input in
 * input order. Only GENERAL contacts carry a remark, which is read by casting to the detailed
 * subtype; every other contact type gets an absent remark.
 */
package com.lanvevo.conversation;

import com.chat.client.model.user.Contact;
import com.core.sdk.remote.proto.group.member.roster.item.entry.record.ContactRecord;
import com.core.sdk.remote.proto.group.member.roster.item.entry.record.GeneralContactRecord;
import com.google.common.base.Optional;
import com.app.client.model.GroupMember;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;
import com.lanvevo.facade.protocol.server.group.member.role.model.entry.GroupRoleMemberDetail;

import java.util.ArrayList;
import java.util.List;

public final class ConversationConverter {

    /**
     * Returns a new mutable list in the same order as members; an empty input gives an empty list.
     */
    public static List<GroupMember> convertAll(List<? extends GroupRoleMember> members) {
        List<GroupMember> results = new ArrayList<>();
        for (GroupRoleMember member : members) {
            results.add(convert(member));
        }
        return results;
    }

    public static List<GroupMember> convertAllLegacy(List<? extends ContactRecord> members) {
        List<GroupMember> results = new ArrayList<>();
        for (ContactRecord member : members) {
            results.add(convert(member));
        }
        return results;
    }

    private static GroupMember convert(GroupRoleMember member) {
        Optional<String> remark = Optional.absent();
        if (Contact.ContactType.GENERAL == member.getContactType()) {
            // The cast assumes every GENERAL member is a GroupRoleMemberDetail; any other
            // implementation would throw ClassCastException here.
            GroupRoleMemberDetail detailedMember = (GroupRoleMemberDetail) member;
            remark = detailedMember.getRemark();
        }
        return new GroupMember(member.getUserId(), member.getName(), remark, member.getJoinTime(), member.isAdmin());
    }

    private static GroupMember convert(ContactRecord member) {
        Optional<String> remark = Optional.absent();
        if (member.getContactType() == Contact.ContactType.GENERAL) {
            GeneralContactRecord detailedMember = (GeneralContactRecord) member;
            remark = detailedMember.getRemark();
        }
        // Join time and admin flag are not read from legacy records: every member gets -1 and
        // false.
        return new GroupMember(member.getUserId(), member.getName(), remark, -1L, false);
    }
}
