package com.kit.core.sort;

import com.kit.core.model.message.info.MessageInfo;
import java.util.Comparator;

/**
 * Orders private chat messages by their time, oldest first.
 */
public class MessageTimeComparator implements Comparator<MessageInfo> {
    @Override
    public int compare(MessageInfo first, MessageInfo second) {
        return Long.compare(first.getTimestamp(), second.getTimestamp());
    }
}
