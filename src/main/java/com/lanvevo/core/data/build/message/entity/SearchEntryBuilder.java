package com.lanvevo.core.data.build.message.entity;

import com.kit.core.model.message.info.MessageInfo;
import java.util.List;

/**
 * SearchEntryBuilder.
 */
public class SearchEntryBuilder {
    public static Object build(List<MessageInfo> a0) {
        return null;
    }

    public static class MessageInfo {
    }

}
