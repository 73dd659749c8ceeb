package com.kit.core.data.convert.member.card;

import com.d.a.c.e.b.c.a.member.MemberInfo;
import com.kit.core.model.message.info.MessageInfo;
import java.util.List;

/**
 * MemberCardConverter.
 */
public class MemberCardConverter {
    public static List<MemberInfo> convert(List<MessageInfo> messageInfos) {
        return new java.util.ArrayList<>();
    }
}
