package com.core.common.data.convert.card.member;

import com.d.a.c.e.b.c.a.member.MemberInfo;
import com.lanvevo.chat.model.message.GroupMessage;
import java.util.List;

/**
 * MemberInfoConverter.
 */
public class MemberInfoConverter {
    public static List<MemberInfo> convert(List<GroupMessage> messages) {
        return new java.util.ArrayList<>();
    }
}
