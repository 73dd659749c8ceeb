package com.lanvevo.facade.model;

import com.kit.core.model.message.info.MessageInfo;
import java.util.List;

/**
 * MessageListResult.
 */
public class MessageListResult {
    public List<MessageInfo> getMessages() {
        return new java.util.ArrayList<>();
    }
}
