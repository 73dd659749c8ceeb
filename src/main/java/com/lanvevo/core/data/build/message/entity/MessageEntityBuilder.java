package com.lanvevo.core.data.build.message.entity;

import com.kit.core.model.message.info.MessageInfo;

/**
 * MessageEntityBuilder.
 */
public class MessageEntityBuilder {
    public static Object build(MessageInfo a0) {
        return null;
    }

    public static class MessageInfo {
    }

}
