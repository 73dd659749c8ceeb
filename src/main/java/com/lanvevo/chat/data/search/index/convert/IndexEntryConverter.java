package com.lanvevo.chat.data.search.index.convert;

import com.d.a.c.e.b.c.a.member.MemberInfo;
import com.lanvevo.chat.model.message.GroupMessage;
import java.util.List;

/**
 * IndexEntryConverter.
 */
public class IndexEntryConverter {
    public static List<MemberInfo> convert(List<GroupMessage> a0) {
        return new java.util.ArrayList<>();
    }
}
