/*
 * Builds an invite notice from a message. The invited ids are the members other than the sender.
 * Mentions hold the mentioned user ids and are present only when at least one exists.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.im.sdk.protocol.api.chat.message.system.body.member.MemberListBody;
import com.lanvevo.app.data.entity.message.system.group.InviteJoinGroupNotice;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class GroupMessageMapper {

    public static InviteJoinGroupNotice mapGroupMessage(ChatMessageProto message) {
        List<Long> invitedIds = new ArrayList<>();
        // Stays absent unless the mention list has entries, so an empty list and a missing list
        // both give absent.
        Optional<List<Long>> mentions = Optional.absent();

        // the sender is not counted among the invited members
        for (MemberListBody.Member member : message.getMembers()) {
            // For sender 5 and members 5, 7 and 9, the invited ids are 7 and 9.
            if (message.getSender()
                    .getUserId() != member.getUserId()) {
                invitedIds.add(member.getUserId());
            }
        }
        List<Long> memberIds = new ArrayList<>();
        // A missing list is treated as empty.
        List<ChatMessageProto.MentionRef> refs = message.getMentions()
                .or(ImmutableList.of());
        for (ChatMessageProto.MentionRef ref : refs) {
            memberIds.add(ref.getUserId());
        }
        if (!memberIds.isEmpty()) {
            mentions = Optional.of(memberIds);
        }
        return new InviteJoinGroupNotice(invitedIds, mentions);
    }
}
