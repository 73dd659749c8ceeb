package com.lanvevo.facade.converter.mention;

import com.core.sdk.model.contact.MentionInfo;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;

import java.util.List;

/**
 * Turns the mentioned users a message stores (comma-separated ids and names, in the same order)
 * or carries (its member list) into mention infos.
 */
public class MentionConverter {
    public static ImmutableList<MentionInfo> toMentions(Object ids, Object names) {
        ImmutableList.Builder<MentionInfo> mentions = ImmutableList.builder();
        if (ids == null) {
            return mentions.build();
        }
        List<String> idList = Splitter.on(",").trimResults().splitToList(ids.toString());
        List<String> nameList = names == null ? ImmutableList.<String>of() : Splitter.on(",").splitToList(names.toString());
        for (int i = 0; i < idList.size(); i++) {
            long userId;
            try {
                userId = Long.parseLong(idList.get(i));
            } catch (NumberFormatException e) {
                continue;
            }
            String name = i < nameList.size() ? nameList.get(i) : "";
            mentions.add(new MentionInfo(userId, "@" + name, name));
        }
        return mentions.build();
    }

    public static ImmutableList<MentionInfo> toMentions(List<MemberInfo> members) {
        ImmutableList.Builder<MentionInfo> mentions = ImmutableList.builder();
        for (MemberInfo member : members) {
            mentions.add(new MentionInfo(member.getUserId(), "@" + member.getName(), member.getName()));
        }
        return mentions.build();
    }
}
