package com.kit.core.data.convert.member.card;

import com.kit.core.model.message.info.MessageInfo;
import java.util.List;

/**
 * MemberCardConverter.
 */
public class MemberCardConverter {
    public static Object convert(List<MessageInfo> a0) {
        return null;
    }

    public static class MessageInfo {
    }

}
